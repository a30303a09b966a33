package eu.galsano.ubktouch.ui.menu;

import static eu.galsano.ubktouch.AccessibilityHost.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import eu.galsano.ubktouch.AccessibilityHost;
import eu.galsano.ubktouch.AppCompatDelegateImpl;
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
		return overlays.stream().anyMatch(v -> v instanceof Tracker) && overlays.stream().anyMatch(v -> v instanceof Pointer);
	}

	/** Delivers the click that the cursor sent to the service, as Android does, and gives where it was dispatched. */
	private static Point deliverClick(AccessibleService service)
	{
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent click = app.getNextStartedService();
		while (click != null && !click.getAction().equals(ACTION + "CLICK"))
			click = app.getNextStartedService();
		service.onStartCommand(click, 0, 1);
		List<?> gestures = shadowOf(service).getGesturesDispatched();
		assertEquals(1, gestures.size());
		return new Point(click.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_START_X", -1), click.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_START_Y", -1));
	}

	@Test
	public void aSwipeFromTheLeftStripDrivesTheCursorAndReleaseClicksAtThePointer() throws Exception
	{
		AppCompatDelegateImpl.j.c("CHOOSE_UI_PREF0", 3);
		AccessibleService service = AccessibilityHost.connect(AccessibleService.class);
		View strip = service.triggers[0].view;
		strip.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 300));
		assertTrue(service.triggers[0].menu instanceof MenuCursor);
		strip.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 300));
		assertTrue(cursorShown());
		CursorController cursor = service.triggers[0].menu.cursor;
		Point before = cursor.getTarget();
		strip.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 250));
		Point target = cursor.getTarget();
		assertTrue(target.x > before.x && target.y < before.y);

		strip.onTouchEvent(touch(MotionEvent.ACTION_UP, 100, 250));
		assertEquals(target, deliverClick(service));
		assertFalse(cursorShown());
	}

	@Test
	public void restingCountsDownAndClicks() throws Exception
	{
		AppCompatDelegateImpl.j.c("CHOOSE_UI_PREF0", 3);
		AccessibleService service = AccessibilityHost.connect(AccessibleService.class);
		View strip = service.triggers[0].view;
		strip.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 300));
		strip.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 300));
		Point target = service.triggers[0].menu.cursor.getTarget();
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
}
