/*
 * On any broadcast it refreshes the tutorial's current slide when that slide is a TutoSlide,
 * KeySlide included; the intent's contents are not read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import eu.galsano.ubktouch.ui.intro.ActivityTuto;

/** An action recorded during the tutorial: the current slide shows it. */
public class RecordedActionsReceiver extends BroadcastReceiver
{
	private final int mode;
	private final ActivityTuto activity;

	public RecordedActionsReceiver(int mode, ActivityTuto activity)
	{
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (activity.currentSlide instanceof TutoSlide)
			((TutoSlide) activity.currentSlide).refresh();
	}
}
