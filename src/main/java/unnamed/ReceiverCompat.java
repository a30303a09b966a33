package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** Registers a receiver of the app's own broadcasts. */
public final class ReceiverCompat
{
	private ReceiverCompat()
	{
	}

	public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter)
	{
		context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
	}
}
