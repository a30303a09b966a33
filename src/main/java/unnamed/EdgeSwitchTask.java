/*
 * Encodes on/off as value 1 or 0 to fit EdgeTask; apply decodes it, stores it under the strip's
 * own switch key and hands it, with the service's last action, to the trigger.
 */
package unnamed;

import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.service.AccessibleService1Triggers;
import eu.galsano.ubktouch.ui.trigger.Trigger;

/** Turns one edge's strip on or off. */
public abstract class EdgeSwitchTask extends EdgeTask
{
	EdgeSwitchTask(AccessibleService1Triggers service, int side, boolean enabled)
	{
		super(service, side, enabled ? 1 : 0);
	}

	@Override
	void apply(Trigger trigger)
	{
		UbkUtil.writeSetting(trigger.switchPrefKey, value == 1);
		trigger.setTriggerEnabled(service.lastAction, value == 1);
	}
}
