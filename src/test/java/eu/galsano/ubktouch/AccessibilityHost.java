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
import android.provider.Settings;

import java.lang.reflect.Proxy;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Android's side of an accessibility service, for the tests and the start command: it marks the
 * service enabled, binds it and connects it the way the system does once the user has enabled it,
 * holding the service info that the service reads and writes through its connection.
 */
public final class AccessibilityHost
{
	private static int nextConnectionId = 1000;

	private AccessibilityHost()
	{
	}

	public static <T extends AccessibilityService> T connect(Class<T> serviceClass) throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
		String name = context.getPackageName() + "/" + serviceClass.getName();
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
				enabled == null || enabled.isEmpty() ? name : enabled + ":" + name);
		T service = Robolectric.setupService(serviceClass);
		AccessibilityServiceInfo[] info = {new AccessibilityServiceInfo()};
		Binder binder = new Binder();
		IAccessibilityServiceConnection connection = (IAccessibilityServiceConnection) Proxy.newProxyInstance(
				IAccessibilityServiceConnection.class.getClassLoader(), new Class<?>[]{IAccessibilityServiceConnection.class},
				(proxy, method, args) -> {
					switch (method.getName())
					{
						case "getServiceInfo":
							return info[0];
						case "setServiceInfo":
							info[0] = (AccessibilityServiceInfo) args[0];
							return null;
						case "asBinder":
							return binder;
						case "hashCode":
							return System.identityHashCode(proxy);
						case "equals":
							return proxy == args[0];
						default:
							Class<?> type = method.getReturnType();
							return type == boolean.class ? Boolean.FALSE : type.isPrimitive() && type != void.class ? 0 : null;
					}
				});
		IAccessibilityServiceClient.Stub.asInterface(service.onBind(new Intent(AccessibilityService.SERVICE_INTERFACE)))
				.init(connection, nextConnectionId++, new Binder());
		shadowOf(Looper.getMainLooper()).idle();
		return service;
	}
}
