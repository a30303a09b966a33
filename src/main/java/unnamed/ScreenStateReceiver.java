package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import eu.galsano.ubktouch.service.AccessibleService3Manager;

/** Takes the edges down while the screen is off and brings them back when it is on or unlocked. */
public class ScreenStateReceiver extends BroadcastReceiver
{
	private final AccessibleService3Manager service;
	public final IntentFilter filter;

	public ScreenStateReceiver(AccessibleService3Manager service, IntentFilter filter)
	{
		this.service = service;
		this.filter = filter;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
			service.reset();
		else
			service.refresh();
	}
}
