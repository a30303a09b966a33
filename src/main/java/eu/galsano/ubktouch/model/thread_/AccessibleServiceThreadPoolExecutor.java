package eu.galsano.ubktouch.model.thread_;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** This class forces all the executed tasks to be invoked on the main thread (UI Thread),
 *  by posting them to a Handler bound to Looper.getMainLooper().
 * */
public class AccessibleServiceThreadPoolExecutor extends ScheduledThreadPoolExecutor
{
	/**
	 * Bound to the main looper, so every command passed to execute runs on the UI thread, in the
	 * order it was posted.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public AccessibleServiceThreadPoolExecutor(int corePoolSize)
	{
		super(corePoolSize);
	}

	public AccessibleServiceThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue)
	{
		super(corePoolSize);
	}



	@Override
	public void afterExecute(Runnable r, Throwable t)
	{
		super.afterExecute(r, t);
	}



	@Override
	public void execute(Runnable command)
	{
		// Hands the command to the main looper instead of a pool thread, so it must not block the
		// UI.
		handler.post(command);
	}
}
