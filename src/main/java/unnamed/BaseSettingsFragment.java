/*
 * Pages extend this class and override three hooks. The no-argument onCreatePreferences runs once
 * the XML is inflated, and storedValue converts a changed value before it leaves the page.
 * onKeyChanged runs after both services have been sent the change.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.service.AccessibleService;
import eu.galsano.ubktouch.service.AccessibleServiceCustomActions;

/**
 * A settings page built from the preference XML of its arguments (PREFERENCES_RES_ID, from
 * PREFERENCES_ROOT_KEY). A changed setting is stored for the services too and sent to them
 * (the key as action, the value as INTENT_EXTRA_VALUE), then onKeyChanged refreshes the page.
 */
public abstract class BaseSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener
{
	public static final String PREFERENCES_NAME = "eu.galsano.cursor.prefs";

	public Context context;
	public int iconSize;
	public SharedPreferences mPref;
	public String nameKey;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// context is set before super.onCreate, because that call creates the preferences and
		// subclasses use context there.
		context = requireContext();
		iconSize = UbkUtil.dpToPx(36);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
	{
		// The file name is set before mPref is read and the XML inflated, so the page's values
		// land in PREFERENCES_NAME.
		getPreferenceManager().setSharedPreferencesName(PREFERENCES_NAME);
		mPref = getPreferenceManager().getSharedPreferences();
		Bundle args = getArguments();
		// pageArguments puts no PREFERENCES_ROOT_KEY, so the root is null and the whole XML is
		// used.
		setPreferencesFromResource(args.getInt("PREFERENCES_RES_ID"), args.getString("PREFERENCES_ROOT_KEY"));
		onCreatePreferences();
	}

	/** Sets up the page's preferences once they exist. */
	public void onCreatePreferences()
	{
	}

	/** A changed setting's value as the services read it (a page's choice may stand for a number). */
	public Object storedValue(String key, Object value)
	{
		return value;
	}

	/** A setting of the page changed (null: recheck everything). */
	public void onKeyChanged(String key)
	{
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Changes made while the page is paused are not forwarded.
		mPref.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		mPref.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key)
	{
		// getAll gives the raw value, or null for a removed key, and storedValue may map it before
		// it is stored.
		Object value = storedValue(key, preferences.getAll().get(key));
		UbkUtil.writeSetting(key, value);
		for (Class<?> service : new Class<?>[]{AccessibleService.class, AccessibleServiceCustomActions.class})
		{
			Intent intent = new Intent(context, service).setAction(key);
			// Boolean and Integer keep their types in the extra; any other non-null value travels
			// as its toString, and null sends the action with no extra.
			if (value instanceof Boolean)
				intent.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", (Boolean) value);
			else if (value instanceof Integer)
				intent.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", (Integer) value);
			else if (value != null)
				intent.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", value.toString());
			StringResolver.sendIntent(context, intent);
		}
		onKeyChanged(key);
	}

	/** The arguments of a page built from preferencesResId. */
	public static Bundle pageArguments(int preferencesResId)
	{
		Bundle args = new Bundle();
		args.putInt("PREFERENCES_RES_ID", preferencesResId);
		return args;
	}
}
