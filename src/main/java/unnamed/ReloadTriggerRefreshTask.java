package unnamed;

import eu.galsano.ubktouch.service.AccessibleService1Triggers;
import eu.galsano.ubktouch.ui.trigger.Trigger;

/** Rebuilds an edge's menu from its settings: style, colours and items. */
public class ReloadTriggerRefreshTask extends EdgeTask
{
	public ReloadTriggerRefreshTask(AccessibleService1Triggers service, int side)
	{
		super(service, side, 0);
	}

	@Override
	void apply(Trigger trigger)
	{
		trigger.refreshMenu(service.lastAction);
	}
}
