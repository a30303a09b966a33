/*
 * One listener type serves many rows of the permissions page. The mode given at construction picks
 * what perform does on a click, while switch changes go through onPreferenceChange whatever the
 * mode. After any action that may change a permission, the fragment gets onKeyChanged(null) so it
 * can re-read its state.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.view.View;

import androidx.preference.Preference;

import eu.galsano.preference.AppSettings;
import eu.galsano.ubktouch.UbkUtil;

/**
 * The permissions page's rows, buttons and switches, by mode: 3 the root and keep-running
 * switches; 4 the optional permissions; secure settings 5 and 8 the ADB help, 6 grant as root,
 * 7 grant through Shizuku; accessibility service 9 and 2 its settings, 0 on or off as root, 1 on
 * or off through the secure settings.
 */
public class PermissionPreferenceListener implements View.OnClickListener, Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener
{
	private final PermissionSettingsFragment fragment;
	private final int mode;

	public PermissionPreferenceListener(PermissionSettingsFragment fragment, int mode)
	{
		this.fragment = fragment;
		this.mode = mode;
	}

	@Override
	public void onClick(View v)
	{
		perform();
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		perform();
		return true;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object value)
	{
		// Only switch preferences may use this listener, because a non-Boolean value fails this
		// cast.
		boolean on = (Boolean) value;
		if (AppSettings.ROOT_PERMISSION_SWITCH.getKey().equals(preference.getKey()))
		{
			// Turning root on is tested by running id as root. If that fails, the switch is reset
			// and false refuses the change, so nothing is written. Turning root off is never
			// tested.
			if (on && !RootShell.run("id"))
			{
				PermissionSettingsFragment.resetRootPermission(fragment);
				return false;
			}
			fragment.state = PermissionChecker.withRootEnabled(fragment.state, on);
		}
		// The setting is written before onKeyChanged so the fragment reads the new value.
		UbkUtil.writeSetting(preference.getKey(), on);
		fragment.onKeyChanged(preference.getKey());
		return true;
	}

	void perform()
	{
		Context context = fragment.requireContext();
		String service = context.getPackageName() + "/eu.galsano.ubktouch.service.AccessibleService";
		// Mode 3 has no case here, so a click on it does nothing; its switches work through
		// onPreferenceChange.
		switch (mode)
		{
			case 4:
				SettingsPages.appDetails(context);
				break;
			case 5:
			case 8:
				SettingsPages.adbHelp(context);
				break;
			case 6:
				SettingsPages.grantWithRoot(context);
				fragment.onKeyChanged(null);
				break;
			case 7:
				ShizukuGrant.grant(context, () -> fragment.onKeyChanged(null));
				break;
			case 9:
			case 2:
				SettingsPages.accessibility(context);
				break;
			// Toggles the service as root. When the service is on, the whole enabled-services
			// setting is overwritten, which drops any other services listed in it. When it is off,
			// the setting becomes this app's service alone.
			case 0:
				RootShell.run("settings put secure " + Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES + " "
						+ (UbkUtil.isMainServiceEnabled(context) ? "''" : service));
				fragment.onKeyChanged(null);
				break;
			// The same toggle without root, which needs the secure settings permission; turning
			// the service on goes through UbkUtil.enableService.
			case 1:
				if (UbkUtil.isMainServiceEnabled(context))
					Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "");
				else
					UbkUtil.enableService(context, "AccessibleService");
				fragment.onKeyChanged(null);
				break;
		}
	}
}
