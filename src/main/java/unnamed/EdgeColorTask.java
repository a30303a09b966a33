/*
 * An EdgeTask that stores a colour under the side's EDGE_COLOR_PREF key and paints the strip's
 * view with it.
 */
package unnamed;

import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.service.AccessibleService1Triggers;
import eu.galsano.ubktouch.ui.trigger.Trigger;

/** Sets an edge strip's colour. */
public class EdgeColorTask extends EdgeTask
{
	public EdgeColorTask(AccessibleService1Triggers service, int side, int value)
	{
		super(service, side, value);
	}

	@Override
	void apply(Trigger trigger)
	{
		UbkUtil.writeSetting("EDGE_COLOR_PREF" + side, value);
		// The setting is written even when the strip has no view; only a present view takes the
		// colour.
		if (trigger.view != null)
			trigger.view.setEdgeColor(value);
	}
}
