package unnamed;

import android.app.Activity;

public final class ThemeSetter
{
	private ThemeSetter()
	{
	}

	public static void setTheme(Activity activity, int theme)
	{
		activity.setTheme(theme);
	}
}
