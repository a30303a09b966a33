/*
 * Each page helper builds an intent and starts it through open, which adds FLAG_ACTIVITY_NEW_TASK
 * so the call works from a service or application context as well as from an activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import eu.galsano.ubktouch.ui.help.ActivityAdbGrantHelp;

/** The screens that the settings pages open. */
public final class SettingsPages
{
	private SettingsPages()
	{
	}

	public static void open(Context context, Intent intent)
	{
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static void adbHelp(Context context)
	{
		open(context, new Intent(context, ActivityAdbGrantHelp.class));
	}

	public static void accessibility(Context context)
	{
		open(context, new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
	}

	public static void appDetails(Context context)
	{
		// The "package:" URI points the app details screen at this app's own package.
		open(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName())));
	}

	/** Grants the app WRITE_SECURE_SETTINGS as root. */
	public static boolean grantWithRoot(Context context)
	{
		// Returns whatever RootShell.run reports for the pm grant command.
		return RootShell.run("pm grant " + context.getPackageName() + " android.permission.WRITE_SECURE_SETTINGS");
	}
}
