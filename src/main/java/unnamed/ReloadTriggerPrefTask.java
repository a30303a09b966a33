/*
 * An edge task that has the side's trigger re-read its enabled setting, passing along the
 * service's last action.
 */
package unnamed;

import eu.galsano.ubktouch.service.AccessibleService1Triggers;
import eu.galsano.ubktouch.ui.trigger.Trigger;

/** Re-reads whether an edge's strip is on. */
public class ReloadTriggerPrefTask extends EdgeTask
{
	public ReloadTriggerPrefTask(AccessibleService1Triggers service, int side)
	{
		super(service, side, 0);
	}

	@Override
	void apply(Trigger trigger)
	{
		trigger.refreshEnabled(service.lastAction);
	}
}
