/*
 * Walks the service's pending triggers and drops each one whose view is already gone or whose
 * removeView call succeeds; the rest stay for a later run.
 */
package unnamed;

import eu.galsano.ubktouch.service.AccessibleService1Triggers;
import eu.galsano.ubktouch.ui.trigger.Trigger;

import java.util.Iterator;

/** Once the edges are taken down, removes again the strips whose windows would not go. */
public class PostStopTask implements Runnable
{
	private final AccessibleService1Triggers service;

	public PostStopTask(AccessibleService1Triggers service)
	{
		this.service = service;
	}

	@Override
	public void run()
	{
		for (Iterator<Trigger> it = service.pendingTriggers.iterator(); it.hasNext(); )
		{
			Trigger trigger = it.next();
			// Removing through the iterator avoids a ConcurrentModificationException during the
			// loop.
			if (trigger.view == null || trigger.removeView())
				it.remove();
		}
	}
}
