/*
 * Draws a side-edge menu as Bezier bumps, one per item, that grow out of the edge under the
 * finger. A gesture runs onDown, then onMove. Once past the touch slop, onMove shows the menu,
 * creates or resets one CurveState per item and spaces their rest points with layoutWaves. It then
 * hit-tests, selects, arms sub items and moves the peaks. onUp activates the selection or passes
 * the tap through. Peaks move either on rebound springs (animateSprings, with onSpringUpdate and
 * onSpringAtRest as callbacks) or by direct targets that onDraw eases back 25 px a frame. onDraw
 * rebuilds wavePath from every wave before drawing the icons.
 */
package eu.galsano.ubktouch.ui.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.facebook.rebound.SpringConfig;

import eu.galsano.ubktouch.UbkUtil;

import java.util.ArrayList;

import unnamed.Spring;
import unnamed.SpringListener;
import unnamed.CurveState;
import unnamed.EdgeOverlay;
import unnamed.MenuItem;

/**
 * Side-edge twin of MenuBottomWave: one Bezier wave per item, stacked along the edge, with the
 * item icon at each peak, and the selected wave pulled out towards the finger. Along the edge a
 * wave rests at its CurveState's baseY; its peak is x/y, or the x and y springs with useSpring.
 */
@SuppressLint("ViewConstructor")
public class MenuLeftRightWave extends MenuLeftRight implements SpringListener {

    /**
     * Menu origin along the edge; it is recomputed from the touch on each down when originPoint is
     * 0.
     */
    public float centerY;
    /**
     * Private copy of the down event, recycled on the next down; it serves the slop test and the
     * pass-through click.
     */
    public MotionEvent downEvent;
    /**
     * Milliseconds before an item with a sub item is armed; 0 or less arms it at once.
     */
    public int waitingTime;
    public boolean started; // set once the waves were created for the current gesture

    public Paint paint;
    public Bitmap waveBitmap; // cached icon
    public Drawable cachedDrawable; // used to compare if drawable has changed

    /**
     * Kept parallel to items: wave i belongs to item i and index picks the selected one.
     */
    public ArrayList<CurveState> waves; // one wave per menu item
    /**
     * The three spring configs exist only when useSpring is on.
     */
    public SpringConfig springFollow;
    public SpringConfig springEdge;
    public SpringConfig springOrigin;
    public final Path wavePath = new Path();
    /**
     * sideOffset is both the spacing between rest points and half a wave's base; edgeGap extends
     * each wave beyond its base; raise is how far unselected waves stand out.
     */
    public int sideOffset, raise, originPoint, edgeGap;
    public boolean useSpring, showUnselectedWave;
    /**
     * Counts taps passed beneath the strip; capped at 5 and reset on a down whose tool type is
     * above 0.
     */
    public int clickCount; // number of fallback clicks performed

    public MenuLeftRightWave(Context context, WindowManager windowManager, int side, EdgeOverlay edgeOverlay, boolean leftSide) {
        super(context, windowManager, side, edgeOverlay, leftSide);

        useSpring = UbkUtil.readSetting("USE_SPRING_PREF" + side, Boolean.TRUE).booleanValue();
        // Example: a span of 90 gives edgeGap 30 and sideOffset 60.
        sideOffset = UbkUtil.curveSpan(manager, 1, side);
        edgeGap = sideOffset / 3;
        sideOffset -= edgeGap;
        // Replaces the edgeMargin set by the superclass.
        edgeMargin = UbkUtil.curveReach(manager, 0, side);
        raise = UbkUtil.waveHeight(manager, 0, side);
        if (useSpring) {
            // Stiffer config used while the peak is within 25 px of the edge.
            springEdge = new SpringConfig(500.0, 10.0); // the selected wave while its peak is near the edge
            springOrigin = new SpringConfig(UbkUtil.backSpringTension(side), UbkUtil.backSpringFriction(side)); // back to the edge
            springFollow = new SpringConfig(UbkUtil.followSpringTension(side), UbkUtil.followSpringFriction(side)); // following the finger
        }
        // The menu-level spring drives the icon swap in drawWaves.
        spring.addListener(this);

        // leftSide uses fixed values: no trigger or swipe lines, a 700 ms wait, origin at the
        // touch, and active off, so the selected peak stays at its rest point along the edge.
        if (super.leftSide) {
            triggerLinePercent = 0;
            swipeLinePercent = 0;
            waitingTime = 700;
            originPoint = 0;
            showUnselectedWave = false;
            active = false;
        } else {
            triggerLinePercent = UbkUtil.readSetting("EDGE_SWIPE_ACTION_DISTANCE_PREF" + side, 0).intValue();
            swipeLinePercent = UbkUtil.readSetting("SECONDARY_ACTION_DISTANCE_PREF" + side, 0).intValue();
            waitingTime = UbkUtil.readSetting("SECONDARY_ACTION_WAITING_TIME_PREF" + side, 700).intValue();
            originPoint = UbkUtil.readSetting("ORIGIN_POINT_PREF" + side, 0).intValue();
            showUnselectedWave = UbkUtil.readSetting("MENU_WAVE_SHOW_UNSELECTED_WAVE" + side, Boolean.FALSE).booleanValue();
            active = UbkUtil.readSetting("ANIMATION_FOLLOW_TOUCH_PREF" + side, Boolean.TRUE).booleanValue();
        }
        centerY = UbkUtil.menuOrigin(originPoint, side, screenSize);
        waves = new ArrayList<>();
    }

    /**
     * Wave count follows items when a gesture starts, so this is not needed.
     */
    @Override
    public void setItemCount(int n) {
    }

    /** How far x lies out from the edge. */
    private float outwards(float x) {
        // center.x is the edge line; for example, center.x 1080 and x 1020 gives 60.
        return Math.abs(x - center.x);
    }

    /** The x that lies d out from the edge. */
    private float edgeX(float d) {
        // Side 0 grows towards larger x and the others towards smaller x; for example, side 1 with
        // center.x 1080 and d 30 gives 1050.
        return side == 0 ? center.x + d : center.x - d;
    }

    private void setSpringX(CurveState curve) {
        // A peak within 25 px of the edge takes springEdge; farther out it follows the finger with
        // springFollow.
        if (outwards((float) curve.xSpring.getCurrentValue()) < 25) {
            curve.xSpring.setSpringConfig(springEdge);
        } else {
            curve.xSpring.setSpringConfig(springFollow);
        }
    }

    /** Draws each item's icon beside its wave's peak, the selected one swapping with a spring. */
    public final void drawWaves(Canvas canvas, ArrayList<Point> peaks) {
        // Stops at the shorter of the two lists.
        for (int i = 0; i < items.size() && i < peaks.size(); i++) {
            MenuItem item = items.get(i);
            Point peak = peaks.get(i);
            int saveCount = canvas.save();
            // The icon sits 12 px from the peak on the edge side, centred vertically on it.
            canvas.translate(side == 0 ? peak.x - iconSize - 12 : peak.x + 12, peak.y - iconSize / 2);
            if (!item.selected) {
                // Unselected icons are drawn through a layer at alpha 150 of 255.
                canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), 150, 31);
                drawItemIcon(canvas, item, 1, 1);
            } else {
                // Snapshot of the first selected item; it stays until the swap spring comes to
                // rest at 0.
                if (candidateItem == null) {
                    candidateItem = new MenuItem(item);
                }
                // A new selection restarts the spring from 1 towards 0.
                if (spring.isAtRest() && !candidateItem.isSame(item)) {
                    spring.setCurrentValue(1.0);
                    spring.setEndValue(0.0);
                }
                if (!spring.isAtRest()) {
                    double x = spring.getCurrentValue(); // runs from 1 down to 0
                    // The old icon shrinks until the value reaches 0.5, then the new one grows;
                    // for example, 0.8 draws the old icon at 0.8 and 0.3 draws the new one at 0.7.
                    if (x > 0.5) {
                        drawItemIcon(canvas, candidateItem, (float) x, (float) x);
                    } else {
                        drawItemIcon(canvas, item, (float) (1 - x), (float) (1 - x));
                    }
                } else {
                    drawItemIcon(canvas, item, 1, 1);
                }
            }
            canvas.restoreToCount(saveCount);
        }
    }

    /** One bitmap is cached, keyed on the Drawable reference. */
    public final void drawItemIcon(Canvas canvas, MenuItem item, float scaleX, float scaleY) {
        // Only one bitmap is kept, so another Drawable reference, even of equal content, triggers
        // a fresh conversion.
        if (cachedDrawable == null || cachedDrawable != item.getIcon() || waveBitmap == null) {
            cachedDrawable = item.getIcon();
            // A null icon draws nothing and, with cachedDrawable null, forces a conversion on the
            // next call.
            if (cachedDrawable == null) {
                return;
            }
            waveBitmap = UbkUtil.toBitmap(cachedDrawable);
        }
        // Scales around the icon's centre.
        matrix.setScale(scaleX, scaleY, iconSize / 2, iconSize / 2);
        canvas.drawBitmap(waveBitmap, matrix, null);
    }

    /**
     * Adds one wave to wavePath: from the edge above its rest point out to the peak and back to
     * the edge below, and returns the peak.
     */
    public final Point buildCurve(CurveState curveState) {
        // Every wave starts and ends on the edge line.
        float baseline = center.x;
        float xAnchor = useSpring ? (float) curveState.xSpring.getCurrentValue() : curveState.x;
        float yAnchor = useSpring ? (float) curveState.ySpring.getCurrentValue() : curveState.y;

        float baseTopY = curveState.anchor - sideOffset;
        float baseBottomY = curveState.anchor + sideOffset;
        // keep the peak between the wave's own base points
        float minAllowedY = baseTopY + edgeGap;
        float maxAllowedY = baseBottomY - edgeGap;
        if (yAnchor < minAllowedY) yAnchor = minAllowedY;
        else if (yAnchor > maxAllowedY) yAnchor = maxAllowedY;

        final float DIVIDER = 3.2f;
        // With base 120 apart, span is 37.5; both controls near the peak share xAnchor, so the
        // wave meets its peak with a vertical tangent.
        float span = (baseBottomY - baseTopY) / DIVIDER;

        // The path runs from edgeGap above the top base to edgeGap below the bottom one (410 to
        // 590 in the example), so neighbouring waves overlap.
        wavePath.moveTo(baseline, baseTopY - edgeGap);
        wavePath.cubicTo(baseline + (xAnchor - baseline) / DIVIDER, baseTopY + (yAnchor - baseTopY) / DIVIDER,
                xAnchor, yAnchor - span, xAnchor, yAnchor);
        wavePath.cubicTo(xAnchor, yAnchor + span,
                baseline - (baseline - xAnchor) / DIVIDER, baseBottomY - (baseBottomY - yAnchor) / DIVIDER,
                baseline, baseBottomY + edgeGap);
        // Returns the clamped peak, which drawWaves uses to place the icon.
        return new Point((int) xAnchor, (int) yAnchor);
    }

    /** Spaces the waves' rest points sideOffset apart along the edge around centerY. */
    public final void layoutWaves(float centerY) {
        int size = items.size();
        // Needs waves to hold at least items.size() entries.
        if (size % 2 == 0) centerY += sideOffset / 2;
        // Example with sideOffset 60 and centre 500: three items rest at 440, 500 and 560; four
        // rest at 410, 470, 530 and 590, still centred on 500.
        float startY = centerY - ((size / 2) * sideOffset);
        for (int i = 0; i < size; i++) {
            waves.get(i).anchor = startY + (sideOffset * i);
        }
    }

    /**
     * The selected wave's peak goes to (touchX, touchY), touchY -1 keeping it at its own rest
     * point; the others go back to the edge, or rise a little while the selected one is out and
     * showUnselectedWave is on.
     */
    public final void animateSprings(float touchY, float touchX) {
        // -1 means unselected waves are not raised.
        float selectedOut = -1;
        if (showUnselectedWave && waves.size() > index && waves.get(index) != null) {
            selectedOut = outwards((float) waves.get(index).xSpring.getCurrentValue());
        }
        int i = 0;
        for (CurveState waveState : waves) {
            if (index == i) {
                // -1 keeps the selected peak level with its own rest point.
                if (touchY == -1) touchY = waveState.anchor;
                // While shown, the wave follows the finger; once hidden, it uses the slower origin
                // config to return.
                if (shown) {
                    waveState.ySpring.setSpringConfig(springFollow);
                    setSpringX(waveState);
                } else {
                    waveState.xSpring.setSpringConfig(springOrigin);
                    waveState.ySpring.setSpringConfig(springOrigin);
                }
                waveState.animateTo(clampPosition(touchX), touchY);
            } else {
                if (!shown) {
                    waveState.xSpring.setSpringConfig(springOrigin);
                    waveState.ySpring.setSpringConfig(springOrigin);
                    waveState.animateTo(center.x, waveState.anchor);
                } else if (!showUnselectedWave) {
                    waveState.animateTo(center.x, waveState.anchor);
                } else if (selectedOut > raise) {
                    waveState.animateTo(edgeX(raise), waveState.anchor);
                }
            }
            i++;
        }
    }

    /** Without springs: sets the peaks that the next frame draws. */
    public final void updateWaveTargets(float touchY, float touchX) {
        int i = 0;
        for (CurveState waveState : waves) {
            // Matches by item identity rather than by index, so waves must not outnumber items.
            if (selectedItem == items.get(i)) {
                if (touchY == -1) touchY = waveState.anchor;
                waveState.x = clampPosition(touchX);
                waveState.y = touchY;
            } else if (!showUnselectedWave) {
                waveState.x = center.x;
                waveState.y = waveState.anchor;
            } else if (outwards(touchX) > raise * 2) {
                waveState.x = edgeX(raise);
                waveState.y = waveState.anchor;
            }
            i++;
        }
    }

    /** A wave whose x spring comes back to the edge is put to rest at its slot. */
    @Override
    public void onSpringUpdate(Spring spring) {
        for (CurveState waveState : waves) {
            // snapTo puts the wave at rest on the edge at its slot, so it does not oscillate
            // around the edge line.
            if (waveState != null && spring.equals(waveState.xSpring) && spring.currentValueIsApproximately(center.x)) {
                waveState.snapTo(center.x, waveState.anchor);
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    public void onSpringAtRest(Spring spring) {
        postInvalidateOnAnimation();
        if (waves.size() > index && waves.get(index) != null
                && spring.equals(waves.get(index).xSpring) && spring.currentValueIsApproximately(center.x)) {
            // The selected wave back on the edge is forced to rest.
            spring.setAtRest();
        }
        if (spring.equals(this.spring) && spring.currentValueIsApproximately(0)) {
            // Clearing the snapshot lets the next frame take the current selection as its new
            // reference.
            candidateItem = null;
            spring.setAtRest();
        }
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Resets all state of the previous gesture, including any icon swap still running.
        cancelled = false;
        started = false;
        candidateItem = null;
        spring.setAtRest();
        // The old copy is recycled before it is replaced.
        if (downEvent != null) downEvent.recycle();
        downEvent = MotionEvent.obtainNoHistory(event);
        if (event.getToolType(0) > 0) {
            clickCount = 0;
        }
        // With originPoint 0, the menu centres on the touch.
        if (originPoint == 0) {
            centerY = toLocalX(event.getRawY());
        }
        setCenterY((int) centerY);
        // Returns false from every handler.
        return false;
    }

    @Override
    public boolean onMove(MotionEvent event) {
        // A cancelled gesture ignores further moves.
        if (cancelled) return false;
        if (!started) {
            // Until the slop is passed nothing shows, and a lift passes the tap through.
            if (!hasMovedBeyondSlop(downEvent, event)) {
                return false;
            }
            show();
            for (int i = 0; i < items.size(); i++) {
                if (waves.size() > i && waves.get(i) != null) {
                    CurveState curveState = waves.get(i);
                    curveState.x = center.x;
                    curveState.y = toLocalX(event.getRawY());
                    if (useSpring) {
                        // Listeners are removed before being added again so that callbacks are not
                        // doubled.
                        curveState.xSpring.removeListener(this);
                        curveState.ySpring.removeListener(this);
                        curveState.xSpring.setAtRest();
                        curveState.ySpring.setAtRest();
                        curveState.xSpring.addListener(this);
                        curveState.ySpring.addListener(this);
                    }
                } else if (useSpring) {
                    CurveState curve = new CurveState(springSystem.createSpring(), springSystem.createSpring(), center.x, toLocalX(event.getRawY()), -1);
                    curve.xSpring.addListener(this);
                    curve.ySpring.addListener(this);
                    // A higher rest-speed threshold lets the springs settle sooner.
                    curve.xSpring.setRestSpeedThreshold(8.0);
                    curve.ySpring.setRestSpeedThreshold(8.0);
                    waves.add(curve);
                } else {
                    waves.add(new CurveState(null, null, center.x, toLocalX(event.getRawY()), -1));
                }
            }
            // Lays out after all waves exist, because layoutWaves indexes waves by item position.
            layoutWaves(center.y);
            if (useSpring) {
                // all peaks start at the finger, on the edge, and the springs fan them out
                for (CurveState waveState : waves) {
                    waveState.snapTo(center.x, toLocalX(event.getRawY()));
                }
            }
            started = true;
        }
        // In cursor mode only the cursor moves; selection and waves are left alone and downX is
        // pinned to the edge.
        if (isCursorActive()) {
            downX = center.x;
            cursor.moveTo((int) getAdjustedX(event), (int) event.getRawY());
            return false;
        }
        MenuItem item = findItemAt(toPolar(getAdjustedX(event), toLocalX(event.getRawY())));
        recordDirection(event);
        downX = getAdjustedX(event);
        downY = event.getRawY();
        if (item != null) {
            // A change of item cancels the long press that was pending on the previous one.
            if (selectedItem != item) {
                cancelPendingLongPress();
                selectItem(item);
            } else {
                item.selected = true;
            }
            if (item.hasSubItem()) {
                // With a swipe line, arming needs the finger past it, and falling back before the
                // line disarms the item.
                if (swipeLinePercent > 0) {
                    if (!isPastSwipeLine(event)) {
                        item.longPressed = false;
                        cancelPendingLongPress();
                    } else if (waitingTime <= 0) {
                        item.longPressed = true;
                    } else {
                        scheduleLongPress(item, waitingTime);
                    }
                } else if (waitingTime <= 0) {
                    item.longPressed = true;
                } else {
                    scheduleLongPress(item, waitingTime);
                }
            }
        }
        // Crossing the trigger line confirms the selection without waiting for a lift.
        if (triggerLinePercent > 0 && isPastTriggerLine(event)) {
            confirmSelection();
        }
        if (!isCursorActive() && !cancelled) {
            // With active off, -1 keeps the selected peak at its rest point and only its x follows
            // the finger.
            float along = active ? toLocalX(event.getRawY()) : -1;
            if (useSpring) {
                animateSprings(along, getAdjustedX(event));
            } else {
                updateWaveTargets(along, getAdjustedX(event));
                // Without springs no callback redraws, so the view is invalidated here.
                postInvalidateOnAnimation();
            }
        }
        return false;
    }

    @Override
    public boolean onUp() {
        // A touch that never passed the slop is forwarded beneath the strip, up to 5 times between
        // resets.
        if (!started && clickCount < 5) {
            UbkUtil.passClickUnder(context, Math.round(getAdjustedX(downEvent)), Math.round(downEvent.getRawY()), side);
            clickCount++;
        }
        if (shown) {
            MenuItem selected = selectedItem;
            // Read before clearSelectedItem, which would otherwise lose it.
            boolean armed = selected != null && selected.longPressed;
            shown = false;
            // Fires only when the selection is ready and unchanged since lastItem; an armed item
            // with a sub item fires that sub item at the last touch point.
            if (isSelectionReady() && selected != null && selected == lastItem) {
                activateItem(armed && selected.hasSubItem() ? selected.subItem : selected, (int) downX, (int) downY);
            }
            clearSelectedItem();
            cancelPendingLongPress();
            // Runs after shown is false, so the waves return with the origin springs.
            onCancel();
        }
        // The cursor is released on every lift.
        releaseCursor();
        return false;
    }

    @Override
    public void hideCursor() {
        super.hideCursor();
        wavePath.reset();
        // The next gesture then rebuilds its waves from scratch.
        waves = new ArrayList<>();
        postInvalidateOnAnimation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Armed items draw with selectedPaint.
        paint = selectedItem != null && selectedItem.longPressed ? selectedPaint : normalPaint;
        // With no waves, the reset path is drawn and then the canvas is cleared.
        if (waves.isEmpty()) {
            canvas.drawPath(wavePath, paint);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            return;
        }
        boolean lowering = !useSpring && !shown;
        if (lowering) {
            // without springs, the waves go back to the edge 25 px a frame once the menu is hidden
            if (waves.size() <= index || outwards(waves.get(index).x) <= 0) {
                lowering = false;
            } else {
                for (CurveState waveState : waves) {
                    // Example: a peak 70 out steps to 45, then 20, then the edge, since 20 is
                    // within 25.
                    waveState.x = outwards(waveState.x) > 25 ? edgeX(outwards(waveState.x) - 25) : center.x;
                }
                postInvalidateOnAnimation();
            }
        }
        // The path is rebuilt from scratch each frame, keeping peaks in item order for drawWaves.
        if (useSpring || shown || lowering) {
            wavePath.reset();
            ArrayList<Point> peaks = new ArrayList<>();
            for (CurveState waveState : waves) {
                peaks.add(buildCurve(waveState));
            }
            canvas.drawPath(wavePath, paint);
            drawWaves(canvas, peaks);
        }
        // Once the selected wave reports itself back at the edge, the whole view is hidden.
        if (index < waves.size() && waves.get(index) != null && waves.get(index).isBackAtEdge(side, shown, center.x)) {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancel() {
        if (useSpring) {
            // Sends the selected wave back to the edge at its rest point; the others follow
            // through animateSprings.
            animateSprings(-1, center.x);
        } else {
            // Without springs, onDraw's lowering step brings the waves back.
            postInvalidateOnAnimation();
        }
    }
}
