/*
 * A click starts ShizukuGrant and clears the row's summary once the grant finishes; returning true
 * marks the click as handled.
 */
package unnamed;

import androidx.preference.Preference;

/** The Shizuku row: grants the secure settings through Shizuku. */
public class ShizukuPreferenceClickListener implements Preference.OnPreferenceClickListener
{
	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		ShizukuGrant.grant(preference.getContext(), () -> preference.setSummary(null));
		return true;
	}
}
