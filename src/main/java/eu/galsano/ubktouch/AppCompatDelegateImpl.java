package eu.galsano.ubktouch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;

import io.paperdb.Paper;

/**
 * Holder of the app's shared helpers, which the code calls as {@code AppCompatDelegateImpl.j.xx(...)}.
 * Each member is added when a file that calls it comes into the build.
 */
public final class AppCompatDelegateImpl
{
	private AppCompatDelegateImpl()
	{
	}

	/** Settings (the default Paper book), logs, toasts, overlay windows and screen geometry. */
	public static final class j
	{
		private static final String TAG = "UBK";

		private j()
		{
		}

		/** The stored setting, or def when there is none. */
		public static <T> T b(String key, T def)
		{
			return Paper.book().read(key, def);
		}

		/** The stored value, or null. */
		public static <T> T a(String key)
		{
			return Paper.book().read(key);
		}

		public static void c(String key, Object value)
		{
			Paper.book().write(key, value);
		}

		/** Logs msg at the given Log priority (Log.DEBUG is 3). */
		public static void R2(String msg, int priority)
		{
			Log.println(priority, TAG, msg);
		}

		public static void y4(Context context, int text, int duration)
		{
			Toast.makeText(context, text, duration).show();
		}

		public static void p4(Context context, String text, int duration)
		{
			Toast.makeText(context, text, duration).show();
		}

		public static String b2(Context context, int text)
		{
			return context.getString(text);
		}

		/** dp to px at the screen's density. */
		public static int A0(int dp)
		{
			return Math.round(dp * android.content.res.Resources.getSystem().getDisplayMetrics().density);
		}

		/** dp to px at the context's density. */
		public static int X(Context context, int dp)
		{
			return Math.round(dp * context.getResources().getDisplayMetrics().density);
		}

		/** The edge index (0 left, 1 right, 2 bottom) that ends an action such as "...PREF2" or "...UNDER0". */
		public static int K0(String action)
		{
			return Character.getNumericValue(action.charAt(action.length() - 1));
		}

		/** Adds an overlay window; a window manager that refuses it is logged. */
		public static void j(WindowManager windowManager, View view, WindowManager.LayoutParams params)
		{
			try
			{
				windowManager.addView(view, params);
			}
			catch (RuntimeException e)
			{
				R2("addView " + e, Log.WARN);
			}
		}

		/** Removes an overlay window; false when it was not shown. */
		public static boolean v3(WindowManager windowManager, View view)
		{
			try
			{
				windowManager.removeView(view);
				return true;
			}
			catch (RuntimeException e)
			{
				return false;
			}
		}

		public static void M4(WindowManager windowManager, View view, WindowManager.LayoutParams params)
		{
			try
			{
				windowManager.updateViewLayout(view, params);
			}
			catch (RuntimeException e)
			{
				R2("updateViewLayout " + e, Log.WARN);
			}
		}

		/** Touchable overlay window params of the given size, placed by gravity. */
		public static WindowManager.LayoutParams g2(int width, int height, int gravity)
		{
			return h2(width, height, 0, 0, gravity);
		}

		public static WindowManager.LayoutParams h2(int width, int height, int x, int y, int gravity)
		{
			WindowManager.LayoutParams params = F1(width, height, x, y, gravity,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			return params;
		}

		/** Overlay window params; -1 for x, y or gravity leaves that field unset. */
		public static WindowManager.LayoutParams F1(int width, int height, int x, int y, int gravity, int flags)
		{
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
					WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, flags, PixelFormat.TRANSLUCENT);
			if (x != -1)
				params.x = x;
			if (y != -1)
				params.y = y;
			if (gravity != -1)
				params.gravity = gravity;
			return params;
		}

		/** Full-screen, touchable params for the overlay dialogs. */
		public static WindowManager.LayoutParams f2()
		{
			return F1(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, -1, -1, Gravity.CENTER,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}

		/** The screen's size, system bars included. */
		public static Point m1(WindowManager windowManager)
		{
			Point size = new Point();
			windowManager.getDefaultDisplay().getRealSize(size);
			return size;
		}

		public static Drawable P4(Drawable drawable)
		{
			return DrawableCompat.wrap(drawable);
		}

		public static void i4(Drawable drawable, int color)
		{
			DrawableCompat.setTint(drawable, color);
		}

		public static Bitmap a1(Drawable drawable)
		{
			Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			return bitmap;
		}
	}
}
