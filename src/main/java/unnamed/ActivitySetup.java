package unnamed;

import android.app.Activity;

import io.paperdb.Paper;

/** Run first in a screen's onCreate: the settings store is ready before anything reads it. */
public final class ActivitySetup
{
	private ActivitySetup()
	{
	}

	public static void apply(Activity activity)
	{
		Paper.init(activity.getApplicationContext());
	}
}
