/*
 * Sends the user to the accessibility settings only when the service named
 * "AccessibleServiceBlockPhysicalButtons" is not enabled; otherwise it does nothing.
 */
package unnamed;

import android.content.Context;

import eu.galsano.ubktouch.UbkUtil;

public final class SettingsHelper
{
	private SettingsHelper()
	{
	}

	/** Opens the accessibility settings while the key service, which the key slides need, is off. */
	public static void openAccessibilitySettings(Context context)
	{
		if (!UbkUtil.isServiceEnabled(context, "AccessibleServiceBlockPhysicalButtons"))
			SettingsPages.accessibility(context);
	}
}
