/*
 * Sleeps SETTLE_MS on whichever thread runs it, then posts a task that clears overlayStart and
 * rebuilds the triggers only while the service is still launched.
 */
package unnamed;

import eu.galsano.ubktouch.service.AccessibleService1Triggers;

/** Lets the screen settle, then puts the edges back on the main thread. */
public class ServiceStarterRunnable implements Runnable
{
	static final long SETTLE_MS = 500;
	private final AccessibleService1Triggers service;

	public ServiceStarterRunnable(AccessibleService1Triggers service)
	{
		this.service = service;
	}

	@Override
	public void run()
	{
		try
		{
			Thread.sleep(SETTLE_MS);
		}
		catch (InterruptedException e)
		{
			// An interrupt cuts the wait short but the triggers are still restored, and the
			// interrupt flag is set again for the caller.
			Thread.currentThread().interrupt();
		}
		MainExecutor.execute(() -> {
			service.overlayStart = false;
			if (service.serviceLaunched)
				service.initializeTriggers();
		});
	}
}
