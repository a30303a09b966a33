/*
 * Static helpers with no shared state; each works only from the context it is given.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.model.CustomApplicationInfo;

/** Lookups the settings screens share: strings, apps, icons, folders and the service. */
public final class StringResolver
{
	private StringResolver()
	{
	}

	/**
	 * Returns a new list that keeps the order and leaves the input untouched, so [a, null, b]
	 * gives [a, b].
	 */
	public static <T> ArrayList<T> filterNonNull(List<T> values)
	{
		ArrayList<T> kept = new ArrayList<>();
		for (T value : values)
			if (value != null)
				kept.add(value);
		return kept;
	}

	/** The installed app of that package, or null. */
	public static CustomApplicationInfo getApplicationInfo(Context context, String packageName)
	{
		try
		{
			PackageManager pm = context.getPackageManager();
			// A package that is not installed throws NameNotFoundException, which is caught below
			// to return null; the label is the one the package manager resolves.
			ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
			return new CustomApplicationInfo(packageName, pm.getApplicationLabel(info).toString());
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}

	public static void sendIntent(Context context, Intent intent)
	{
		try
		{
			context.startService(intent);
		}
		catch (IllegalStateException e)
		{
			UbkUtil.log("sendIntent " + e, Log.DEBUG);
		}
	}

	public static File getCacheDir(Context context, String name)
	{
		File dir = UbkUtil.appFolder(context, name);
		// mkdirs does nothing when the folder already exists, and its result is not checked.
		dir.mkdirs();
		return dir;
	}

	public static boolean isNavbarEnabled(Context context)
	{
		// Passes false to readSetting as the default.
		return UbkUtil.readSetting("NAVBAR_MODE_PREF", false);
	}

	/** Pictures (bitmaps) keep their colours; shapes take the tint. */
	public static boolean isTintable(Drawable drawable)
	{
		return !(drawable instanceof BitmapDrawable);
	}

	/** The icon of an action of the app, or null for an app. */
	public static Drawable resolveIcon(Context context, ResolvedAction action, boolean large)
	{
		MenuAction menuAction = new MenuAction(action.getLabel());
		// A MenuAction built from the label whose id is -1 gives null; otherwise the icon of the
		// menu item it creates is returned.
		return menuAction.getId() == -1 ? null : menuAction.createMenuItem(context, 0).getIcon();
	}
}
