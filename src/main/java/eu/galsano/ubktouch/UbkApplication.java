/*
 * Prepares the process before any screen or service runs. Paper.init must come before UbkUtil
 * reads or writes the default book. A receiver then stays registered for the process's life and
 * reopens ActivityTuto on each ACCESSIBILITY_PERMISSIONS_JUST_ENABLED broadcast.
 */
package eu.galsano.ubktouch;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import eu.galsano.ubktouch.ui.intro.ActivityTuto;

import io.paperdb.Paper;

/**
 * The app's process: its settings store (Paper) is ready before any screen or service reads it,
 * and a service that was just turned on from the tutorial brings the tutorial back.
 */
public class UbkApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		Paper.init(this);
		// Registered as not exported, so only broadcasts from this app reach it.
		registerReceiver(new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				// Keeps the broadcast's action and extras. FLAG_ACTIVITY_NEW_TASK is needed
				// because the activity is started from the Application, not from an activity.
				startActivity(new Intent(context, ActivityTuto.class).setAction(intent.getAction()).putExtras(intent)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		}, new IntentFilter("ACCESSIBILITY_PERMISSIONS_JUST_ENABLED"), Context.RECEIVER_NOT_EXPORTED);
	}
}
