/*
 * Reads fragment.state when it runs, not when it is built, so the switch shows whatever root flag
 * the page holds by then.
 */
package unnamed;

import androidx.preference.SwitchPreference;

/** Sets the root switch to the page's state again, after a change that was refused. */
public class PreferenceTask implements Runnable
{
	private final PermissionSettingsFragment fragment;
	private final SwitchPreference switchPreference;

	public PreferenceTask(PermissionSettingsFragment fragment, SwitchPreference switchPreference, int index)
	{
		this.fragment = fragment;
		this.switchPreference = switchPreference;
	}

	@Override
	public void run()
	{
		switchPreference.setChecked(fragment.state.rootEnabled);
	}
}
