/*
 * Shows a half-circle pie menu at a screen edge once a touch from that edge moves past the slop
 * distance, and turns the finger's position into a slice selection. onDown stores the touch and
 * places the menu center. onMove shows the menu, selects the slice under the finger and arms its
 * sub item, either at once, past a swipe line or after a delay. onUp activates the chosen item, or
 * its sub item when armed, then hides the menu through an animator that ends in onCancel.
 * layoutItems builds the slice path and item positions that drawSlice needs, and a shared spring
 * blends icons when the highlighted slice changes.
 */
package eu.galsano.ubktouch.ui.menu;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.WindowManager;

import eu.galsano.ubktouch.UbkUtil;

import unnamed.MenuItem;
import unnamed.Spring;
import unnamed.SpringListener;
import unnamed.EdgeOverlay;

@SuppressLint("ViewConstructor")
public class MenuLeftRightPie extends MenuLeftRight implements SpringListener {
    /**
     * With this origin mode onDown takes the menu center from each down event's raw Y; other modes
     * keep the originY computed in the constructor.
     */
    public static final int
        MODE_DEFAULT = 0;

    /**
     * animationPeriod is in milliseconds and is doubled for the show and hide animators; both
     * radii are converted from dp to pixels, and layoutItems adds outerRadius to innerRadius, so
     * it acts as the ring's thickness.
     */
    public int animationPeriod, innerRadius, outerRadius;
    /**
     * tapCount limits how many touches that never opened the menu are passed through to the view
     * below; it is reset on a down event whose tool type is above zero.
     */
    public int tapCount, originMode, secondaryWaitTime;
    /**
     * iconBitmap and iconDrawable form a one-entry cache, so repeated draws of the same drawable
     * skip the bitmap conversion.
     */
    public Bitmap iconBitmap;
    public Drawable iconDrawable;
    public float originY;
    /**
     * downEvent is a copy of the latest down event; the slop check and the tap pass-through in
     * onUp both read it.
     */
    public MotionEvent downEvent;
    public boolean animationStarted;

    /**
     * Every setting key ends with the side number, so each edge keeps its own radii, timing and
     * distances.
     */
    public MenuLeftRightPie(Context context, WindowManager windowManager, int side, EdgeOverlay edgeOverlay, boolean inset) {
        super(context, windowManager, side, edgeOverlay, inset);
        animationPeriod = UbkUtil.readSetting("ANIMATION_PERIOD_PREF" + this.side, 90).intValue();
        innerRadius = UbkUtil.dpToPx(this.context,
                UbkUtil.readSetting("PIE_INNER_RADIUS_PREF" + this.side, 60).intValue());
        outerRadius = UbkUtil.dpToPx(this.context,
                UbkUtil.readSetting("PIE_OUTER_RADIUS_PREF" + this.side, 80).intValue());
        spring.addListener(this);

        // When leftSide is set, fixed values replace the stored settings: no touch following, no
        // trigger or swipe line and a 700 ms secondary wait.
        if (leftSide) {
            active = false;
            triggerLinePercent = swipeLinePercent = 0;
            originMode = MODE_DEFAULT;
            secondaryWaitTime = 700;
        } else if (this.side == 0) {
            active = UbkUtil.readSetting("ANIMATION_FOLLOW_TOUCH_PREF0", Boolean.TRUE).booleanValue();
            triggerLinePercent = UbkUtil.readSetting("EDGE_SWIPE_ACTION_DISTANCE_PREF0", 0).intValue();
            swipeLinePercent = UbkUtil.readSetting("SECONDARY_ACTION_DISTANCE_PREF0", 0).intValue();
            secondaryWaitTime = UbkUtil.readSetting("SECONDARY_ACTION_WAITING_TIME_PREF0", 700).intValue();
            originMode = UbkUtil.readSetting("ORIGIN_POINT_PREF" + this.side, MODE_DEFAULT).intValue();
        } else {
            active = UbkUtil.readSetting("ANIMATION_FOLLOW_TOUCH_PREF1", Boolean.TRUE).booleanValue();
            triggerLinePercent = UbkUtil.readSetting("EDGE_SWIPE_ACTION_DISTANCE_PREF1", 0).intValue();
            swipeLinePercent = UbkUtil.readSetting("SECONDARY_ACTION_DISTANCE_PREF1", 0).intValue();
            secondaryWaitTime = UbkUtil.readSetting("SECONDARY_ACTION_WAITING_TIME_PREF1", 700).intValue();
            originMode = UbkUtil.readSetting("ORIGIN_POINT_PREF" + this.side, MODE_DEFAULT).intValue();
        }

        // This runs after originMode is known, because menuOrigin depends on it.
        originY = UbkUtil.menuOrigin(originMode, this.side, screenSize);
    }

    /**
     * The icon center sits midway through the ring, and the angle is measured from straight up;
     * for example inner 62 and outer 138 give 2*76/4 + 62 = 100, so at 0 radians the icon is 100
     * px above the center.
     */
    public final void placeSlice(MenuItem item, int innerRadius, int outerRadius, float radians) {
        int size = iconSize;
        int radius = 2*(outerRadius - innerRadius)/4 + innerRadius;
        int x = (int) (radius * Math.sin(radians));
        int y = center.y - (int) (radius * Math.cos(radians)) - size/2;
        // On side 0 the offset goes to the right of the center, otherwise to the left, mirroring
        // the pie for the two edges.
        x = side == 0 ? center.x + x : center.x - x;
        item.left = x - size / 2;
        item.top = y;
    }

    /**
     * The paint follows a fixed priority: an armed sub item first, then a plain selection, then
     * normal.
     */
    public final void drawSlice(Canvas canvas, MenuItem item) {
        Paint paint;
        if (item.longPressed && item.hasSubItem())
            paint = subPaint;
        else if (item.selected)
            paint = selectedPaint;
        else
            paint = normalPaint;

        // The canvas state is saved so that the mirroring and rotation of the shared slice path do
        // not affect the icon drawn afterwards.
        int state = canvas.save();
        if (side == 0) {
            canvas.scale(-1f, 1f);
            canvas.translate(Math.abs(center.x), 0);
        }
        // The single path from layoutItems is rotated about the center to this item's angle,
        // offset by 270 degrees, instead of building one path per slice.
        canvas.rotate(toMenuAngle(item.getAngle()) - 270, center.x, center.y);
        canvas.drawPath(path, paint);
        canvas.restoreToCount(state);

        if (item.selected) {
            // candidateItem is created from the first item seen highlighted and stays until the
            // spring returns to 0.
            if (candidateItem == null)
                candidateItem = new MenuItem(item);
            // A different item was highlighted while the spring rests, so the spring is placed at 1
            // and runs back to 0, blending the icons of the two items.
            if (spring.isAtRest() && !candidateItem.isSameAs(item)) {
                spring.setCurrentValue(1f);
                spring.setEndValue(0);
            }
            // While the spring moves, a position above 0.5 draws the candidate's icon at that
            // scale, and a lower one draws this item's icon at 1 minus it; 0.8 gives the candidate
            // at 0.8 and 0.3 gives this item at 0.7, so the icon shrinks and then grows back.
            if (!spring.isAtRest()) {
                double position = spring.getCurrentValue();
                float scale;
                MenuItem currentItem;
                if (position > 0.5) {
                    scale = (float) position;
                    currentItem = candidateItem;
                } else {
                    scale = (float) (1 - position);
                    currentItem = item;
                }
                drawSliceIcon(canvas, currentItem, scale, scale);
            } else {
                drawSliceIcon(canvas, item, 1f, 1f);
            }
        } else {
            drawSliceIcon(canvas, item, 1f, 1f);
        }
    }

    public final void drawSliceIcon(Canvas canvas, MenuItem item, float scaleX, float scaleY) {
        // Reuse the cached bitmap while the icon drawable is unchanged
        boolean recycled = false;
        if (iconDrawable != null && iconDrawable == item.getIcon() && iconBitmap != null)
            recycled = true;
        else
            iconDrawable = item.getIcon();

        // An item without an icon draws nothing, and the canvas is left untouched.
        if (iconDrawable == null)
            return;

        int state = canvas.save();
        canvas.translate(item.left, item.top);
        if (!recycled)
            iconBitmap = UbkUtil.toBitmap(iconDrawable);

        int half = iconSize / 2;
        // The scale pivots on the icon's center, because the canvas origin was moved to the icon's
        // top-left corner.
        matrix.setScale(scaleX, scaleY, half, half);
        canvas.drawBitmap(iconBitmap, matrix, null);
        canvas.restoreToCount(state);
    }

    public final void selectAfterDelay(PointF coordinates, MenuItem item, int delay) {
        // coordinates.y is the polar radius; inside innerRadius minus inset any pending long press
        // is cancelled instead of scheduled.
        if (innerRadius - inset > coordinates.y)
            cancelLongPress();
        else
            scheduleLongPress(item, delay);
    }

    @Override
    public void onSpringUpdate(Spring animation) {
        postInvalidateOnAnimation();
        // When the main spring is back near 0 the candidate is dropped and the spring forced to
        // rest, so the next drawSlice takes the highlighted item as the new candidate.
        if (animation.equals(spring) && animation.currentValueIsApproximately(0)) {
            candidateItem = null;
            animation.setAtRest();
        }
    }

    @Override
    public void onSpringActivate(Spring animation) {
    }

    @Override
    public void onSpringAtRest(Spring animation) {
    }

    @Override
    public void onSpringEndStateChange(Spring animation) {
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Each gesture starts from a clean state: not cancelled, not shown yet and with no icon
        // blend running.
        cancelled = false;
        animationStarted = false;
        candidateItem = null;
        spring.setAtRest();

        // The earlier copy is recycled before a new one is obtained, so only one copy is held at a
        // time.
        if (downEvent != null) downEvent.recycle();
        downEvent = MotionEvent.obtainNoHistory(event);
        if (event.getToolType(0) > 0)
            tapCount = 0;

        setCenterY((int) (originMode == MODE_DEFAULT ? toLocalX(originY = event.getRawY()) : originY));
        return false;
    }

    @Override
    public boolean onMove(MotionEvent event) {
        if (cancelled)
            return false;

        // Moves within the slop are ignored; the first move beyond it shows the menu and starts a
        // 0-to-1 animator whose only effect is a redraw on every frame.
        if (!animationStarted) {
            if (hasMovedBeyondSlop(downEvent, event)) {
                show();
                ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                animator.addUpdateListener(anim -> postInvalidateOnAnimation());
                animator.setDuration(animationPeriod * 2);
                animator.start();
                animationStarted = true;
            } else {
                return false;
            }
        }

        // When a cursor is active the finger only moves the cursor, and the pie is dismissed.
        if (isCursorActive()) {
            downX = getAdjustedX(event);
            downY = event.getRawY();
            cursor.moveTo((int) downX, (int) downY);
            onCancel();
        } else {
            float rawX = getAdjustedX(event);
            float rawY = event.getRawY();

            // The position is taken relative to the menu center with inset removed from Y, and its
            // y part is compared as a radius against innerRadius.
            PointF coordinates = toPolar(rawX, rawY - inset);
            // A finger inside the hole of the ring deselects everything, so lifting there
            // activates nothing.
            if (coordinates.y < innerRadius) {
                clearSelectedItem();
                cancelLongPress();
                postInvalidateOnAnimation();
                return false;
            }

            MenuItem item = findItemAt(coordinates);
            downX = getAdjustedX(event);
            downY = event.getRawY();
            if (item != null) {
                // Moving to another slice cancels the pending long press and drops the icon-blend
                // candidate.
                if (selectedItem != item) {
                    cancelLongPress();
                    selectItem(item);
                    candidateItem = null;
                    postInvalidateOnAnimation();
                }

                if (item.hasSubItem()) {
                    // With a swipe line, the sub item is disarmed before the line and armed past
                    // it, either at once when the wait is zero or less, or after the wait; without
                    // a line only the wait time decides.
                    if (swipeLinePercent > 0) {
                        if (!isPastSwipeLine(event)) {
                            item.longPressed = false;
                            postInvalidateOnAnimation();
                            cancelLongPress();
                        } else if (secondaryWaitTime <= 0) {
                            item.longPressed = true;
                            postInvalidateOnAnimation();
                        } else {
                            selectAfterDelay(coordinates, item, secondaryWaitTime);
                        }
                    } else if (secondaryWaitTime <= 0) {
                            item.longPressed = true;
                            postInvalidateOnAnimation();
                    } else {
                        selectAfterDelay(coordinates, item, secondaryWaitTime);
                    }
                }
            }

            // Crossing the trigger line confirms the selection without waiting for the finger to
            // lift.
            if (triggerLinePercent > 0 && isPastTriggerLine(event))
                confirmSelection();
        }
        return false;
    }

    @Override
    public boolean onUp() {
        // A touch that never opened the menu is forwarded as a click at the down position, for at
        // most 5 taps in a row.
        if (!animationStarted && tapCount < 5) {
            UbkUtil.passClickUnder(context, Math.round(getAdjustedX(downEvent)),
                    Math.round(downEvent.getRawY()), side);
            tapCount++;
        }

        boolean activate = applyCursorOverride(true);
        if (shown) {
            MenuItem focusedItem = selectedItem;
            // armed is read before clearSelectedItem below resets longPressed.
            boolean armed = focusedItem != null && focusedItem.longPressed;
            // onCancel runs only when this animator ends, so the menu stays shown, and redrawn,
            // while it fades.
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.addUpdateListener(anim -> postInvalidateOnAnimation());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    onCancel();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animator.setDuration(animationPeriod*2);
            animator.start();

            // Activation needs the cursor override result and a focused item equal to lastItem; an
            // armed item with a sub item activates the sub item instead.
            if (activate && focusedItem != null && focusedItem == lastItem) {
                if (armed && focusedItem.hasSubItem())
                    activateItem(focusedItem.subItem, (int)downX, (int)downY);
                else
                    activateItem(focusedItem, (int)downX, (int)downY);
            }
            clearSelectedItem();
            cancelLongPress();
        }
        releaseCursor();
        return false;
    }

    @Override
    public void hideCursor() {
        super.hideCursor();
        // Each paint is reset when the cursor hides, and a redraw is posted.
        if (subPaint != null)
            subPaint.reset();
        if (selectedPaint != null)
            selectedPaint.reset();
        if (normalPaint != null)
            normalPaint.reset();
        postInvalidateOnAnimation();
    }

    @Override
    public void clearSelectedItem() {
        super.clearSelectedItem();
        MenuItem item = selectedItem;
        if (item != null) {
            // Both flags are cleared so that later drawSlice calls use the normal paint for this
            // item.
            item.selected = false;
            item.longPressed = false;
        }
        selectedItem = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            if (shown) {
                // The highlighted slice, with lastItem taking precedence, is drawn after the
                // others so it lies on top.
                MenuItem drawnSliceItem = selectedItem;
                if (lastItem != null)
                    drawnSliceItem = lastItem;
                for (MenuItem item : items) {
                    if (item != drawnSliceItem)
                        drawSlice(canvas, item);
                }
                if (drawnSliceItem != null)
                    drawSlice(canvas, drawnSliceItem);
            } else {
                // A hidden menu clears the whole canvas to transparent.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void layoutItems() {
        // The 2 px margin shrinks the ring on both sides; with 60 and 80 px radii the slices span
        // 62 to 138 px.
        final int minMargin = 2;
        final int innerRadius = this.innerRadius + minMargin;
        final int outerRadius = this.innerRadius + this.outerRadius - minMargin;
        // The n items share a half circle of π/n each; with 4 items the icon centers lie at 22.5,
        // 67.5, 112.5 and 157.5 degrees from straight up.
        float radians = (float) Math.PI / items.size();
        float startRadian = 0;
        final float displacement = 0.2f;
        // Only the first slice's path is built; drawSlice rotates it into place for every item.
        path = createArcPath(toMenuAngle(0), toMenuAngle(radians), outerRadius, innerRadius,
                center, displacement);
        startRadian += radians / 2;
        for (MenuItem item : items) {
            placeSlice(item, innerRadius, outerRadius, startRadian);
            // A sub item takes the same position as its parent, so it replaces the parent's icon
            // when drawn.
            if (item.hasSubItem())
                placeSlice(item.subItem, innerRadius, outerRadius, startRadian);
            item.startAngle = startRadian - radians/2;
            item.sweepAngle = radians;
            startRadian += radians;
        }
    }

    /**
     * The count is ignored; layoutItems takes the count from items.
     */
    @Override
    public void setItemCount(int count) {
    }

    @Override
    public void onCancel() {
        // Hiding clears the selection and any pending long press first, so the next gesture starts
        // with nothing armed.
        clearSelectedItem();
        cancelLongPress();
        shown = false;
        postInvalidateOnAnimation();
    }
}
