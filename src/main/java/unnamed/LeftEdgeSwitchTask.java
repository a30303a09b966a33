/*
 * A switch task for side 0, the left edge; the right edge uses side 1.
 */
package unnamed;

import eu.galsano.ubktouch.service.AccessibleService1Triggers;

public class LeftEdgeSwitchTask extends EdgeSwitchTask
{
	public LeftEdgeSwitchTask(AccessibleService1Triggers service, boolean enabled)
	{
		super(service, 0, enabled);
	}
}
