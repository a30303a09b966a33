package eu.galsano.ubktouch;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.provider.Settings;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import eu.galsano.ubktouch.feedback.DialogMain;
import eu.galsano.ubktouch.service.AccessibleService;
import eu.galsano.ubktouch.service.AccessibleServiceCustomActions;
import eu.galsano.ubktouch.ui.trigger.Trigger;
import eu.galsano.ubktouch.ui.trigger.TriggerLeft;
import eu.galsano.ubktouch.ui.trigger.TriggerRight;

import io.paperdb.Paper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import unnamed.DialogDismissListener;
import unnamed.MainExecutor;
import unnamed.MenuAction;
import unnamed.StringResolver;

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

		/** Adds an overlay window, on the main thread; a window manager that refuses it is logged. */
		public static void j(WindowManager windowManager, View view, WindowManager.LayoutParams params)
		{
			if (Looper.myLooper() != Looper.getMainLooper())
			{
				MainExecutor.execute(() -> j(windowManager, view, params));
				return;
			}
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

		/** The edge of a strip: 0 left, 1 right, 2 bottom. */
		public static int C4(Trigger trigger)
		{
			return trigger instanceof TriggerLeft ? 0 : trigger instanceof TriggerRight ? 1 : 2;
		}

		public static void V3(View view, ViewGroup.LayoutParams params)
		{
			view.setLayoutParams(params);
		}

		/** The action stored under that name ("NONE" for none). */
		public static MenuAction H4(Context context, String name)
		{
			return new MenuAction(name);
		}

		/** Height of the system navigation bar. */
		public static int L1(Context context)
		{
			int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
			return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
		}

		/** Long-press feedback: the system's heavy click, or a vibration of period ms. */
		public static void S2(Context context, Boolean followSystem, Integer period)
		{
			vibrate(context, followSystem, period, VibrationEffect.EFFECT_HEAVY_CLICK);
		}

		/** Short-press feedback: the system's click, or a vibration of period ms. */
		public static void n4(Context context, Boolean followSystem, Integer period)
		{
			vibrate(context, followSystem, period, VibrationEffect.EFFECT_CLICK);
		}

		private static void vibrate(Context context, Boolean followSystem, Integer period, int systemEffect)
		{
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator == null)
				return;
			if (Boolean.TRUE.equals(followSystem))
				vibrator.vibrate(VibrationEffect.createPredefined(systemEffect));
			else if (period != null && period > 0)
				vibrator.vibrate(VibrationEffect.createOneShot(period, VibrationEffect.DEFAULT_AMPLITUDE));
		}

		/** Asks the main service to pass a tap at (x, y) to the app under the strip of that side. */
		public static void q3(Context context, int x, int y, int side)
		{
			StringResolver.sendIntent(context, new Intent(context, AccessibleService.class)
					.setAction("eu.galsano.accessibilityservice.action.ACTION_PASS_CLICK_UNDER" + side)
					.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_START_X", x)
					.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_START_Y", y));
		}


		/** Tension of the spring that takes a menu back to the edge. */
		public static double U1(int side)
		{
			return 300;
		}

		/** Friction of the spring that takes a menu back to the edge. */
		public static double T1(int side)
		{
			return 25;
		}

		/** Tension of the spring that follows the finger. */
		public static double w1(int side)
		{
			return 600;
		}

		/** Friction of the spring that follows the finger. */
		public static double v1(int side)
		{
			return 30;
		}

		private static int screenLength(WindowManager windowManager, int axis)
		{
			Point size = m1(windowManager);
			return axis == 0 ? size.x : size.y;
		}

		/** Span of a menu's curve along the edge: a quarter of the screen on that axis (0 x, 1 y). */
		public static int x(WindowManager windowManager, int axis, int side)
		{
			return screenLength(windowManager, axis) / 4;
		}

		/** How far a menu's curve reaches out from the edge: a quarter of the screen on that axis. */
		public static int v(WindowManager windowManager, int axis, int side)
		{
			return screenLength(windowManager, axis) / 4;
		}

		/** How far the unselected waves rise. */
		public static int w(WindowManager windowManager, int axis, int side)
		{
			return screenLength(windowManager, axis) / 40;
		}

		/**
		 * Where a menu opens along its edge: 0 where the finger is (the menus then take the touch),
		 * 1, 2 or 3 at a quarter, the middle or three quarters of the edge.
		 */
		public static int l3(int originPoint, int side, Point screenSize)
		{
			return (side == 2 ? screenSize.x : screenSize.y) * originPoint / 4;
		}

		/** The cursor tracker's fill: 0 normal, 1 active, 2 waiting. */
		public static int e1(int state)
		{
			return state == 1 ? 0x9943A047 : state == 2 ? 0x99FB8C00 : 0x99607D8B;
		}

		/** The tracker's ring colour for a fill colour: the same, darker and opaque. */
		public static int j1(int color)
		{
			return ColorUtils.blendARGB(color, Color.BLACK, 0.3f) | 0xFF000000;
		}

		/** The app's themed context, for views that a service shows. */
		public static Context t1(Context context)
		{
			return new ContextThemeWrapper(context, R.style.AppTheme);
		}

		/** The screen's size, system bars included. */
		public static Point Z1(WindowManager windowManager)
		{
			return m1(windowManager);
		}

		public static Point S1(Context context)
		{
			return m1((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
		}

		public static int V1(Context context)
		{
			return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
		}

		private static String serviceName(Context context, String simpleName)
		{
			return context.getPackageName() + "/" + AccessibleService.class.getPackage().getName() + "." + simpleName;
		}

		/** Whether this app's accessibility service of that simple class name is enabled. */
		public static boolean w2(Context context, String simpleName)
		{
			String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
			return enabled != null && Arrays.asList(enabled.split(":")).contains(serviceName(context, simpleName));
		}

		/** Whether the app may write secure settings (granted through ADB, root or Shizuku). */
		public static boolean I(Context context)
		{
			return context.checkSelfPermission(Manifest.permission.WRITE_SECURE_SETTINGS) == PackageManager.PERMISSION_GRANTED;
		}

		/** Enables this app's accessibility service of that simple class name; needs I(). */
		public static void F0(Context context, String simpleName)
		{
			ContentResolver resolver = context.getContentResolver();
			String enabled = Settings.Secure.getString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
			String service = serviceName(context, simpleName);
			try
			{
				Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
						enabled == null || enabled.isEmpty() ? service : enabled + ":" + service);
				Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
			}
			catch (SecurityException e)
			{
				R2("F0 " + e, Log.WARN);
			}
		}

		/** Whether the main accessibility service is still enabled. */
		public static boolean D2(Context context)
		{
			return w2(context, "AccessibleService");
		}

		/** Hides the system navigation bar (nav-bar mode on); true when it could. */
		public static boolean F4(Context context, boolean fromUser)
		{
			return putPolicy(context, "immersive.navigation=*");
		}

		/** Shows the system navigation bar again; true when it could. */
		public static boolean E4(Context context, boolean fromUser)
		{
			return putPolicy(context, null);
		}

		private static boolean putPolicy(Context context, String value)
		{
			try
			{
				return Settings.Global.putString(context.getContentResolver(), "policy_control", value);
			}
			catch (SecurityException e)
			{
				return false;
			}
		}

		/** Called once the edges are shown; the system needs nothing here. */
		public static void G0(Context context)
		{
			R2("edges shown", Log.DEBUG);
		}

		/** Called once the edges are taken down; the system needs nothing here. */
		public static void o0(Context context)
		{
			R2("edges removed", Log.DEBUG);
		}

		/** The packages of the installed apps that have a launcher entry. */
		public static ArrayList<String> D1(Context context)
		{
			ArrayList<String> packages = new ArrayList<>();
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
			for (ResolveInfo info : context.getPackageManager().queryIntentActivities(launcher, 0))
				if (!packages.contains(info.activityInfo.packageName))
					packages.add(info.activityInfo.packageName);
			return packages;
		}

		/** Tells the settings screens that the list of apps or their icons changed. */
		public static void Y0(Context context)
		{
			context.sendBroadcast(new Intent("eu.galsano.ubktouch.setting.ACTION_APPS_REFRESHED"));
		}

		/** The app's folder of that name. */
		public static File u1(Context context, String name)
		{
			return new File(context.getFilesDir(), name);
		}

		/** Deletes a file or a folder with all it holds. */
		public static void m0(File file)
		{
			File[] children = file.listFiles();
			if (children != null)
				for (File child : children)
					m0(child);
			file.delete();
		}

		/** Applies the language chosen in the settings (LANGUAGE_PREF) to the context's resources. */
		public static void J4(Context context)
		{
			String language = b("LANGUAGE_PREF", "LANGUAGE_DEFAULT");
			setLocale(context, language.equals("LANGUAGE_DEFAULT") ? Locale.getDefault() : Locale.forLanguageTag(language));
		}

		/** Goes back to the system's language; true when done. */
		public static boolean M3(Context context)
		{
			setLocale(context, Locale.getDefault());
			return true;
		}

		@SuppressWarnings("deprecation")
		private static void setLocale(Context context, Locale locale)
		{
			Configuration configuration = new Configuration(context.getResources().getConfiguration());
			configuration.setLocale(locale);
			context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
		}

		/** Opens the full-screen recorder of a touch action for that app's screen. */
		public static void J0(Context context, String packageName, String screenTitle, String resourceName)
		{
			StringResolver.sendIntent(context, new Intent(context, AccessibleServiceCustomActions.class)
					.setAction("eu.galsano.accessibilityservice.action.ACTION_FULLSCREEN_TRIGGER")
					.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_PACKAGE_NAME", packageName)
					.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_SCREEN_TITLE", screenTitle)
					.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_ID_RESOURCE_NAME", resourceName));
		}


		/** Shows an overlay dialog with one message and a button that closes it. */
		public static DialogMain k(Context context, WindowManager windowManager, String message)
		{
			DialogMain dialog = new DialogMain(context, windowManager);
			dialog.showTitle(message);
			dialog.showPrimaryButton(context.getString(R.string.ok), new DialogDismissListener(dialog));
			dialog.show();
			return dialog;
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
