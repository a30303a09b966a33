/*
 * Abstract overlay view for an edge menu: the side value (0 left, 1 right, 2 bottom in its
 * switches) picks the per-side geometry and setting keys. onTouchEvent routes raw touches to the
 * subclass's onDown/onMove/onUp/onCancel, and show() builds the visible items from up to four
 * slots before calling the subclass's layoutItems. A Handler-delayed pressRunnable turns a held
 * selection into a long press, which confirmSelection uses to pick the sub-item. Items marked as
 * cursor items hand control to a CursorController, whose active and released flags then override
 * selection readiness.
 */
package eu.galsano.ubktouch.ui.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.facebook.rebound.SpringConfig;

import eu.galsano.ubktouch.UbkUtil;

import eu.galsano.ubktouch.R;
import eu.galsano.ubktouch.service.AccessibleService;
import eu.galsano.ubktouch.ui.menu.cursor.Pointer;
import eu.galsano.ubktouch.ui.menu.cursor.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.Spring;
import unnamed.AppState;
import unnamed.CursorController;
import unnamed.EdgeOverlay;
import unnamed.MenuItem;
import unnamed.RingBuffer;
import unnamed.SpringSystem;

public abstract class Menu extends View {

    public final Context context;
    public final WindowManager manager;
    public final int side;
    public final boolean leftSide;
    public final EdgeOverlay settings;
    public boolean shown, attached, active;
    public int inset;
    public MenuItem selectedItem, lastItem, candidateItem;
    public Point center, screenSize;
    public Paint normalPaint, selectedPaint, subPaint;
    public int index = 0;
    /**
     * Fixed four slots, where null means unassigned; show() and clearSelectedItem copy only the
     * non-null entries into items.
     */
    public MenuItem[] itemSlots;
    public List<MenuItem> items;
    public final Handler handler = new Handler();
    /**
     * Guards against queueing pressRunnable twice; cancelPendingLongPress resets it.
     */
    public boolean longPressPending = false;
    public Boolean vibrateFollowSystem, shortPressVibrateFollowSystem;
    public Integer vibratePeriod, shortPressVibratePeriod;
    public int iconSize;

    public boolean cancelled = false;
    public float downX = -1, downY = -1;
    /**
     * Direction codes from recordDirection, where 1 means movement back toward the edge and 2 any
     * other movement; read by isSelectionReady.
     */
    public final RingBuffer<Integer> moveHistory = new RingBuffer<>(10);
    public int triggerLinePercent, swipeLinePercent, menuWidth; // trigger and swipe lines, as % of the menu size from the edge
    public boolean ignoreTouch; //ignore gesture when we are using the cursor

    public Path path;

    public Spring spring;
    public SpringSystem springSystem;
    public boolean autoTrigger;
    public Matrix matrix = new Matrix();
    public CursorController cursor;

    public Menu(Context context, WindowManager manager, int side, EdgeOverlay settings, boolean leftSide) {
        super(context);
        this.context = context;
        this.manager = manager;
        this.screenSize = UbkUtil.screenSize(manager);
        this.leftSide = leftSide;
        this.side = side;

        this.settings = settings;

        itemSlots = new MenuItem[4];

        loadColors();

        inset = (int) context.getResources().getDimension(R.dimen.pie_inset);

        this.shown = false;

        setWillNotDraw(false);

        this.center = new Point(0, 0);

        // Keys are suffixed with side, so each edge keeps its own settings.
        autoTrigger = UbkUtil.readSetting("SECONDARY_ACTION_AUTO_TRIGGER_PREF" + side, Boolean.FALSE).booleanValue();
        iconSize = UbkUtil.dpToPx(UbkUtil.readSetting("ICON_SIZE_PREF" + side,
                getResources().getInteger(R.integer.default_pie_icon_size)).intValue());
        springSystem = SpringSystem.getInstance();
        spring = springSystem.createSpring();
        // Rebound spring with tension 500 and friction 40; the low rest threshold keeps it
        // animating until it is nearly still.
        spring.setSpringConfig(new SpringConfig(500.0, 40.0));
        spring.setRestSpeedThreshold(.01);
        shortPressVibrateFollowSystem = UbkUtil.readSetting("SHORT_PRESS_VIBRATE_FOLLOW_SYSTEM_PREF", Boolean.FALSE);
        shortPressVibratePeriod = UbkUtil.readSetting("SHORT_PRESS_VIBRATE_PERIOD_PREF", 0);
        vibrateFollowSystem = UbkUtil.readSetting("VIBRATE_FOLLOW_SYSTEM_PREF", Boolean.FALSE);
        vibratePeriod = UbkUtil.readSetting("VIBRATE_PERIOD_PREF", 15);
    }

    public abstract void setItemCount(int count);

    public void detach() {
        UbkUtil.removeWindow(manager, this);
        attached = false;
    }

    /**
     * Only item's flag is checked; when the runnable fires it acts on whatever selectedItem is
     * current then.
     */
    public void scheduleLongPress(MenuItem item, int pressDelay) {
        if (item.longPressed) return;
        if (longPressPending) return;

        longPressPending = true;
        handler.postDelayed(pressRunnable, pressDelay);
    }

    /**
     * Whatever the outcome, it ends with cancelPendingLongPress so a new long press can be
     * scheduled; marking longPressed makes confirmSelection switch to the item's subItem.
     */
    public final Runnable pressRunnable = new Runnable() {
        @Override
        public void run() {
            if (isSelectionReady()) {
                if (selectedItem != null) selectedItem.longPressed = true;
                UbkUtil.longPressFeedback(context, vibrateFollowSystem, vibratePeriod);
                postInvalidateOnAnimation();
                if (autoTrigger) confirmSelection();
            }

            cancelPendingLongPress();
        }
    };

    public boolean isSelectionReady() {
        boolean result = true;

        // Touch event history says: left-swiping, do not confirm selection
        int leftSwipe = 0;
        int rightSwipe = 0;

        // Entry i weighs size - i, so entries at lower indices count more. Example: codes [1,2,1]
        // give 3+1 = 4 toward the edge against 2 away, so result becomes false.
        for (int i = 0; i < moveHistory.size(); i++) {
            if (moveHistory.get(i).equals(1))
                leftSwipe += moveHistory.size() - i;
            else
                rightSwipe += moveHistory.size() - i;
        }
        result = !(leftSwipe > rightSwipe);


        // A swipe back toward the edge still counts as ready when the touch began more than 100 px
        // from it; any side other than 0, 1 or 2 stays false.
        if (!result) {
            result = false;

            switch (side) {
                case 0: // show pie from left
                    result = downX > 100;
                    break;
                case 1: // show pie from right
                    result = center.x - downX > 100;
                    break;
                case 2: // show pie from bottom
                    result = center.y - downY > 100;
                    break;
            }
        }

        // Forced to false while a cursor is active and not released.
        return applyCursorOverride(result);
    }

    /**
     * Returns false with no selection or a disabled item; a cursor item also returns false after
     * handing off to the cursor at the down point, while other items set cancelled and return
     * onUp's result.
     */
    public boolean confirmSelection() {
        boolean result = false;

        if (selectedItem != null) {
            MenuItem item = selectedItem;
            if (item.longPressed && item.subItem != null)
                item = item.subItem;
            if (item.disabled) return false;
            if (!item.cursorItem) {
                cancelled = true;
                result = onUp();
            } else {
                attachCursor((int) downX, (int) downY);
                cancelPendingLongPress();
                shown = false;
                onCancel();
            }
        }

        return result;
    }

    public void show() {
        setVisibility(View.VISIBLE);
        shown = true;

        selectedItem = null;
        lastItem = null;

        // remove unassigned items
        items = new ArrayList<>(Arrays.asList(itemSlots));
        items.removeAll(Collections.singleton(null));

        // reset
        for (MenuItem item : items) {
            item.selected = false;
            item.longPressed = false;
        }

        // Runs after items is rebuilt because the layout divides the space by items.size().
        layoutItems();

        postInvalidateOnAnimation();
    }

    public abstract void layoutItems();

    /**
     * Euclidean distance using adjusted X and raw Y; moving past it clears moveHistory so
     * direction weighting restarts. Example: dx 3, dy 4 gives 5, which fails the strict > 5 test.
     */
    public boolean hasMovedBeyondSlop(MotionEvent startPoint, MotionEvent endPoint) {
        double deltaX = Math.pow(getAdjustedX(endPoint) - getAdjustedX(startPoint), 2);
        double deltaY = Math.pow(endPoint.getRawY() - startPoint.getRawY(), 2);
        double length = Math.sqrt(deltaX + deltaY);

        if (AppState.largeSlop) {
            if (length > 100) {
                moveHistory.clear();
                return true;
            }
        } else {
            if (length > 5) {
                moveHistory.clear();
                return true;
            }
        }
        return false;
    }

    public abstract boolean onDown(MotionEvent event);

    public abstract boolean onMove(MotionEvent event);

    public abstract boolean onUp();

    /**
     * Reuses one CursorController, creating it on first use, and copies the current cursor
     * settings onto it on each call so changed preferences apply at the next attach.
     */
    public void attachCursor(int x, int y) {
        Intent intent = new Intent(context, AccessibleService.class)
                .putExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", side)
                .setAction("eu.galsano.accessibilityservice.action.ACTION_CLEAR_OTHER_CURSORS");
        try {
            // Android may refuse to start a service from the background; the cursor is still
            // attached in that case.
            context.startService(intent);
        } catch (IllegalStateException e) {
            // starting the service is not allowed right now
        }

        if (cursor == null) {
            cursor = new CursorController(context, manager, side, settings.overlay);
            cursor.init(x);
        }

        int cursorSize = UbkUtil.dpToPx(UbkUtil.readSetting("CURSOR_SIZE_PREF", 72).intValue());
        UbkUtil.log("Reattach To Menu", Log.DEBUG);
        float size = cursorSize;
        // Views are rebuilt only when the size changes. The old tracker goes through removeWindow first,
        // before createViews runs.
        if (cursor.cursorSize != size) {
            UbkUtil.log("Reattach To Menu Remove view and recreate", Log.DEBUG);
            UbkUtil.removeWindow(cursor.windowManager, cursor.tracker);
            cursor.cursorSize = size;
            cursor.createViews();
        }

        // These settings are stored as strings; a non-numeric value makes parseInt throw
        // NumberFormatException.
        int trailEffect = Integer.parseInt(UbkUtil.readSetting("CURSOR_TRAIL_EFFECT_PREF", "1"));
        if (cursor.cursorTrailEffect != trailEffect) {
            UbkUtil.log("Reattach To Menu Remove change in cursortrail effect", Log.DEBUG);
            Pointer pointer = cursor.pointer;
            if (pointer != null) pointer.setCursorTrailEffect(trailEffect);
            cursor.cursorTrailEffect = trailEffect;
        }

        int countdownAppearance = Integer.parseInt(UbkUtil.readSetting("TRACKER_COUNTDOWN_APPEARANCE_PREF", "1"));
        if (cursor.countdownAppearance != countdownAppearance) {
            Tracker tracker = cursor.tracker;
            if (tracker != null) tracker.setCountdownAppearance(countdownAppearance);
            cursor.countdownAppearance = countdownAppearance;
        }

        cursor.trackerDoubleClick = Integer.parseInt(UbkUtil.readSetting("TRACKER_DOUBLE_CLICK_PREF", "0"));
        cursor.dynamicVerticalReferencePoint = Integer.parseInt(UbkUtil.readSetting("DYNAMIC_VERTICAL_REFERENCE_POINT_PREF", "0"));
        cursor.trackerClickOutside = Integer.parseInt(UbkUtil.readSetting("TRACKER_CLICK_OUTSIDE_PREF", "0"));
        cursor.trackerClickOutsideSecondFinger = Integer.parseInt(UbkUtil.readSetting("TRACKER_CLICK_OUTSIDE_SECOND_FINGER_PREF", "2"));
        cursor.trackerFling = UbkUtil.readSetting("TRACKER_FLING_PREF", Boolean.FALSE).booleanValue();
        cursor.shortPressVibrateFollowSystem = UbkUtil.readSetting("SHORT_PRESS_VIBRATE_FOLLOW_SYSTEM_PREF", Boolean.FALSE);
        cursor.shortPressVibratePeriod = UbkUtil.readSetting("SHORT_PRESS_VIBRATE_PERIOD_PREF", 0);
        cursor.vibrateFollowSystem = UbkUtil.readSetting("VIBRATE_FOLLOW_SYSTEM_PREF", Boolean.FALSE);
        cursor.vibratePeriod = UbkUtil.readSetting("VIBRATE_PERIOD_PREF", 15);
        // Clearing released lets isCursorActive and applyCursorOverride treat the cursor as in use
        // whenever active is set.
        cursor.released = false;
        cursor.side = side;
        cursor.init(x);
        cursor.moveTo(x, y, true);
        cursor.tracker.show();
        cursor.pointer.show();
        cursor.start();
    }

    public void recordDirection(MotionEvent event) {
        // Moves within 5 px of the down point on the relevant axis are not recorded; a down
        // coordinate still at -1 always yields code 2.
        switch (side) {
            case 0: // show pie from left
                if (Math.abs(getAdjustedX(event) - downX) > 5) {
                    if (downX != -1 && getAdjustedX(event) < downX)
                        moveHistory.add(1); //left
                    else
                        moveHistory.add(2); //right
                }
                break;
            case 1: // show pie from right
                if (Math.abs(getAdjustedX(event) - downX) > 5) {
                    if (downX != -1 && getAdjustedX(event) > downX)
                        moveHistory.add(1); //right
                    else
                        moveHistory.add(2); //left
                }
                break;
            case 2: // show pie from bottom
                if (Math.abs(event.getRawY() - downY) > 5) {
                    if (downY != -1 && event.getRawY() > downY)
                        moveHistory.add(1); //down
                    else
                        moveHistory.add(2); //up
                }
                break;
        }
    }

    /**
     * Clears the flag and removes any queued pressRunnable, then redraws so long-press
     * highlighting updates.
     */
    public void cancelPendingLongPress() {
        longPressPending = false;
        handler.removeCallbacks(pressRunnable);
        postInvalidateOnAnimation();
    }

    public void cancelLongPress() {
        cancelPendingLongPress();
    }

    public void hideCursor() {
        if (cursor != null) cursor.hide();
    }

    /**
     * Rebuilds items from the slots only when lastItem was set; selectedItem is left as it is.
     */
    public void clearSelectedItem() {
        if (lastItem != null) {
            lastItem = null;
            items = new ArrayList<>(Arrays.asList(itemSlots));
            items.removeAll(Collections.singleton(null));
        }
    }

    /**
     * Returns null before show() has built items. point.x is tested against the open range from
     * item.getX() to item.getX() + sweepAngle, and the first match wins; index ends at that item's
     * position, or at items.size() when nothing matches.
     */
    public MenuItem findItemAt(PointF point) {
        if (items == null) return null;

        index = 0;
        for (MenuItem item : items) {
            if (item.getX() < point.x && item.getX() + item.sweepAngle > point.x)
            {
                return item;
            }
            if (item.getX() < point.x && item.getX() + item.sweepAngle > point.x)
            {
                return item;
            }
            index++;

        }

        return null;
    }

    public void setCenterX(int x) {
        center.x = x;
    }

    public void setCenterY(int y) {
        center.y = y;
    }

    public void setItem(int slot, MenuItem item) {
        itemSlots[slot] = item;
    }

    /**
     * For side 1 the window's x offset is subtracted to give a view-local X. This needs
     * WindowManager.LayoutParams, or the cast throws ClassCastException.
     */
    public float getAdjustedX(MotionEvent event) {
        float adjustedX;

        switch (side) {
            case 1: // show pie from right
                adjustedX = event.getRawX() - ((WindowManager.LayoutParams) getLayoutParams()).x;
                break;
            default:
                adjustedX = event.getRawX();
                break;
        }

        return adjustedX;
    }

    public float toLocalX(float x) {
        return x - inset;
    }

    public float toLocalY(float y) {
        // Uses the same inset as X.
        return toLocalX(y);
    }


    public void setNormalColor(int color) {
        if (normalPaint == null) {
            normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        normalPaint.setColor(color);
    }

    public void setSelectedColor(int color) {
        if (selectedPaint == null) {
            selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        selectedPaint.setColor(color);
    }

    public void setSubColor(int color) {
        if (subPaint == null) {
            subPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        subPaint.setColor(color);
    }

    public void loadColors() {
        // leftSide selects the fixed "-1" style key instead of the side-suffixed one.
        int style = UbkUtil.readSetting(leftSide ? "CHOOSE_UI_PREF-1" : "CHOOSE_UI_PREF" + side, 1).intValue();
        switch (style) {
            // Styles 1 and 2 set only the normal and selected paints, so subPaint stays as it was,
            // null unless setSubColor ran; any other style also sets subPaint from the pie
            // colours.
            case 1:
            case 2:
                normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                normalPaint.setColor(UbkUtil.readSetting("CURVE_NORMAL_COLOR_PREF" + side, -882868853).intValue());
                selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                selectedPaint.setColor(UbkUtil.readSetting("CURVE_SELECTED_COLOR_PREF" + side, -257519995).intValue());
                break;
            default:
                normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                normalPaint.setColor(UbkUtil.readSetting("PIE_NORMAL_COLOR_PREF" + side, -882868853).intValue());
                selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                selectedPaint.setColor(UbkUtil.readSetting("PIE_SELECTED_COLOR_PREF" + side, -257519995).intValue());
                subPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                subPaint.setColor(UbkUtil.readSetting("PIE_SUB_COLOR_PREF" + side, -259034778).intValue());
                break;
        }
    }

    public Path createArcPath(float startAngle, float endAngle, int outerRadius, int innerRadius, Point origin, float overlap) {
        return makeSlice(startAngle, endAngle, outerRadius, innerRadius, origin, overlap);
    }

    // ring segment between the two radii around origin, widened by overlap on both ends
    public Path makeSlice(float startAngle, float endAngle, int outerRadius, int innerRadius, Point origin, float overlap) {
        RectF outerRect = new RectF(origin.x - outerRadius, origin.y - outerRadius,
                origin.x + outerRadius, origin.y + outerRadius);
        RectF innerRect = new RectF(origin.x - innerRadius, origin.y - innerRadius,
                origin.x + innerRadius, origin.y + innerRadius);
        Path slice = new Path();
        float start = startAngle - overlap;
        float end = endAngle + overlap;
        // Path.arcTo takes degrees. Starting with forceMoveTo true begins a new contour at the
        // outer arc. Example: start 10, end 50, overlap 2 draws the outer arc from 8 sweeping 44.
        slice.arcTo(outerRect, start, end - start, true);
        // Runs backward from end to start along the inner circle, sweeping -44 in the example, and
        // arcTo joins it to the outer arc with a straight line.
        slice.arcTo(innerRect, end, start - end);
        slice.close();
        return slice;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first pointer's tool type is checked, and only TOOL_TYPE_UNKNOWN (0) is
        // rejected.
        boolean isFinger = event.getToolType(0) > 0;
        if (!isFinger) {
            return false;
        }

        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_POINTER_UP) {
            // If we are using the cursor, we need to ignore this gesture to prevent it from
            // performing an action. To do so, ignore everything but the gesture of ending the current touch.
            if (isCursorActive()) ignoreTouch = cursor.isTouchEnded();
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                ignoreTouch = false;
                return onDown(event);

            case MotionEvent.ACTION_MOVE:
                if (!ignoreTouch) return onMove(event);
                break;

            case MotionEvent.ACTION_UP:
                // Set before onUp so moves arriving before the next ACTION_DOWN are ignored.
                ignoreTouch = true;
                return onUp();

            case MotionEvent.ACTION_CANCEL:
                onCancel();
                break;
        }
        return false;
    }

    public abstract void onCancel();

    /**
     * item must be non-null. Feedback fires on every call, even when item is already selected; the
     * previous selection loses both its selected and longPressed flags.
     */
    public void selectItem(MenuItem item) {
        if (selectedItem != null) {
            selectedItem.selected = false;
            selectedItem.longPressed = false;
        }

        UbkUtil.clickFeedback(context, shortPressVibrateFollowSystem, shortPressVibratePeriod);

        item.selected = true;
        selectedItem = item;

        if (item != lastItem) lastItem = item;
    }

    public boolean isPastTriggerLine(MotionEvent event) {
        boolean r = false;

        switch (side) {
            case 0: // show pie from left
                // Integer percentages. Example: menuWidth 300 and triggerLinePercent 20 give 60,
                // so X must exceed 60; on side 1 X must be below 240.
                if (getAdjustedX(event) > (menuWidth * triggerLinePercent / 100)) r = true;
                break;
            case 1: // show pie from right
                if (getAdjustedX(event) < (menuWidth - (triggerLinePercent * menuWidth / 100))) r = true;
                break;
            case 2: // show pie from bottom
                // The bottom edge measures from center.y instead. Example: center.y 1000 at 20%
                // needs raw Y below 800.
                if (event.getRawY() < (center.y - (triggerLinePercent * center.y / 100))) r = true;
                break;
        }

        return r;
    }

    public boolean isPastSwipeLine(MotionEvent event) {
        boolean r = false;

        switch (side) {
            case 0: // show pie from left
                if (getAdjustedX(event) > (menuWidth * swipeLinePercent / 100)) r = true;
                break;
            case 1: // show pie from right
                // Unlike the trigger line, the right side measures against center.x rather than
                // menuWidth.
                if (getAdjustedX(event) < (center.x - (swipeLinePercent * center.x / 100))) r = true;
                break;
            case 2: // show pie from bottom
                if (event.getRawY() < (center.y - (swipeLinePercent * center.y / 100))) r = true;
                break;
        }

        return r;
    }

    public void releaseCursor() {
        if (cursor != null && cursor.active) {
            // Acts only on an active cursor; marking it released stops applyCursorOverride from
            // blocking selection.
            cursor.stop();
            cursor.released = true;
        }
    }

    public void activateItem(MenuItem item, int x, int y) {
        if (item.cursorItem) {
            attachCursor(x, y);

            // Released right after attaching, so isCursorActive is false once this returns.
            releaseCursor();
        } else {
            if (item.hideOnTap) setVisibility(GONE);
            item.action.perform(context);
        }
    }


    public boolean applyCursorOverride(boolean result) {
        if (cursor != null && cursor.active && !cursor.released) {
            return false;
        }
        return result;
    }

    public boolean isCursorActive() {
        if (cursor != null && cursor.active && !cursor.released) {
            return true;
        }
        return false;
    }

}
