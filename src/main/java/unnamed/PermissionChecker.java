/*
 * Builds a PermissionStatus snapshot from three sources: USB debugging, the secure-settings grant
 * and the stored root switch. getStatus makes the same call.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import eu.galsano.preference.AppSettings;
import eu.galsano.ubktouch.UbkUtil;

public final class PermissionChecker
{
	private PermissionChecker()
	{
	}

	public static PermissionStatus checkPermissions(Context context)
	{
		// A missing setting reads as 0, which means debugging is off.
		boolean adb = Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
		// rebootRequired is always false on this path.
		return new PermissionStatus(adb, isSecureSettingsGranted(context), ActionRepository.getBoolean(AppSettings.ROOT_PERMISSION_SWITCH), false);
	}

	public static PermissionStatus getStatus(Context context)
	{
		return checkPermissions(context);
	}

	public static boolean isSecureSettingsGranted(Context context)
	{
		return UbkUtil.canWriteSecureSettings(context);
	}

	public static PermissionStatus withRootEnabled(PermissionStatus status, boolean rootEnabled)
	{
		// Copies every other field unchanged and replaces only the root flag.
		return new PermissionStatus(status.adbEnabled, status.secureSettingsGranted, rootEnabled, status.rebootRequired);
	}
}
