/*
 * The mode decides what a click does: 1 grants as root and refreshes the fragment, and any other
 * mode opens the ADB help. Switch changes always go to the navigation-bar setting.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.preference.Preference;

import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.R;

/**
 * The secure permission page's buttons and switch, by mode: 0 and 2 the ADB help, 1 grant as
 * root, 3 the nav-bar mode switch (the system navigation bar hidden), below Android 11.
 */
public class PrefsListener implements View.OnClickListener, Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener
{
	private final SecurePermissionFragment fragment;
	private final int mode;

	public PrefsListener(SecurePermissionFragment fragment, int mode)
	{
		this.fragment = fragment;
		this.mode = mode;
	}

	@Override
	public void onClick(View v)
	{
		Context context = fragment.requireContext();
		if (mode == 1)
		{
			SettingsPages.grantWithRoot(context);
			fragment.onKeyChanged(null);
		}
		else
			SettingsPages.adbHelp(context);
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		onClick(null);
		return true;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object value)
	{
		Context context = fragment.requireContext();
		// From Android 11 on, the change is refused with a toast.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
		{
			UbkUtil.toast(context, R.string.feature_not_less_than_android_r, 0);
			return false;
		}
		boolean on = (Boolean) value;
		// Turning on stores whether hiding succeeded. Turning off stores the opposite of whether
		// showing succeeded, so a failed show keeps the value true.
		UbkUtil.writeSetting("NAVBAR_MODE_PREF", on ? UbkUtil.hideNavigationBar(context, true) : !UbkUtil.showNavigationBar(context, true));
		fragment.onKeyChanged(preference.getKey());
		// Always false, so the preference never stores the value itself and only the setting
		// written above records it.
		return false;
	}
}
