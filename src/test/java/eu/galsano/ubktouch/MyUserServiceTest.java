/*
 * Each test drives the service through a real IUserService.Stub.Proxy. Where the service may end
 * its process, a SecurityManager turns System.exit into an Exited exception, and releaseExit
 * removes it after every test.
 */
package eu.galsano.ubktouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.security.Permission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Calls MyUserService as the app's client does: through IUserService's proxy, so every call is a binder transaction. */
@RunWith(RobolectricTestRunner.class)
public class MyUserServiceTest
{
	/** Thrown instead of ending the test JVM when the service exits its process. */
	static class Exited extends SecurityException
	{
		/**
		 * The status that was passed to System.exit, for tests that catch Exited directly.
		 */
		final int status;

		Exited(int status)
		{
			super("exit " + status);
			this.status = status;
		}
	}

	private static IUserService client(MyUserService service) throws Exception
	{
		// Stub.asInterface would return the local object for a same-process binder and skip
		// parceling, so the generated Proxy is built by reflection instead.
		Constructor<?> proxy = Class.forName("eu.galsano.ubktouch.IUserService$Stub$Proxy").getDeclaredConstructor(IBinder.class);
		proxy.setAccessible(true);
		return (IUserService) proxy.newInstance(service.asBinder());
	}

	@SuppressWarnings("removal")
	private static void trapExit()
	{
		System.setSecurityManager(new SecurityManager()
		{
			// Every other check is allowed, so only exiting is blocked.
			@Override
			public void checkPermission(Permission perm)
			{
			}

			@Override
			public void checkExit(int status)
			{
				throw new Exited(status);
			}
		});
	}

	@After
	@SuppressWarnings("removal")
	public void releaseExit()
	{
		System.setSecurityManager(null);
	}

	@Test
	public void destroyExitsTheProcess() throws Exception
	{
		IUserService service = client(new MyUserService());
		// The live client is attached before trapExit, so any exit that is caught must come from
		// destroy.
		service.attachClient(new Binder());
		trapExit();
		try
		{
			service.destroy();
			fail("destroy returned");
		}
		catch (SecurityException e)
		{
			assertEquals("exit 0", e.getMessage());
		}
	}

	@Test
	public void aClientAlreadyDeadEndsTheService() throws Exception
	{
		// A binder whose linkToDeath throws RemoteException, as it does for a process that is
		// already gone; every other method returns false.
		IBinder deadClient = (IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(), new Class<?>[]{IBinder.class}, (proxy, method, args) -> {
			if (method.getName().equals("linkToDeath"))
				throw new RemoteException("client died");
			return false;
		});
		trapExit();
		try
		{
			// Called on the service directly, not through the proxy, so Exited arrives unchanged
			// and its status can be read.
			new MyUserService().attachClient(deadClient);
			fail("the service outlived its client");
		}
		catch (Exited e)
		{
			assertEquals(0, e.status);
		}
	}

	/** The system context and the pm command exist only in Android's shell process: here each call answers its failure value. */
	@Test
	public void callsThatTheSystemCannotAnswerReturnTheirFailureValues() throws Exception
	{
		IUserService service = client(new MyUserService());
		assertFalse(service.putSecureSetting("enabled_accessibility_services", "a/b"));
		assertNull(service.getGlobalSetting("policy_control"));
		// The default of 7 that was passed in comes back, and getRecents gives an empty list
		// rather than null.
		assertEquals(7, service.getSystemSettingInt("screen_brightness", 7));
		assertFalse(service.grantSecureSettingsPermission("eu.galsano.ubktouch"));
		assertTrue(service.getRecents(5, false).isEmpty());
		assertNull(service.previousApp());
	}
}
