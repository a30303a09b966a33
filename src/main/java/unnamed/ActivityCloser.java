package unnamed;

import android.app.Activity;

public final class ActivityCloser
{
	private ActivityCloser()
	{
	}

	public static void close(Activity activity)
	{
		activity.finish();
	}
}
