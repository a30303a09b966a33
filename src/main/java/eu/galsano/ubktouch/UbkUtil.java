/*
 * Static helpers shared by the app's screens and services, with no state of their own beyond the
 * Paper book and the system settings they reach. Settings go through readSetting and writeSetting,
 * which need UbkApplication's Paper.init first. Overlay windows are built with windowParams and
 * its wrappers, then added, moved and removed through addWindow, updateWindow and removeWindow.
 * Other helpers give screen geometry, build the intents the accessibility services receive, switch
 * services and the navigation bar through secure and global settings, and handle feedback, locale
 * and files.
 */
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
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;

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
import unnamed.StringResolver;

/** The app's shared helpers: settings (the default Paper book), logs, toasts, overlay windows and screen geometry. */
public final class UbkUtil
{
	/**
	 * Tag of every log line that log writes.
	 */
	private static final String TAG = "UBK";

	private UbkUtil()
	{
	}

	/** The stored setting, or def when there is none. */
	public static <T> T readSetting(String key, T def)
	{
		// Paper returns def when the key has no value. T is not checked here: a value stored with
		// another type fails with a ClassCastException where the caller uses it.
		return Paper.book().read(key, def);
	}

	/** The stored value, or null. */
	public static <T> T readSetting(String key)
	{
		return Paper.book().read(key);
	}

	public static void writeSetting(String key, Object value)
	{
		// Replaces any value under key. Later readSetting calls see the new value.
		Paper.book().write(key, value);
	}

	/** Logs msg at the given Log priority (Log.DEBUG is 3). */
	public static void log(String msg, int priority)
	{
		Log.println(priority, TAG, msg);
	}

	public static void toast(Context context, int text, int duration)
	{
		Toast.makeText(context, text, duration).show();
	}

	public static void toast(Context context, String text, int duration)
	{
		Toast.makeText(context, text, duration).show();
	}

	/** dp to px at the screen's density. */
	public static int dpToPx(int dp)
	{
		// Uses the system resources' density, so no context is needed. For example, 16 dp at
		// density 2.75 gives 44 px, rounded to the nearest pixel.
		return Math.round(dp * android.content.res.Resources.getSystem().getDisplayMetrics().density);
	}

	/** dp to px at the context's density. */
	public static int dpToPx(Context context, int dp)
	{
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/** The edge index (0 left, 1 right, 2 bottom) that ends an action such as "...PREF2" or "...UNDER0". */
	public static int edgeOfAction(String action)
	{
		// Reads only the last character, so "...PREF2" gives 2. Character.getNumericValue gives -1
		// for a character with no numeric value and 10 or more for a letter, so action names must
		// end in a digit.
		return Character.getNumericValue(action.charAt(action.length() - 1));
	}

	/** Adds an overlay window, on the main thread; a window manager that refuses it is logged. */
	public static void addWindow(WindowManager windowManager, View view, WindowManager.LayoutParams params)
	{
		// Off the main thread, the call is passed to MainExecutor and this method returns at once,
		// so the window may not be there yet on return. The repeated call checks the thread again.
		if (Looper.myLooper() != Looper.getMainLooper())
		{
			MainExecutor.execute(() -> addWindow(windowManager, view, params));
			return;
		}
		try
		{
			// An already added view or a refused window throws a RuntimeException. It is only
			// logged, so callers learn nothing of the failure.
			windowManager.addView(view, params);
		}
		catch (RuntimeException e)
		{
			log("addView " + e, Log.WARN);
		}
	}

	/** Removes an overlay window; false when it was not shown. */
	public static boolean removeWindow(WindowManager windowManager, View view)
	{
		try
		{
			// removeView throws when the view is not attached. That becomes false, so a second
			// removal just returns false.
			windowManager.removeView(view);
			return true;
		}
		catch (RuntimeException e)
		{
			return false;
		}
	}

	public static void updateWindow(WindowManager windowManager, View view, WindowManager.LayoutParams params)
	{
		try
		{
			// When the view is not attached to this window manager, the update fails and is only
			// logged.
			windowManager.updateViewLayout(view, params);
		}
		catch (RuntimeException e)
		{
			log("updateViewLayout " + e, Log.WARN);
		}
	}

	/** Touchable overlay window params of the given size, placed by gravity. */
	public static WindowManager.LayoutParams overlayParams(int width, int height, int gravity)
	{
		// x and y are passed as 0, not -1, so both are set.
		return overlayParams(width, height, 0, 0, gravity);
	}

	public static WindowManager.LayoutParams overlayParams(int width, int height, int x, int y, int gravity)
	{
		// Not focusable leaves keys and the keyboard to the app below. Not touch-modal passes
		// touches outside the window to the windows behind it. No-limits lets the window reach
		// past the screen edges.
		WindowManager.LayoutParams params = windowParams(width, height, x, y, gravity,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		return params;
	}

	/** Overlay window params; -1 for x, y or gravity leaves that field unset. */
	public static WindowManager.LayoutParams windowParams(int width, int height, int x, int y, int gravity, int flags)
	{
		// TYPE_ACCESSIBILITY_OVERLAY windows need an accessibility service's context. TRANSLUCENT
		// lets the views have see-through parts.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
				WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, flags, PixelFormat.TRANSLUCENT);
		// -1 is the unset marker, so a real position or gravity of -1 cannot be given. Unset
		// fields keep the LayoutParams defaults.
		if (x != -1)
			params.x = x;
		if (y != -1)
			params.y = y;
		if (gravity != -1)
			params.gravity = gravity;
		return params;
	}

	/** Full-screen, touchable params for the overlay dialogs. */
	public static WindowManager.LayoutParams fullScreenParams()
	{
		// Without FLAG_NOT_TOUCH_MODAL and at full size, the dialog window takes every touch on
		// the screen while it is shown.
		return windowParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, -1, -1, Gravity.CENTER,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/** The screen's size, system bars included. */
	public static Point screenSize(WindowManager windowManager)
	{
		Point size = new Point();
		windowManager.getDefaultDisplay().getRealSize(size);
		return size;
	}

	/** The edge of a strip: 0 left, 1 right, 2 bottom. */
	public static int edgeOf(Trigger trigger)
	{
		return trigger instanceof TriggerLeft ? 0 : trigger instanceof TriggerRight ? 1 : 2;
	}

	/** Height of the system navigation bar. */
	public static int navigationBarHeight(Context context)
	{
		// Looks up the framework's own dimen by name. getIdentifier gives 0 when there is none,
		// and the height is then 0.
		int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/** Long-press feedback: the system's heavy click, or a vibration of period ms. */
	public static void longPressFeedback(Context context, Boolean followSystem, Integer period)
	{
		vibrate(context, followSystem, period, VibrationEffect.EFFECT_HEAVY_CLICK);
	}

	/** Short-press feedback: the system's click, or a vibration of period ms. */
	public static void clickFeedback(Context context, Boolean followSystem, Integer period)
	{
		vibrate(context, followSystem, period, VibrationEffect.EFFECT_CLICK);
	}

	private static void vibrate(Context context, Boolean followSystem, Integer period, int systemEffect)
	{
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator == null)
			return;
		// A null followSystem counts as false. The system effect wins over period, and a null,
		// zero or negative period gives no vibration.
		if (Boolean.TRUE.equals(followSystem))
			vibrator.vibrate(VibrationEffect.createPredefined(systemEffect));
		else if (period != null && period > 0)
			vibrator.vibrate(VibrationEffect.createOneShot(period, VibrationEffect.DEFAULT_AMPLITUDE));
	}

	/** Asks the main service to pass a tap at (x, y) to the app under the strip of that side. */
	public static void passClickUnder(Context context, int x, int y, int side)
	{
		// The side is appended to the action name, so side 1 gives ...UNDER1, which edgeOfAction
		// reads back as 1.
		StringResolver.sendIntent(context, new Intent(context, AccessibleService.class)
				.setAction("eu.galsano.accessibilityservice.action.ACTION_PASS_CLICK_UNDER" + side)
				.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_START_X", x)
				.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_START_Y", y));
	}


	/** Tension of the spring that takes a menu back to the edge. */
	public static double backSpringTension(int side)
	{
		// Half the tension of the follow spring (300 against 600), so the return to the edge is
		// slower than the follow.
		return 300;
	}

	/** Friction of the spring that takes a menu back to the edge. */
	public static double backSpringFriction(int side)
	{
		return 25;
	}

	/** Tension of the spring that follows the finger. */
	public static double followSpringTension(int side)
	{
		return 600;
	}

	/** Friction of the spring that follows the finger. */
	public static double followSpringFriction(int side)
	{
		return 30;
	}

	private static int screenLength(WindowManager windowManager, int axis)
	{
		// Axis 0 gives the width and any other axis the height, with system bars included.
		Point size = screenSize(windowManager);
		return axis == 0 ? size.x : size.y;
	}

	/** Span of a menu's curve along the edge: a quarter of the screen on that axis (0 x, 1 y). */
	public static int curveSpan(WindowManager windowManager, int axis, int side)
	{
		// For example, a 1080 x 2400 screen on axis 1 gives 600.
		return screenLength(windowManager, axis) / 4;
	}

	/** How far a menu's curve reaches out from the edge: a quarter of the screen on that axis. */
	public static int curveReach(WindowManager windowManager, int axis, int side)
	{
		return screenLength(windowManager, axis) / 4;
	}

	/** How far the unselected waves rise. */
	public static int waveHeight(WindowManager windowManager, int axis, int side)
	{
		// A fortieth of the screen: 2400 px on that axis gives 60 px.
		return screenLength(windowManager, axis) / 40;
	}

	/**
	 * Where a menu opens along its edge: 0 where the finger is (the menus then take the touch),
	 * 1, 2 or 3 at a quarter, the middle or three quarters of the edge.
	 */
	public static int menuOrigin(int originPoint, int side, Point screenSize)
	{
		// The bottom edge (side 2) runs along the width, the other edges along the height. For
		// example, height 2400 with originPoint 2 gives 1200, and originPoint 0 gives 0.
		return (side == 2 ? screenSize.x : screenSize.y) * originPoint / 4;
	}

	/** The cursor tracker's fill: 0 normal, 1 active, 2 waiting. */
	public static int trackerFillColor(int state)
	{
		return state == 1 ? 0x9943A047 : state == 2 ? 0x99FB8C00 : 0x99607D8B;
	}

	/** The tracker's ring colour for a fill colour: the same, darker and opaque. */
	public static int trackerRingColor(int color)
	{
		// Blends 30% toward black, then forces the alpha byte to FF, so the ring is opaque
		// whatever the fill's alpha.
		return ColorUtils.blendARGB(color, Color.BLACK, 0.3f) | 0xFF000000;
	}

	/** The app's themed context, for views that a service shows. */
	public static Context themedContext(Context context)
	{
		// Wraps the context with R.style.AppTheme, so views inflated from it take the app's
		// styles.
		return new ContextThemeWrapper(context, R.style.AppTheme);
	}

	public static Point screenSize(Context context)
	{
		return screenSize((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
	}

	public static int displayRotation(Context context)
	{
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
	}

	private static String serviceName(Context context, String simpleName)
	{
		// Forms "<app package>/<service package>.<simpleName>", the service class being taken in
		// AccessibleService's package. This is the entry isServiceEnabled looks for.
		return context.getPackageName() + "/" + AccessibleService.class.getPackage().getName() + "." + simpleName;
	}

	/** Whether this app's accessibility service of that simple class name is enabled. */
	public static boolean isServiceEnabled(Context context, String simpleName)
	{
		String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
		// The secure setting is a colon-separated list of enabled services, or null when none is
		// enabled. Only an exact match of serviceName counts.
		return enabled != null && Arrays.asList(enabled.split(":")).contains(serviceName(context, simpleName));
	}

	/** Whether the app may write secure settings (granted through ADB, root or Shizuku). */
	public static boolean canWriteSecureSettings(Context context)
	{
		return context.checkSelfPermission(Manifest.permission.WRITE_SECURE_SETTINGS) == PackageManager.PERMISSION_GRANTED;
	}

	/** Enables this app's accessibility service of that simple class name; needs canWriteSecureSettings. */
	public static void enableService(Context context, String simpleName)
	{
		ContentResolver resolver = context.getContentResolver();
		String enabled = Settings.Secure.getString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
		String service = serviceName(context, simpleName);
		try
		{
			// Appends to the services already enabled instead of replacing them, so those stay on.
			// An empty or null list gets this service alone.
			Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
					enabled == null || enabled.isEmpty() ? service : enabled + ":" + service);
			// Also sets the global accessibility switch to 1, not only the service list.
			Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
		}
		catch (SecurityException e)
		{
			// Without WRITE_SECURE_SETTINGS the write throws SecurityException, which is only
			// logged, so callers check canWriteSecureSettings first.
			log("enableService " + e, Log.WARN);
		}
	}

	/** Whether the main accessibility service is still enabled. */
	public static boolean isMainServiceEnabled(Context context)
	{
		return isServiceEnabled(context, "AccessibleService");
	}

	/** Hides the system navigation bar (nav-bar mode on); true when it could. */
	public static boolean hideNavigationBar(Context context, boolean fromUser)
	{
		// Writes the global policy_control setting. "immersive.navigation=*" asks for the
		// navigation bar to be hidden in every app.
		return putPolicy(context, "immersive.navigation=*");
	}

	/** Shows the system navigation bar again; true when it could. */
	public static boolean showNavigationBar(Context context, boolean fromUser)
	{
		return putPolicy(context, null);
	}

	private static boolean putPolicy(Context context, String value)
	{
		try
		{
			// A null value clears the setting. putString's own result is returned.
			return Settings.Global.putString(context.getContentResolver(), "policy_control", value);
		}
		catch (SecurityException e)
		{
			// A missing permission gives false instead of an exception.
			return false;
		}
	}

	/** Called once the edges are shown; the system needs nothing here. */
	public static void onEdgesShown(Context context)
	{
		log("edges shown", Log.DEBUG);
	}

	/** Called once the edges are taken down; the system needs nothing here. */
	public static void onEdgesRemoved(Context context)
	{
		log("edges removed", Log.DEBUG);
	}

	/** The packages of the installed apps that have a launcher entry. */
	public static ArrayList<String> launcherPackages(Context context)
	{
		ArrayList<String> packages = new ArrayList<>();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// An app with several launcher activities is listed once, in query order. contains makes
		// the loop quadratic in the number of entries.
		for (ResolveInfo info : context.getPackageManager().queryIntentActivities(launcher, 0))
			if (!packages.contains(info.activityInfo.packageName))
				packages.add(info.activityInfo.packageName);
		return packages;
	}

	/** Tells the settings screens that the list of apps or their icons changed. */
	public static void notifyAppsRefreshed(Context context)
	{
		context.sendBroadcast(new Intent("eu.galsano.ubktouch.setting.ACTION_APPS_REFRESHED"));
	}

	/** The app's folder of that name. */
	public static File appFolder(Context context, String name)
	{
		return new File(context.getFilesDir(), name);
	}

	/** Deletes a file or a folder with all it holds. */
	public static void deleteRecursively(File file)
	{
		// listFiles gives null for a plain file or an unreadable folder, so the recursion stops
		// there.
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				deleteRecursively(child);
		// Children go first because a folder must be empty before it can be deleted. delete's
		// result is not read.
		file.delete();
	}

	/** Applies the language chosen in the settings (LANGUAGE_PREF) to the context's resources. */
	public static void applyLanguage(Context context)
	{
		// "LANGUAGE_DEFAULT" stands for the system language. Any other value is read as a language
		// tag, such as "fr" or "pt-BR".
		String language = readSetting("LANGUAGE_PREF", "LANGUAGE_DEFAULT");
		setLocale(context, language.equals("LANGUAGE_DEFAULT") ? Locale.getDefault() : Locale.forLanguageTag(language));
	}

	/** Goes back to the system's language; true when done. */
	public static boolean resetLanguage(Context context)
	{
		setLocale(context, Locale.getDefault());
		return true;
	}

	@SuppressWarnings("deprecation")
	private static void setLocale(Context context, Locale locale)
	{
		// Works on a copy, so the resources' own configuration is not changed before
		// updateConfiguration applies it. Only this context's resources are affected.
		Configuration configuration = new Configuration(context.getResources().getConfiguration());
		configuration.setLocale(locale);
		context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
	}

	/** Opens the full-screen recorder of a touch action for that app's screen. */
	public static void openRecorder(Context context, String packageName, String screenTitle, String resourceName)
	{
		// Sent to AccessibleServiceCustomActions with the package, title and view id of the screen
		// to record on.
		StringResolver.sendIntent(context, new Intent(context, AccessibleServiceCustomActions.class)
				.setAction("eu.galsano.accessibilityservice.action.ACTION_FULLSCREEN_TRIGGER")
				.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_PACKAGE_NAME", packageName)
				.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_SCREEN_TITLE", screenTitle)
				.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_ID_RESOURCE_NAME", resourceName));
	}


	/** Shows an overlay dialog with one message and a button that closes it. */
	public static DialogMain showMessageDialog(Context context, WindowManager windowManager, String message)
	{
		DialogMain dialog = new DialogMain(context, windowManager);
		dialog.showTitle(message);
		// The button's listener is given the dialog. The dialog is also returned, so callers can
		// close it from code.
		dialog.showPrimaryButton(context.getString(R.string.ok), new DialogDismissListener(dialog));
		dialog.show();
		return dialog;
	}

	public static Bitmap toBitmap(Drawable drawable)
	{
		// getIntrinsicWidth and getIntrinsicHeight are -1 for drawables without a size, such as a
		// ColorDrawable, and createBitmap rejects sizes below 1. Such drawables therefore become a
		// 1 x 1 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Sets the drawable's bounds to the bitmap's, so a drawable that is also used elsewhere
		// keeps these bounds after the call.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}
}
