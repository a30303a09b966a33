/*
 * MenuActionsPreference hands this to its list adapter. num is the number of the tapped action.
 */
package eu.galsano.preference;

/** A custom action (its number) tapped in the actions list. */
public interface AdvancedSettingsActionsListener
{
	void onClick(int num);
}
