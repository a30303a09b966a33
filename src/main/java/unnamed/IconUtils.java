/*
 * Static icon helpers. buildIcon loads an app's icon through loadAppIcon, scales it to a square
 * and registers the result in IconCache. loadResolvedIcon asks StringResolver first and falls back
 * to an app icon. resize draws any drawable to a bitmap and scales it.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.model.CustomApplicationInfo;

/** App icons: loaded, drawn to bitmaps and resized. */
public final class IconUtils
{
	private IconUtils()
	{
	}

	public static CachedIcon buildIcon(Context context, CustomApplicationInfo info, int size, boolean large)
	{
		Drawable icon = loadAppIcon(context, new AppIconSource(info.getPackageName()), "icons", size, large);
		// The result is cached even when the app is missing; the CachedIcon then holds a null
		// icon, and size sets both sides.
		CachedIcon cached = new CachedIcon(info, icon == null ? null : resize(icon, context, size, size));
		IconCache.put(cached);
		return cached;
	}

	public static Drawable loadAppIcon(Context context, AppIconSource source, String dir, int size, boolean large)
	{
		try
		{
			// The icon is looked up by package name alone; an app that is not installed gives null
			// instead of an exception.
			return context.getPackageManager().getApplicationIcon(source.packageName);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}

	public static Drawable loadFromPath(Context context, String path, int width, int height)
	{
		// decodeFile returns null for a missing or undecodable file, which becomes a null
		// drawable.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	/** The icon of an app or action, or null. */
	public static Drawable loadResolvedIcon(Context context, ResolvedAction action)
	{
		Drawable icon = StringResolver.resolveIcon(context, action, false);
		if (icon != null)
			return icon;
		// The fallback uses the action's label as the package name to look up.
		return loadAppIcon(context, new AppIconSource(action.getLabel()), "icons", 0, false);
	}

	public static BitmapDrawable resize(Drawable drawable, Context context, int width, int height)
	{
		// Sizes below 1 become 1, since createScaledBitmap rejects zero; filter true smooths the
		// scaling.
		return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(UbkUtil.toBitmap(drawable), Math.max(1, width), Math.max(1, height), true));
	}
}
