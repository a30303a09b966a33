package unnamed;

import android.content.Intent;

/** Third ADB help step: its button opens a link. */
public final class ThirdStepAction
{
	private ThirdStepAction()
	{
	}

	public static String value()
	{
		return Intent.ACTION_VIEW;
	}
}
