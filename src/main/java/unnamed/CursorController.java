/*
 * Runs a cursor made of two overlay windows on a main-thread handler. The first moveTo with reset
 * builds the views, sets the reference point and adds the windows; start arms the countdown; each
 * later moveTo moves both windows and restarts the countdown on real movement. The countdown
 * Runnable ticks and then calls click, which sends an intent with the target point to
 * AccessibleService. stop and hide cancel pending ticks and remove the windows. The shown, clicked
 * and active flags, shared by every method, keep windows from being added twice and a touch from
 * clicking twice.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.service.AccessibleService;
import eu.galsano.ubktouch.ui.menu.cursor.Pointer;
import eu.galsano.ubktouch.ui.menu.cursor.Tracker;

/**
 * The cursor: a tracker circle under the finger and a pointer that moves GAIN times as far from
 * the point where the cursor started, so a finger near the edge reaches the whole screen. When the
 * finger rests, a countdown of three ticks runs on the tracker and then clicks at the pointer;
 * stop() clicks there too, unless the countdown already did. The click is sent to the main service,
 * which dispatches it as a gesture.
 */
public class CursorController
{
	/**
	 * Example: with reference x 100 and the finger at 140, the pointer goes to 100 + 40 * 3 = 220,
	 * before clamping.
	 */
	static final int GAIN = 3;
	/**
	 * Side of the pointer window in px; place subtracts half of it, 24, to centre the pointer on
	 * the target.
	 */
	static final int POINTER_SIZE = 48;
	/** A move shorter than this (px) counts as resting. */
	static final int REST_SLOP = 10;

	public final Context context;
	public final WindowManager windowManager;
	public final View overlay;
	public Tracker tracker;
	public Pointer pointer;
	public float cursorSize;
	/**
	 * cursorTrailEffect and countdownAppearance start at -1 and are passed unchanged to Pointer
	 * and Tracker in createViews.
	 */
	public int side, rotation, cursorTrailEffect = -1, countdownAppearance = -1;
	public int trackerDoubleClick, dynamicVerticalReferencePoint, trackerClickOutside, trackerClickOutsideSecondFinger, doubleClickExtra;
	/**
	 * active lets the countdown run and click; stopRequested makes the next countdown tick or
	 * finger move hide the cursor instead.
	 */
	public boolean trackerFling, active, released, positioned, cursorVisible, stopRequested;
	public Boolean shortPressVibrateFollowSystem, vibrateFollowSystem;
	public Integer shortPressVibratePeriod, vibratePeriod;
	/**
	 * Read in the constructor and in onConfigChanged; place clamps the target to it.
	 */
	public Point screenSize;
	/** A position to apply to the cursor once its menu is rebuilt; x -1 for none. */
	public final Point pendingPosition = new Point(-1, -1);

	/**
	 * Bound to the main looper, so countdown ticks run on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * reference is the point the movement is amplified from, finger the last finger point, target
	 * the clamped point where a click lands.
	 */
	private final Point reference = new Point();
	private final Point finger = new Point();
	private final Point target = new Point();
	/**
	 * Made on the first place call and reused, so later placements only change x and y.
	 */
	private WindowManager.LayoutParams trackerParams, pointerParams;
	/**
	 * shown: the windows are added; clicked: this touch has already sent its click; tick:
	 * countdown steps taken.
	 */
	private boolean shown, clicked;
	private int tick;

	/**
	 * First posted after holdDuration, then every third of tickDuration: ticks 1 to 3 show state 2
	 * with the tick number, and the fourth run clicks. With holdDuration 500 and tickDuration 900
	 * the click comes 500 + 3 * 300 = 1400 ms after the last real move.
	 */
	private final Runnable countdown = new Runnable()
	{
		@Override
		public void run()
		{
			if (stopRequested)
			{
				hide();
				return;
			}
			// An inactive or already clicked cursor ends the chain here without posting again.
			if (!active || clicked)
				return;
			tick++;
			if (tick <= 3)
			{
				tracker.setState(2);
				tracker.setTick(tick);
				handler.postDelayed(this, tracker.tickDuration / 3);
			}
			else
				click();
		}
	};

	/**
	 * Screen size and rotation are read once here and refreshed only by onConfigChanged; no views
	 * exist until createViews or the first moveTo.
	 */
	public CursorController(Context context, WindowManager windowManager, int side, View overlay)
	{
		this.context = context;
		this.windowManager = windowManager;
		this.side = side;
		this.overlay = overlay;
		screenSize = UbkUtil.screenSize(windowManager);
		rotation = UbkUtil.displayRotation(context);
	}

	/** The x where the cursor starts. */
	public void init(int x)
	{
		// Only x is set; reference.y keeps its value until a moveTo with reset.
		reference.x = x;
	}

	/** Builds the tracker and the pointer views at the current settings. */
	public void createViews()
	{
		// Saved before removeViews clears shown, so views rebuilt while on screen are added back.
		boolean wasShown = shown;
		removeViews();
		tracker = new Tracker(context, Math.max(1, (int) cursorSize), countdownAppearance);
		pointer = new Pointer(context);
		pointer.setCursorTrailEffect(cursorTrailEffect);
		if (wasShown)
			addViews();
	}

	/** Puts the cursor at (x, y) and shows it; with reset, the pointer starts from there. */
	public void moveTo(int x, int y, boolean reset)
	{
		// The first use builds the views at the current settings.
		if (tracker == null)
			createViews();
		// With reset the offset from the reference is zero, so the pointer starts under the
		// finger.
		if (reset)
			reference.set(x, y);
		place(x, y);
		if (!shown)
			addViews();
		cursorVisible = true;
	}

	/** The finger moved to (x, y): the tracker follows it and the pointer moves GAIN times as far. */
	public void moveTo(int x, int y)
	{
		if (stopRequested)
		{
			hide();
			return;
		}
		// After a click the cursor stays frozen at the point it clicked.
		if (tracker == null || clicked)
			return;
		// Compared with the previous finger point before place overwrites it: a move of 5 px right
		// and 3 px down counts as resting and the countdown keeps running, while 10 px in either
		// axis restarts it.
		boolean resting = Math.abs(x - finger.x) < REST_SLOP && Math.abs(y - finger.y) < REST_SLOP;
		place(x, y);
		// Before start or after hide, moves update the positions without any countdown.
		if (active && !resting)
			restartCountdown();
	}

	private void place(int x, int y)
	{
		finger.set(x, y);
		// Clamped to 0..size - 1: with a width of 1080, a computed x of 1200 becomes 1079 and -30
		// becomes 0.
		target.set(clamp(reference.x + (x - reference.x) * GAIN, screenSize.x), clamp(reference.y + (y - reference.y) * GAIN, screenSize.y));
		if (trackerParams == null)
		{
			int size = Math.max(1, (int) cursorSize);
			int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
			trackerParams = UbkUtil.windowParams(size, size, 0, 0, Gravity.TOP | Gravity.START, flags);
			pointerParams = UbkUtil.windowParams(POINTER_SIZE, POINTER_SIZE, 0, 0, Gravity.TOP | Gravity.START, flags);
		}
		// Window x and y give the top-left corner, so half of each window's size is subtracted to
		// centre it.
		trackerParams.x = x - trackerParams.width / 2;
		trackerParams.y = y - trackerParams.height / 2;
		pointerParams.x = target.x - POINTER_SIZE / 2;
		pointerParams.y = target.y - POINTER_SIZE / 2;
		// Before the windows are added only the params change; addViews uses them later.
		if (shown)
		{
			UbkUtil.updateWindow(windowManager, tracker, trackerParams);
			UbkUtil.updateWindow(windowManager, pointer, pointerParams);
		}
	}

	private static int clamp(int value, int max)
	{
		return Math.max(0, Math.min(max - 1, value));
	}

	/** Where a click would land now. */
	public Point getTarget()
	{
		// A new Point, so callers cannot move the stored target.
		return new Point(target);
	}

	/** The finger now drives the cursor; resting starts the countdown. */
	public void start()
	{
		// Clearing clicked and stopRequested lets a new touch click again after an earlier one;
		// the tracker must exist, so moveTo has to run first.
		active = true;
		clicked = false;
		stopRequested = false;
		restartCountdown();
	}

	private void restartCountdown()
	{
		// Removing the pending tick first keeps a single countdown chain; tick -1 and state 0
		// reset the tracker's display.
		handler.removeCallbacks(countdown);
		tick = 0;
		tracker.setTick(-1);
		tracker.setState(0);
		handler.postDelayed(countdown, tracker.holdDuration);
	}

	/** The finger let go: clicks at the pointer unless the countdown did, and hides the cursor. */
	public void stop()
	{
		// Only an active cursor that has not yet clicked sends a click on release; hide follows in
		// every case.
		if (active && !clicked)
			click();
		hide();
	}

	private void click()
	{
		// clicked is set first, so a tick already queued or a later stop adds no second click.
		clicked = true;
		handler.removeCallbacks(countdown);
		tracker.setTick(-1);
		tracker.setState(1);
		UbkUtil.clickFeedback(context, shortPressVibrateFollowSystem, shortPressVibratePeriod);
		// trackerDoubleClick 1 picks the DOUBLE_CLICK action and any other value CLICK; the
		// target's x and y travel as start extras.
		Intent intent = new Intent(context, AccessibleService.class)
				.setAction("eu.galsano.accessibilityservice.action." + (trackerDoubleClick == 1 ? "DOUBLE_CLICK" : "CLICK"))
				.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_START_X", target.x)
				.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_START_Y", target.y);
		StringResolver.sendIntent(context, intent);
	}

	/** Whether the touch that drove the cursor is over: it has clicked. */
	public boolean isTouchEnded()
	{
		return clicked;
	}

	/** Removes the cursor's windows. */
	public void hide()
	{
		// Cancelling first means no pending tick runs once the windows are gone.
		handler.removeCallbacks(countdown);
		active = false;
		cursorVisible = false;
		removeViews();
	}

	private void addViews()
	{
		UbkUtil.addWindow(windowManager, tracker, trackerParams);
		UbkUtil.addWindow(windowManager, pointer, pointerParams);
		shown = true;
	}

	private void removeViews()
	{
		// The guard keeps windows that were never added from being removed.
		if (shown)
		{
			UbkUtil.removeWindow(windowManager, tracker);
			UbkUtil.removeWindow(windowManager, pointer);
		}
		shown = false;
	}

	/** The screen size changed: keeps the cursor on screen. */
	public void onScreenSizeChanged()
	{
		// The reference is clamped to the current size, then the last finger point is replayed
		// through place, which recomputes and clamps the target.
		reference.set(clamp(reference.x, screenSize.x), clamp(reference.y, screenSize.y));
		if (tracker != null)
			place(finger.x, finger.y);
	}

	public void onConfigChanged()
	{
		// Rotation and size are read again before clamping, since the clamp uses screenSize.
		rotation = UbkUtil.displayRotation(context);
		screenSize = UbkUtil.screenSize(context);
		onScreenSizeChanged();
	}
}
