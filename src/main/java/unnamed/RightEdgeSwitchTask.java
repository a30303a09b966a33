package unnamed;

import eu.galsano.ubktouch.service.AccessibleService1Triggers;

public class RightEdgeSwitchTask extends EdgeSwitchTask
{
	public RightEdgeSwitchTask(AccessibleService1Triggers service, boolean enabled)
	{
		super(service, 1, enabled);
	}
}
