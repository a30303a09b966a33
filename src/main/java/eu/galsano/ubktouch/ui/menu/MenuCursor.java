package eu.galsano.ubktouch.ui.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.WindowManager;

import eu.galsano.ubktouch.UbkUtil;

import unnamed.EdgeOverlay;
import unnamed.MenuItem;

/**
 * Menu acting on the front slot. A short tap runs itemSlots[0], a long press runs its sub item,
 * and dragging moves the cursor instead. With no front item, any move starts a drag.
 */
@SuppressLint("ViewConstructor")
public class MenuCursor extends MenuLeftRight {

    // --- FIELDS & CONFIG ---
    public int longPressDelay;
    public boolean dragging;
    public MotionEvent downEvent;
    public int clickCount;

    public boolean longPressed = false;
    /**
     * Posted on the menu's handler, of the constructing thread. The long press ends the gesture:
     * cancelled is set, so the real finger-up of that gesture returns early.
     */
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // the long press delay has elapsed, handle it as a long click
            longPressed = true;
            onUp();
            cancelled = true;
        }
    };


    public MenuCursor(Context context, WindowManager windowManager, int side, EdgeOverlay edgeOverlay) {
        super(context, windowManager, side, edgeOverlay, false);
        // long press delay; the vibration prefs are read by Menu
        longPressDelay = UbkUtil.readSetting("LONG_CLICK_WAITING_TIME_PREF" + side, 600).intValue();
    }

    @Override
    public void setItemCount(int count) {
    }

    public final void cancelLongPress2() {
        handler.removeCallbacks(longPressRunnable);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // reset the fallback click count for touches with a known tool type
        boolean xpointUsed = event.getToolType(0) > 0;
        if (xpointUsed) {
            clickCount = 0;
        }
        cancelled = false;
        // Posted on every down and removed on drag start or in onUp, so it fires only when the
        // finger stays put for longPressDelay.
        handler.postDelayed(longPressRunnable, longPressDelay);
        dragging = false;
        if (downEvent != null) downEvent.recycle();
        downEvent = MotionEvent.obtainNoHistory(event);
        return false;
    }

    @Override
    public boolean onMove(MotionEvent event) {
        if (cancelled) return true;
        if (!dragging) {
            // start dragging when there is no front item or the touch moved beyond the slop
            if ((itemSlots[0] == null || hasMovedBeyondSlop(downEvent, event))) {
                // creating the cursor where the event was recorded
                attachCursor((int) getAdjustedX(event), (int) event.getRawY());
                // no long press while dragging the cursor
                cancelLongPress2();
                dragging = true;
            } else {
                return false;
            }
        }
        cursor.moveTo((int) getAdjustedX(event), (int) event.getRawY());
        postInvalidateOnAnimation();
        return false;
    }

    @Override
    public boolean onUp() {
        if (cancelled) {
            return false;
        }
        if (!dragging) {
            // run the front item's action, or its sub item's on a long click
            boolean clicked = false;
            if (longPressed && itemSlots[0] != null && itemSlots[0].subItem != null) {
                if (itemSlots[0].subItem != null) {
                    // vibrate only if it was a true long click
                    UbkUtil.longPressFeedback(context, vibrateFollowSystem, vibratePeriod);
                    clicked = true;
                    // cancelled makes the rest of this gesture return early until the next onDown.
                    cancelled = true;
                    MenuItem item = itemSlots[0].subItem;
                    item.action.perform(context);
                }
            } else if (itemSlots[0] != null) {
                if (!itemSlots[0].disabled) {
                    // vibrate only if it was a true short click
                    UbkUtil.clickFeedback(context, shortPressVibrateFollowSystem, shortPressVibratePeriod);
                    clicked = true;
                    cancelled = true;
                    MenuItem item = itemSlots[0];
                    item.action.perform(context);
                }
            }
            // if no action was run, pass a click through at the touch position
            if (!clicked && clickCount < 5) {
                UbkUtil.passClickUnder(context, Math.round(getAdjustedX(downEvent)), Math.round(downEvent.getRawY()), side);
                clickCount++;
            }
            // reset long press state
            cancelLongPress2();
            longPressed = false;
        } else {
            // reset long press state
            cancelLongPress2();
            longPressed = false;
            postInvalidateOnAnimation();
            releaseCursor();
        }
        return false;
    }

    /** A cancelled gesture runs nothing: its long press is dropped and a dragged cursor goes without a click. */
    @Override
    public void onCancel() {
        cancelLongPress2();
        longPressed = false;
        if (dragging) hideCursor();
    }

    @Override
    public void onDraw(Canvas canvas) {
    }
}
