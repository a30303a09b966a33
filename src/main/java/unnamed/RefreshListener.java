/*
 * Shared by the page's preferences: a change is reported to the fragment by key and accepted, and
 * a click reloads the actions list.
 */
package unnamed;

import androidx.preference.Preference;

/** Refreshes the custom action page when one of its settings changes or its empty row is tapped. */
public class RefreshListener implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener
{
	private final CustomActionFragment fragment;

	public RefreshListener(CustomActionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object value)
	{
		fragment.onKeyChanged(preference.getKey());
		// Returning true lets the preference store the new value.
		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		fragment.refreshActionsList();
		return true;
	}
}
