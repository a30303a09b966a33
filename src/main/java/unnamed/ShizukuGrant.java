/*
 * Each call has three outcomes. Without a Shizuku binder it returns silently. Without the
 * permission it only sends a request, whose answer ShizukuListener picks up by REQUEST_CODE.
 * Otherwise it binds a connection that makes the call, unbinds and runs done.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;

import eu.galsano.ubktouch.IUserService;
import eu.galsano.ubktouch.MyUserService;
import rikka.shizuku.Shizuku;

/**
 * Grants the app WRITE_SECURE_SETTINGS through Shizuku: with Shizuku's permission it starts
 * MyUserService in Shizuku's shell process and asks it; without, it asks for the permission first.
 */
public final class ShizukuGrant
{
	/**
	 * Ties the permission request here to the result check in ShizukuListener.
	 */
	public static final int REQUEST_CODE = 123;

	private ShizukuGrant()
	{
	}

	public static void grant(Context context, Runnable done)
	{
		if (!Shizuku.pingBinder())
			return;
		if (Shizuku.checkSelfPermission() != PackageManager.PERMISSION_GRANTED)
		{
			Shizuku.requestPermission(REQUEST_CODE);
			return;
		}
		Shizuku.UserServiceArgs args = new Shizuku.UserServiceArgs(new ComponentName(context.getPackageName(), MyUserService.class.getName()))
				.daemon(false).processNameSuffix("service").version(1);
		Shizuku.bindUserService(args, new ServiceConnection()
		{
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder)
			{
				try
				{
					// The boolean result is not checked, and a RemoteException goes to
					// ErrorReporter while the flow carries on.
					IUserService.Stub.asInterface(binder).grantSecureSettingsPermission(context.getPackageName());
				}
				catch (RemoteException e)
				{
					ErrorReporter.report(e);
				}
				// Unbinds right after the one call, passing true to remove the user service; done
				// then runs on MainExecutor whether the call succeeded, returned false or threw.
				Shizuku.unbindUserService(args, this, true);
				MainExecutor.execute(done);
			}

			@Override
			public void onServiceDisconnected(ComponentName name)
			{
			}
		});
	}
}
