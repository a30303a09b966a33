/*
 * Captures service, side and value when made but reads the trigger only when run, so a strip
 * created or removed in between is seen.
 */
package unnamed;

import eu.galsano.ubktouch.service.AccessibleService1Triggers;
import eu.galsano.ubktouch.ui.trigger.Trigger;

/** Applies a changed setting of one edge (0 left, 1 right, 2 bottom) to its strip, if it exists. */
public abstract class EdgeTask implements Runnable
{
	final AccessibleService1Triggers service;
	final int side;
	final int value;

	EdgeTask(AccessibleService1Triggers service, int side, int value)
	{
		this.service = service;
		this.side = side;
		this.value = value;
	}

	abstract void apply(Trigger trigger);

	@Override
	public void run()
	{
		// side indexes the triggers array; a null slot drops the change, setting included, since
		// every write happens inside apply.
		Trigger trigger = service.triggers[side];
		if (trigger != null)
			apply(trigger);
	}
}
