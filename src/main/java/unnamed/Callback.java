/*
 * A click listener holding a permission fragment: every click asks SettingsPages for the ADB help
 * page, using the fragment's context at the moment of the click.
 */
package unnamed;

import android.view.View;

/** The deactivated nav-bar switch: shows how to grant the secure settings (the ADB help). */
public class Callback implements View.OnClickListener
{
	private final int index;
	private final SecurePermissionFragment fragment;

	public Callback(int index, SecurePermissionFragment fragment)
	{
		this.index = index;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		// requireContext throws IllegalStateException if the fragment is no longer attached when
		// the click arrives.
		SettingsPages.adbHelp(fragment.requireContext());
	}
}
