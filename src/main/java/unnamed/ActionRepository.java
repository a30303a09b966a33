/*
 * Static accessors over UbkUtil's stored settings for blacklists, recorded actions, edges and
 * flags, plus the SharedPreferences editor that the tutorial fills. apply commits that editor with
 * TUTO_DONE set and also writes TUTO_DONE to UbkUtil's store, which is where getBoolean reads it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.allyants.model.Action;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import eu.galsano.preference.AppSettings;
import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.model.preferences.MenuPref;

/** The settings and recorded actions that the screens read and write (the Paper store). */
public final class ActionRepository
{
	private ActionRepository()
	{
	}

	public static Set<String> getBlacklist(String key, Set<String> def)
	{
		return UbkUtil.readSetting(key, def);
	}

	public static void saveBlacklist(Context context, String key, Set<String> blacklist, boolean notify)
	{
		// The set is copied before writing, so later changes to the caller's set do not reach what
		// was handed to writeSetting.
		UbkUtil.writeSetting(key, new HashSet<>(blacklist));
	}

	public static void addToBlacklist(Context context, String packageName, String key)
	{
		// The read set is copied before adding, so the read value is not changed in place; adding
		// a package already present leaves the set as it was.
		Set<String> blacklist = new HashSet<>(getBlacklist(key, new HashSet<>()));
		blacklist.add(packageName);
		saveBlacklist(context, key, blacklist, true);
	}

	/** The edges (0 left, 1 right, 2 bottom), only those switched on when enabledOnly. */
	public static ArrayList<MenuPref> getEnabledActions(boolean enabledOnly)
	{
		ArrayList<MenuPref> edges = new ArrayList<>();
		for (int edge = 0; edge < 3; edge++)
		{
			MenuPref pref = new MenuPref(edge);
			// With enabledOnly false all three edges come back; with it true and only edge 1 on,
			// the list holds just MenuPref(1).
			if (!enabledOnly || pref.getBoolean(AppSettings.EDGE_SWITCH))
				edges.add(pref);
		}
		return edges;
	}

	public static ArrayList<Action> getActions(String key)
	{
		return UbkUtil.readSetting(key, new ArrayList<>());
	}

	public static void putSetting(Context context, AppSettings setting, Object value)
	{
		UbkUtil.writeSetting(setting.getKey(), value);
	}

	/** The editor of the settings that the tutorial collects. */
	public static SharedPreferences.Editor edit(Context context)
	{
		return context.getSharedPreferences(BaseSettingsFragment.PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
	}

	/** Applies the tutorial's settings and marks the tutorial done. */
	public static void apply(SharedPreferences.Editor editor)
	{
		editor.putBoolean(AppSettings.TUTO_DONE.getKey(), true).apply();
		UbkUtil.writeSetting(AppSettings.TUTO_DONE.getKey(), true);
	}

	public static boolean getBoolean(AppSettings setting)
	{
		return UbkUtil.readSetting(setting.getKey(), Boolean.FALSE);
	}
}
