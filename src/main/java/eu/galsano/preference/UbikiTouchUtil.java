/*
 * Reads the build flavour once, when the class loads, into a constant that other code can test.
 */
package eu.galsano.preference;

/** Facts about this build of the app. */
public final class UbikiTouchUtil
{
	/** The "cursor" flavour: its tutorial is the short one. */
	public static final boolean FLAVOR_CURSOR = "cursor".equals(BuildConfig.FLAVOR);

	private UbikiTouchUtil()
	{
	}
}
