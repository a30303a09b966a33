package unnamed;

import android.provider.Settings;

/** Intent actions of the ADB help steps. */
public final class ActionAccess
{
	private ActionAccess()
	{
	}

	/** First step: the "About phone" page, where Build number turns on the developer options. */
	public static String firstStepAction()
	{
		return Settings.ACTION_DEVICE_INFO_SETTINGS;
	}
}
