/*
 * Updates the service's accessibility flags first, then rebuilds the side's trigger menu using the
 * service's last action.
 */
package unnamed;

import java.lang.ref.WeakReference;

import eu.galsano.ubktouch.service.AccessibleService1Triggers;
import eu.galsano.ubktouch.ui.trigger.Trigger;

/** Rebuilds an edge's menu from its settings: style (the cursor's among them), colours and items. */
public class ReloadTriggerRefreshTask extends EdgeTask
{
	public ReloadTriggerRefreshTask(AccessibleService1Triggers service, int side)
	{
		super(service, side, 0);
	}

	@Override
	void apply(Trigger trigger)
	{
		// The helper receives the base context wrapped in a WeakReference rather than the context
		// itself.
		AccessibilityHelper.updateFlags(new WeakReference<>(service.getBaseContext()), true, false);
		trigger.refreshMenu(service.lastAction);
	}
}
