/*
 * Drives the cursor menu of the side strips through touch events on the left strip's view and
 * checks the cursor overlays, the target point and the click that results. A swipe shows a Tracker
 * and a Pointer, moving steers the target, and a release or two seconds of rest starts the service
 * with a CLICK intent. The deliverClick helper hands that intent back to the service as Android
 * would and reads the point from its extras. A long press is passed through to the app under the
 * strip, a cancel runs nothing, and one test draws the tracker to check its fill colour.
 */
package eu.galsano.ubktouch.ui.menu;

import static eu.galsano.ubktouch.AccessibilityHost.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import eu.galsano.ubktouch.AccessibilityHost;
import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.service.AccessibleService;
import eu.galsano.ubktouch.ui.menu.cursor.Pointer;
import eu.galsano.ubktouch.ui.menu.cursor.Tracker;

import io.paperdb.Paper;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import unnamed.CursorController;

@RunWith(RobolectricTestRunner.class)
public class CursorTest
{
	static final String ACTION = "eu.galsano.accessibilityservice.action.";

	@Before
	public void clearSettings()
	{
		Paper.book().destroy();
	}

	private static boolean cursorShown()
	{
		List<View> overlays = AccessibilityHost.overlays();
		// The cursor counts as shown only when both its overlays are up.
		return overlays.stream().anyMatch(v -> v instanceof Tracker) && overlays.stream().anyMatch(v -> v instanceof Pointer);
	}

	/** Delivers the click that the cursor sent to the service, as Android does, and gives where it was dispatched. */
	private static Point deliverClick(AccessibleService service)
	{
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent click = app.getNextStartedService();
		// Other services may be started before the click, so they are skipped until a CLICK intent
		// turns up.
		while (click != null && !click.getAction().equals(ACTION + "CLICK"))
			click = app.getNextStartedService();
		service.onStartCommand(click, 0, 1);
		List<?> gestures = shadowOf(service).getGesturesDispatched();
		// Exactly one gesture is expected from the click, and the point returned is the start x
		// and y it carried.
		assertEquals(1, gestures.size());
		return new Point(click.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_START_X", -1), click.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_START_Y", -1));
	}

	@Test
	public void aSwipeFromTheLeftStripDrivesTheCursorAndReleaseClicksAtThePointer() throws Exception
	{
		// The left strip is set to 3, which the test expects to give a MenuCursor on touch down.
		UbkUtil.writeSetting("CHOOSE_UI_PREF0", 3);
		AccessibleService service = AccessibilityHost.connect(AccessibleService.class);
		View strip = service.triggers[0].view;
		strip.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 300));
		assertTrue(service.triggers[0].menu instanceof MenuCursor);
		// A 50-pixel move from the touch down is what brings the cursor overlays up.
		strip.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 300));
		assertTrue(cursorShown());
		CursorController cursor = service.triggers[0].menu.cursor;
		Point before = cursor.getTarget();
		strip.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 250));
		Point target = cursor.getTarget();
		// Moving the finger right and up moves the target right and up as well.
		assertTrue(target.x > before.x && target.y < before.y);

		strip.onTouchEvent(touch(MotionEvent.ACTION_UP, 100, 250));
		// Release clicks at the last target and takes the cursor down.
		assertEquals(target, deliverClick(service));
		assertFalse(cursorShown());
	}

	@Test
	public void restingCountsDownAndClicks() throws Exception
	{
		UbkUtil.writeSetting("CHOOSE_UI_PREF0", 3);
		AccessibleService service = AccessibilityHost.connect(AccessibleService.class);
		View strip = service.triggers[0].view;
		strip.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 300));
		strip.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 300));
		Point target = service.triggers[0].menu.cursor.getTarget();
		// Two seconds without moving are enough for the countdown to send the click at the target.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(target, deliverClick(service));
	}

	@Test
	public void theServiceShowsTheCursorOnTheRightAndStopRemovesIt() throws Exception
	{
		AccessibleService service = AccessibilityHost.connect(AccessibleService.class);
		service.onStartCommand(new Intent(ACTION + "ACTION_SHOW_CURSOR_RIGHT"), 0, 1);
		assertTrue(cursorShown());
		assertEquals(1, service.cursorController.side);

		service.onStartCommand(new Intent(ACTION + "STOP"), 0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(cursorShown());
	}

	/** How many clicks the left cursor strip passed through to the app under it. */
	private static int clicksPassedUnder()
	{
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		int clicks = 0;
		for (Intent sent = app.getNextStartedService(); sent != null; sent = app.getNextStartedService())
			clicks += sent.getAction().equals(ACTION + "ACTION_PASS_CLICK_UNDER0") ? 1 : 0;
		return clicks;
	}

	@Test
	public void aLongPressEndsTheGestureAndACancelRunsNothing() throws Exception
	{
		UbkUtil.writeSetting("CHOOSE_UI_PREF0", 3);
		AccessibleService service = AccessibilityHost.connect(AccessibleService.class);
		View strip = service.triggers[0].view;
		strip.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 300));
		// Holding still for a second before release passes exactly one click through to the app
		// under the strip.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		strip.onTouchEvent(touch(MotionEvent.ACTION_UP, 10, 300));
		assertEquals(1, clicksPassedUnder());

		strip.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 300));
		// A cancel right after touch down passes nothing through, even after the hold time.
		strip.onTouchEvent(touch(MotionEvent.ACTION_CANCEL, 10, 300));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, clicksPassedUnder());

		strip.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 300));
		strip.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 300));
		assertTrue(cursorShown());
		// A cancel while the cursor is shown removes it, and no CLICK follows even after the
		// two-second rest time.
		strip.onTouchEvent(touch(MotionEvent.ACTION_CANCEL, 60, 300));
		assertFalse(cursorShown());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream().anyMatch(i -> i.getAction().equals(ACTION + "CLICK")));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theTrackerIsFilledInItsStatesColour() throws Exception
	{
		UbkUtil.writeSetting("CHOOSE_UI_PREF0", 3);
		AccessibleService service = AccessibilityHost.connect(AccessibleService.class);
		View strip = service.triggers[0].view;
		strip.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 300));
		strip.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 300));
		Tracker tracker = service.triggers[0].menu.cursor.tracker;

		tracker.setState(2);
		// The tracker is drawn on a square twice its center value, so the center pixel lies inside
		// its fill.
		Bitmap drawn = Bitmap.createBitmap(tracker.center * 2, tracker.center * 2, Bitmap.Config.ARGB_8888);
		tracker.onDraw(new Canvas(drawn));
		Bitmap waiting = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		new Canvas(waiting).drawColor(tracker.colorWaitingRing);
		// The expected colour is the waiting fill drawn over the waiting ring colour, so any
		// see-through part of the fill blends with the ring as on screen.
		new Canvas(waiting).drawColor(tracker.colorWaiting);
		int want = waiting.getPixel(0, 0), got = drawn.getPixel(tracker.center, tracker.center);
		// Only red and green are compared, each within 2, to allow for rounding in the blend.
		assertEquals(Color.red(want), Color.red(got), 2);
		assertEquals(Color.green(want), Color.green(got), 2);
	}
}
