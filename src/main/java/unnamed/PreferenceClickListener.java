/*
 * On a click it opens a list of actions, first asking for an app in mode 1. The chosen action name
 * is saved under a key built from the fragment's actionIndex.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import java.util.ArrayList;
import java.util.List;

import eu.galsano.ubktouch.UbkUtil;

/**
 * Chooses the default action of the custom action page: mode 0 the general one
 * (CUSTOM_ACTION_DEFAULT_ACTION_n), mode 1 the one for an app (APP_ACTION_DEFAULT_ACTION_pkg_NUM_n),
 * which runs when none of the action's recordings matches the screen.
 */
public class PreferenceClickListener implements Preference.OnPreferenceClickListener
{
	private final CustomActionFragment fragment;
	private final Preference preference;
	private final int mode;

	public PreferenceClickListener(CustomActionFragment fragment, Preference preference, int mode)
	{
		this.fragment = fragment;
		this.preference = preference;
		this.mode = mode;
	}

	@Override
	public boolean onPreferenceClick(Preference clicked)
	{
		Context context = fragment.requireContext();
		if (mode == 0)
			chooseAction(context, "CUSTOM_ACTION_DEFAULT_ACTION_" + fragment.actionIndex);
		else
		{
			// labels is built in the same order as apps, so the dialog's which index picks the
			// matching package. Package p with actionIndex 2 gives the key
			// APP_ACTION_DEFAULT_ACTION_p_NUM_2.
			List<String> apps = UbkUtil.launcherPackages(context);
			List<String> labels = new ArrayList<>();
			for (String app : apps)
				labels.add(ActionResolver.resolve(context, app, false).getName());
			new AlertDialog.Builder(context).setTitle(preference.getTitle())
					.setItems(labels.toArray(new String[0]), (dialog, which) ->
							chooseAction(context, "APP_ACTION_DEFAULT_ACTION_" + apps.get(which) + "_NUM_" + fragment.actionIndex))
					.show();
		}
		return true;
	}

	private void chooseAction(Context context, String key)
	{
		// One slot longer than SERVICE_ACTIONS: NONE sits at 0 and each service action moves up
		// one place, so which 1 stores BACK.
		String[] actions = new String[MenuAction.SERVICE_ACTIONS.length + 1];
		actions[0] = "NONE";
		System.arraycopy(MenuAction.SERVICE_ACTIONS, 0, actions, 1, MenuAction.SERVICE_ACTIONS.length);
		new AlertDialog.Builder(context).setTitle(preference.getTitle()).setItems(actions, (dialog, which) -> {
			// The choice is saved both in the fragment's preferences and through
			// UbkUtil.writeSetting, and then the icon for that key is refreshed.
			fragment.mPref.edit().putString(key, actions[which]).apply();
			UbkUtil.writeSetting(key, actions[which]);
			fragment.refreshIconAction(key);
		}).show();
	}
}
