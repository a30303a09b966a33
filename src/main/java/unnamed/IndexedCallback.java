/*
 * A click listener holding a permissions page fragment: every click asks SettingsPages for the ADB
 * help page, using the fragment's context at the moment of the click.
 */
package unnamed;

import android.view.View;

/** A deactivated switch of the permissions page: shows how to get what it needs (the ADB help). */
public class IndexedCallback implements View.OnClickListener
{
	private final int index;
	private final PermissionSettingsFragment fragment;

	public IndexedCallback(int index, PermissionSettingsFragment fragment)
	{
		this.index = index;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		// requireContext throws IllegalStateException if the fragment is detached when the click
		// arrives.
		SettingsPages.adbHelp(fragment.requireContext());
	}
}
