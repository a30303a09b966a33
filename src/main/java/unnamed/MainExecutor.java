/*
 * A static front for one shared executor, created once with the argument 1 when the class loads;
 * the class cannot be instantiated.
 */
package unnamed;

import eu.galsano.ubktouch.model.thread_.AccessibleServiceThreadPoolExecutor;

/** Runs tasks on the main thread, in the order they were given. */
public final class MainExecutor
{
	private static final AccessibleServiceThreadPoolExecutor executor = new AccessibleServiceThreadPoolExecutor(1);

	private MainExecutor()
	{
	}

	public static void execute(Runnable task)
	{
		executor.execute(task);
	}
}
