/*
 * Maps each setting to the key string it is stored under, so readers and writers share one name.
 */
package eu.galsano.preference;

/** Settings the screens read and write by name; getKey() is the stored key. */
public enum AppSettings
{
	ROOT_PERMISSION_SWITCH("ROOT_PERMISSION_SWITCH_PREF"),
	KEEP_ACCESSIBLITY_PERMISSION_RUNNING("KEEP_ACCESSIBLITY_PERMISSION_RUNNING_PREF"),
	NAVBAR_MODE("NAVBAR_MODE_PREF"),
	TUTO_DONE("TUTO_DONE"),
	/** An edge's Gravity: LEFT, RIGHT or BOTTOM. */
	EDGE_GRAVITY("EDGE_GRAVITY"),
	EDGE_SWITCH("EDGE_SWITCH_PREF"),
	EDGE_HEIGHT_RATIO("EDGE_HEIGHT_RATIO_PREF"),
	EDGE_POSITION("EDGE_POSITION_PREF");

	/**
	 * Changing a key string leaves values already stored under the old key unread. Renaming a
	 * constant does not.
	 */
	private final String key;

	AppSettings(String key)
	{
		this.key = key;
	}

	public String getKey()
	{
		return key;
	}
}
