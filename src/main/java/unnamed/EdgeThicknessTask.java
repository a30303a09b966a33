/*
 * An EdgeTask that stores a thickness under the side's EDGE_THICKNESS_PREF key and then asks the
 * trigger for a new layout.
 */
package unnamed;

import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.service.AccessibleService1Triggers;
import eu.galsano.ubktouch.ui.trigger.Trigger;

/** Sets an edge strip's thickness (px). */
public class EdgeThicknessTask extends EdgeTask
{
	public EdgeThicknessTask(AccessibleService1Triggers service, int side, int value)
	{
		super(service, side, value);
	}

	@Override
	void apply(Trigger trigger)
	{
		UbkUtil.writeSetting("EDGE_THICKNESS_PREF" + side, value);
		trigger.updateLayout(0);
	}
}
