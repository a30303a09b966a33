/*
 * An EdgeSwitchTask for edge index 2, passing enabled through.
 */
package unnamed;

import eu.galsano.ubktouch.service.AccessibleService1Triggers;

public class BottomEdgeSwitchTask extends EdgeSwitchTask
{
	public BottomEdgeSwitchTask(AccessibleService1Triggers service, boolean enabled)
	{
		super(service, 2, enabled);
	}
}
