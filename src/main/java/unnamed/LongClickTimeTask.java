/*
 * Stores an edge's long-press time under a key ending in the side, so side 1 gives
 * LONG_CLICK_WAITING_TIME_PREF1, then refreshes that edge's menu.
 */
package unnamed;

import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.service.AccessibleService1Triggers;
import eu.galsano.ubktouch.ui.trigger.Trigger;

/** Sets an edge's long-press time (ms); its menu is rebuilt to read it. */
public class LongClickTimeTask extends EdgeTask
{
	public LongClickTimeTask(AccessibleService1Triggers service, int side, int value)
	{
		super(service, side, value);
	}

	@Override
	void apply(Trigger trigger)
	{
		UbkUtil.writeSetting("LONG_CLICK_WAITING_TIME_PREF" + side, value);
		// This runs after the write, so the rebuilt menu sees the new value.
		trigger.refreshMenu(service.lastAction);
	}
}
