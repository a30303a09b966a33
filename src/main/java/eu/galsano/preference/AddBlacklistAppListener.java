/*
 * Implemented by the screen that shows the list. onRemove's position is the app's place in that
 * list.
 */
package eu.galsano.preference;

/** The blacklisted-apps list's actions: the add tile, and an app removed by a tap. */
public interface AddBlacklistAppListener
{
	void onClick();

	void onRemove(int position, String title, String packageName);
}
