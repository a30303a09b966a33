/*
 * newInstance builds the page from settings_edge with the edge number in its arguments.
 * onCreatePreferences rewrites each preference's key for that edge and loads the stored value
 * before it is shown. storedValue turns list strings into numbers before storage, and onKeyChanged
 * asks the service to reload the edge only after style or slot changes.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import java.util.Arrays;

import eu.galsano.preference.R;
import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.service.AccessibleService;

/**
 * The page of one edge (EDGE_ID: 0 left, 1 right, 2 bottom): its menu's style, the actions of its
 * four slots and their long presses, and its strip. The keys of settings_edge get the edge's side
 * (slots) or number (the others), the values shown are the stored ones, and a change is stored and
 * sent to the service, which rebuilds the edge's menu after a style or slot change.
 */
public class EdgeSettingsFragment extends BaseSettingsFragment
{
	public int edge;

	/**
	 * The edge goes into the arguments, so it survives the fragment being recreated.
	 */
	public static EdgeSettingsFragment newInstance(int edge)
	{
		Bundle args = pageArguments(R.xml.settings_edge);
		args.putInt("EDGE_ID", edge);
		EdgeSettingsFragment fragment = new EdgeSettingsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreatePreferences()
	{
		// Only newInstance supplies the arguments read here.
		edge = getArguments().getInt("EDGE_ID");
		PreferenceScreen screen = getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++)
		{
			Preference preference = screen.getPreference(i);
			// Slot keys get a prefix and the others a suffix: on edge 1, MENU_1 becomes
			// RIGHT_MENU_1 and EDGE_COLOR_PREF becomes EDGE_COLOR_PREF1. Only direct children of
			// the screen are visited.
			String key = preference.getKey().contains("MENU_") ? EdgePrefs.prefixes[edge] + "_" + preference.getKey() : preference.getKey() + edge;
			preference.setKey(key);
			// Slot lists show the stored action name, NONE if unset; other lists fall back to
			// their XML default, read the setting as an Integer and show it as text.
			if (!(preference instanceof ListPreference))
				// a seek bar takes its key's stored value when attached
				preference.onAttached();
			else if (key.contains("MENU_"))
				((ListPreference) preference).setValue(UbkUtil.readSetting(key, "NONE"));
			else
				((ListPreference) preference).setValue(String.valueOf(UbkUtil.readSetting(key, Integer.valueOf(((ListPreference) preference).getValue()))));
		}
		if (edge == 2)
		{
			// the bottom edge builds no cursor, the last style
			ListPreference style = findPreference("CHOOSE_UI_PREF2");
			// Keeping the first 4 entries and values drops every later style; both arrays are cut
			// alike, so entries still match their values.
			style.setEntries(Arrays.copyOf(style.getEntries(), 4));
			style.setEntryValues(Arrays.copyOf(style.getEntryValues(), 4));
		}
	}

	/** A style and a colour are numbers where the strips read them. */
	@Override
	public Object storedValue(String key, Object value)
	{
		// Example: "3" for CHOOSE_UI_PREF2 is stored as Integer 3; a non-numeric string would
		// throw NumberFormatException; other keys pass through unchanged.
		return key.startsWith("CHOOSE_UI_PREF") || key.startsWith("EDGE_COLOR_PREF") ? Integer.valueOf((String) value) : value;
	}

	/** The strip takes a new style or slot at once. */
	@Override
	public void onKeyChanged(String key)
	{
		// The action name carries the edge number, e.g. RELOAD_TRIGGER_PREF2 for the bottom; other
		// keys send nothing.
		if (key.startsWith("CHOOSE_UI_PREF") || key.contains("MENU_"))
			StringResolver.sendIntent(context, new Intent(context, AccessibleService.class).setAction("eu.galsano.accessibilityservice.action.RELOAD_TRIGGER_PREF" + edge));
	}
}
