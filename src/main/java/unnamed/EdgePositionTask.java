/*
 * An EdgeTask that stores a position percent under the side's EDGE_POSITION_PREF key and then asks
 * the trigger for a new layout.
 */
package unnamed;

import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.service.AccessibleService1Triggers;
import eu.galsano.ubktouch.ui.trigger.Trigger;

/** Sets where an edge strip sits along the edge, in percent. */
public class EdgePositionTask extends EdgeTask
{
	public EdgePositionTask(AccessibleService1Triggers service, int side, int value)
	{
		super(service, side, value);
	}

	@Override
	void apply(Trigger trigger)
	{
		UbkUtil.writeSetting("EDGE_POSITION_PREF" + side, value);
		// As in the height and thickness tasks, the setting is written first.
		trigger.updateLayout(0);
	}
}
