/*
 * Checks isAdded before calling updateSecureButtons, so a run that fires after the fragment was
 * detached does nothing.
 */
package unnamed;

/** Re-reads the secure-settings grant shortly after a refresh, for grants that land late. */
public class TaskRunnable implements Runnable
{
	private final int index;
	private final PermissionSettingsFragment fragment;

	public TaskRunnable(int index, PermissionSettingsFragment fragment)
	{
		this.index = index;
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		if (fragment.isAdded())
			fragment.updateSecureButtons();
	}
}
