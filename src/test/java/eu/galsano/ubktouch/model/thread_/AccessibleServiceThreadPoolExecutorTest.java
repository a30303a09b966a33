/*
 * Submits two tasks from a worker thread and checks that they wait for the main looper: nothing
 * runs until it idles, and then both run in order on the main looper.
 */
package eu.galsano.ubktouch.model.thread_;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessibleServiceThreadPoolExecutorTest
{
	@Test
	public void executedTasksRunInOrderOnTheMainThread() throws Exception
	{
		AccessibleServiceThreadPoolExecutor executor = new AccessibleServiceThreadPoolExecutor(2);
		List<String> ran = new ArrayList<>();
		Thread worker = new Thread(() -> {
			executor.execute(() -> ran.add("first on " + Looper.myLooper()));
			executor.execute(() -> ran.add("second"));
		});
		worker.start();
		worker.join();
		// The worker has already finished, so an empty list shows that execute only queued the
		// tasks.
		assertEquals(0, ran.size());

		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("first on " + Looper.getMainLooper(), "second"), ran);
		executor.shutdownNow();
	}
}
