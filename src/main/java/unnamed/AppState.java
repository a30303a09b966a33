/*
 * Global flags shared through static fields; AccessibilityHelper.updateFlags sets cursorMode and
 * largeSlop.
 */
package unnamed;

/** App-wide flags. */
public final class AppState
{
	/** A menu opens only after a 100 px move instead of 5 px. */
	public static boolean largeSlop;
	/** The edges open the cursor instead of the swipe menus. */
	public static boolean cursorMode;
	/** The side edges show no menu for edge events. */
	public static boolean paused;

	private AppState()
	{
	}
}
