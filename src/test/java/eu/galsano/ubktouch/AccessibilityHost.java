/*
 * connect works in three steps: it appends the service to the enabled-services secure setting,
 * creates the service through Robolectric, and calls init on its client binder with a proxy
 * connection that answers a service's calls. overlays and touch let a test inspect the windows a
 * service added and feed its views finger events, and swipe chains those touches into one gesture.
 */
package eu.galsano.ubktouch;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.accessibilityservice.IAccessibilityServiceClient;
import android.accessibilityservice.IAccessibilityServiceConnection;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerImpl;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Android's side of an accessibility service, for the tests and the start command: it marks the
 * service enabled, binds it and connects it the way the system does once the user has enabled it,
 * holding the service info that the service reads and writes through its connection.
 */
public final class AccessibilityHost
{
	/**
	 * Incremented on each connect, so every service gets its own connection id.
	 */
	private static int nextConnectionId = 1000;

	private AccessibilityHost()
	{
	}

	public static <T extends AccessibilityService> T connect(Class<T> serviceClass) throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
		String name = context.getPackageName() + "/" + serviceClass.getName();
		// The setting is a colon-separated list: with "a/b" already set, connecting pkg/Svc stores
		// "a/b:pkg/Svc", while a null or empty setting stores the name alone.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
				enabled == null || enabled.isEmpty() ? name : enabled + ":" + name);
		T service = Robolectric.setupService(serviceClass);
		// A one-element array, so the lambda below can replace the info that setServiceInfo
		// stores.
		AccessibilityServiceInfo[] info = {new AccessibilityServiceInfo()};
		Binder binder = new Binder();
		IAccessibilityServiceConnection connection = (IAccessibilityServiceConnection) Proxy.newProxyInstance(
				IAccessibilityServiceConnection.class.getClassLoader(), new Class<?>[]{IAccessibilityServiceConnection.class},
				(proxy, method, args) -> {
					// Only the calls a service needs are answered; any other call returns false
					// for boolean, 0 for other primitive types and null for void or objects.
					switch (method.getName())
					{
						case "getServiceInfo":
							return info[0];
						case "setServiceInfo":
							info[0] = (AccessibilityServiceInfo) args[0];
							return null;
						case "asBinder":
							return binder;
						// Identity hashCode and equals mean two proxy connections are never equal.
						case "hashCode":
							return System.identityHashCode(proxy);
						case "equals":
							return proxy == args[0];
						default:
							Class<?> type = method.getReturnType();
							return type == boolean.class ? Boolean.FALSE : type.isPrimitive() && type != void.class ? 0 : null;
					}
				});
		// onBind returns the service's client binder; init on it is the call the system makes,
		// with the next connection id and a fresh Binder as the token.
		IAccessibilityServiceClient.Stub.asInterface(service.onBind(new Intent(AccessibilityService.SERVICE_INTERFACE)))
				.init(connection, nextConnectionId++, new Binder());
		// Runs what the connection posted to the main looper, so the service has finished
		// connecting before it is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return service;
	}

	/** The overlay windows that the services have added, in the order they were added. */
	public static List<View> overlays()
	{
		WindowManagerImpl windowManager = (WindowManagerImpl) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		List<View> overlays = new ArrayList<>();
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews())
		{
			int type = ((WindowManager.LayoutParams) view.getLayoutParams()).type;
			// Only these two window types count; any other window the app added is skipped.
			if (type == WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY || type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
				overlays.add(view);
		}
		return overlays;
	}

	/** A finger's touch event at screen point (x, y), as the system hands it to a window's view. */
	public static MotionEvent touch(int action, float x, float y)
	{
		MotionEvent.PointerProperties finger = new MotionEvent.PointerProperties();
		finger.toolType = MotionEvent.TOOL_TYPE_FINGER;
		MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
		coords.x = x;
		coords.y = y;
		long now = SystemClock.uptimeMillis();
		// Pointer count 1, with downTime and eventTime both set to now and zero or one in the
		// remaining fields, so each event is a fresh single-finger touch.
		return MotionEvent.obtain(now, now, action, 1, new MotionEvent.PointerProperties[]{finger}, new MotionEvent.PointerCoords[]{coords},
				0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Touches the strip down at (x, y), moves to each point, lifts, and gives the action started, if any. */
	public static Intent swipe(View strip, float x, float y, long holdMs, float... path)
	{
		strip.onTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
		// path holds flat x, y pairs, so {10, 500, 200, 500} sends moves to (10, 500) and (200,
		// 500); it needs at least one pair, because the lift uses its last point.
		for (int i = 0; i < path.length; i += 2)
			strip.onTouchEvent(touch(MotionEvent.ACTION_MOVE, path[i], path[i + 1]));
		// Idling for holdMs runs any delayed main-looper work that falls due before the finger
		// lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
		strip.onTouchEvent(touch(MotionEvent.ACTION_UP, path[path.length - 2], path[path.length - 1]));
		// Gives the next service start that Robolectric recorded and has not yet handed out, or
		// null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}
}
