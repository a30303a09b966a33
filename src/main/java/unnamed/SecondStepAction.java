package unnamed;

import android.provider.Settings;

/** Second ADB help step: the developer options, where USB debugging is turned on. */
public final class SecondStepAction
{
	private SecondStepAction()
	{
	}

	public static String value()
	{
		return Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS;
	}
}
