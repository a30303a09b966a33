package unnamed;

import android.content.Context;

import eu.galsano.ubktouch.AppCompatDelegateImpl;

public final class SettingsHelper
{
	private SettingsHelper()
	{
	}

	public static void setFlag(Context context, String key, boolean value)
	{
		AppCompatDelegateImpl.j.c(key, value);
	}

	/** Opens the accessibility settings while the key service, which the key slides need, is off. */
	public static void openAccessibilitySettings(Context context)
	{
		if (!AppCompatDelegateImpl.j.w2(context, "AccessibleServiceBlockPhysicalButtons"))
			SettingsPages.accessibility(context);
	}
}
