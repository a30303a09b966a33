package unnamed;

import android.content.Context;

import eu.galsano.ubktouch.UbkUtil;

public final class SettingsHelper
{
	private SettingsHelper()
	{
	}

	public static void setFlag(Context context, String key, boolean value)
	{
		UbkUtil.writeSetting(key, value);
	}

	/** Opens the accessibility settings while the key service, which the key slides need, is off. */
	public static void openAccessibilitySettings(Context context)
	{
		if (!UbkUtil.isServiceEnabled(context, "AccessibleServiceBlockPhysicalButtons"))
			SettingsPages.accessibility(context);
	}
}
