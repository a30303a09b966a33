package unnamed;

import android.app.Activity;

import eu.galsano.ubktouch.UbkUtil;

/** Run first in a screen's onCreate: the screen shows in the language chosen in the settings. */
public final class ActivitySetup
{
	private ActivitySetup()
	{
	}

	public static void apply(Activity activity)
	{
		UbkUtil.applyLanguage(activity);
	}
}
