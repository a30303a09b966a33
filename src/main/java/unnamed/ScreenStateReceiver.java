/*
 * Reacts to screen broadcasts for the edge service. A screen-off broadcast resets the service only
 * while its triggers are active, and every other broadcast that reaches this receiver refreshes
 * it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import eu.galsano.ubktouch.service.AccessibleService1Triggers;
import eu.galsano.ubktouch.service.AccessibleService3Manager;

/** Takes the shown edges down while the screen is off and brings them back when it is on or unlocked. */
public class ScreenStateReceiver extends BroadcastReceiver
{
	private final AccessibleService3Manager service;
	/**
	 * Public and only held here; this class never reads it.
	 */
	public final IntentFilter filter;

	public ScreenStateReceiver(AccessibleService3Manager service, IntentFilter filter)
	{
		this.service = service;
		this.filter = filter;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// only strips that are up are taken down, so the screen turning on brings back only those
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
		{
			// The cast requires the service passed in to also be an AccessibleService1Triggers, or
			// it throws ClassCastException.
			if (((AccessibleService1Triggers) service).triggersActive.get())
				service.reset();
		}
		else
			service.refresh();
	}
}
