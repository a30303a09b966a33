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
 * Bottom-edge menu that draws one Bezier wave per item, with the item icon at each peak, and lifts
 * the selected wave toward the finger. It has two modes fixed in the constructor: with useSpring,
 * each CurveState's springs drive the peak; without it, x/y are written on each move and
 * drawn on the next frame.
 */
@SuppressLint("ViewConstructor")
public class MenuBottomWave extends MenuBottom implements SpringListener {

    // --- FIELDS & CONFIG ---
    public float centerX;
    public MotionEvent downEvent;
    public int waitingTime;
    public boolean started; // set once the waves were created for the current gesture


    public Paint paint;
    public Bitmap waveBitmap; // cached icon
    public Drawable cachedDrawable; // used to compare if drawable has changed

    public ArrayList<CurveState> waves; // one wave per menu item
    public SpringConfig springBottom;
    public SpringConfig springTop;
    public SpringConfig springOrigin;
    public final Path wavePath = new Path();
    public int sideOffset, bottomMargin, originPoint, edgeGap;
    public boolean useSpring, showUnselectedWave;
    public int clickCount; // number of fallback clicks performed

    public MenuBottomWave(Context context, WindowManager windowManager, EdgeOverlay edgeOverlay, boolean leftSide) {
        super(context, windowManager, edgeOverlay, leftSide);

        useSpring = UbkUtil.readSetting("USE_SPRING_PREF2", Boolean.TRUE).booleanValue();
        sideOffset = UbkUtil.curveSpan(manager, 0, 2);
        // Worked example: a value of 90 gives edgeGap 30 and leaves sideOffset 60. Waves are
        // spaced sideOffset apart, and each path reaches edgeGap past its base anchors, so
        // neighbouring waves overlap.
        edgeGap = sideOffset / 3;
        sideOffset -= edgeGap; // removing gap here so the rest of the calculations would work just fine
        edgeOffset = UbkUtil.curveReach(manager, 1, 2);
        bottomMargin = UbkUtil.waveHeight(manager, 1, 2);
        // The three configs exist only in spring mode and stay null otherwise. animateSprings and
        // setSpringY are reached only when useSpring is true.
        if (useSpring) {
            // creating the spring configurations
            springTop = new SpringConfig(500.0, 10.0); // spring for the selected wave while its peak is near the baseline
            springOrigin = new SpringConfig(UbkUtil.backSpringTension(side), UbkUtil.backSpringFriction(side)); // spring while the panel is not shown
            springBottom = new SpringConfig(UbkUtil.followSpringTension(side), UbkUtil.followSpringFriction(side)); // spring for the selected wave while the panel is shown
        }
        // This inherited spring drives the icon swap; listening to it lets onSpringAtRest clear
        // candidateItem when the swap ends.
        spring.addListener(this);

        // setting various commonly used variables to default values
        if (super.leftSide) {
            triggerLinePercent = 0;
            swipeLinePercent = 0;
            waitingTime = 700;
            originPoint = 0;
            showUnselectedWave = false;
            active = false;
        } else {
            triggerLinePercent = UbkUtil.readSetting("EDGE_SWIPE_ACTION_DISTANCE_PREF2", 0).intValue();
            swipeLinePercent = UbkUtil.readSetting("SECONDARY_ACTION_DISTANCE_PREF2", 0).intValue();
            waitingTime = UbkUtil.readSetting("SECONDARY_ACTION_WAITING_TIME_PREF2", 700).intValue();
            originPoint = UbkUtil.readSetting("ORIGIN_POINT_PREF2", 0).intValue();
            showUnselectedWave = UbkUtil.readSetting("MENU_WAVE_SHOW_UNSELECTED_WAVE2", Boolean.FALSE).booleanValue();
            active = UbkUtil.readSetting("ANIMATION_FOLLOW_TOUCH_PREF2", Boolean.TRUE).booleanValue();
        }
        // initial center X derived from the origin point setting
        centerX = UbkUtil.menuOrigin(originPoint, side, screenSize);

        // The list starts empty, so onDraw only clears the canvas; waves are created on the first
        // move past the slop.
        waves = new ArrayList<>();
    }

    /**
     * Does nothing here; wave positions come from items.size() in layoutWaves.
     */
    @Override
    public void setItemCount(int n) {
    }


    // --- DRAWING ---

    private void setSpringY(CurveState curve) {
        // choosing the Y spring depending on how far the wave peak is from the baseline
        if (curve.ySpring.getCurrentValue() > center.y - 25) { // -25 for a slight padding
            curve.ySpring.setSpringConfig(springTop);
        } else {
            curve.ySpring.setSpringConfig(springBottom);
        }
    }

    /**
     * boop holds one peak per wave, in item order, as built by buildCurve. Items with no matching
     * peak are skipped rather than read out of range. Icons are centred on the peak's X and drawn
     * 12 px below it.
     */
    public final void drawWaves(Canvas canvas, ArrayList<Point> boop) {
        // draws the item icons at the wave peaks
        for (int i = 0; i < items.size(); i++) {
            if (i < boop.size()) {
                MenuItem item = items.get(i);
                Point rect = boop.get(i);
                // Both branches open a save, so the single restoreToCount below undoes the
                // translate and, for unselected icons, the alpha layer.
                int testSaveCount;
                if (!item.selected) {
                    // unselected icon drawn on a translucent layer (alpha 150)
                    testSaveCount = canvas.save();
                    canvas.translate(rect.x - (iconSize / 2), rect.y + 12);
                    canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), 150, 31);
                    drawItemIcon(canvas, item, 1, 1);
                } else {
                    testSaveCount = canvas.save();
                    // candidateItem is the icon shown before the swap; it is built from the
                    // hovered item and cleared by onSpringAtRest once the swap is over.
                    if (candidateItem == null) {
                        // setting selected as candidate if it's null
                        candidateItem = new MenuItem(item);
                    }
                    // start the swap animation when a different item got selected
                    if (spring.isAtRest() && !candidateItem.isSame(item)) {
                        // The swap restarts only from rest, so a second change during a swap does
                        // not restart it.
                        spring.setCurrentValue(1.0);
                        spring.setEndValue(0.0);
                    }
                    canvas.translate(rect.x - (iconSize / 2), rect.y + 12);
                    if (!spring.isAtRest()) {
                        double x = spring.getCurrentValue(); // runs from 1 down to 0
                        // The first half shrinks the old icon and the second grows the new one. At
                        // x = 0.7 the old icon is at 70 %; at x = 0.3 the new one is at 70 %.
                        if (x > 0.5) {
                            drawItemIcon(canvas, candidateItem, (float) x, (float) x);
                        } else {
                            drawItemIcon(canvas, item, (float) (1 - x), (float) (1 - x));
                        }
                    } else {
                        drawItemIcon(canvas, item, 1, 1);
                    }
                }
                canvas.restoreToCount(testSaveCount);
            }
        }
    }

    /**
     * One bitmap is cached, keyed on the Drawable reference (not equals). When icons differ, it is
     * rebuilt each time the drawn icon changes. A null drawable draws nothing and leaves
     * cachedDrawable null, so the next call tries again.
     */
    public final void drawItemIcon(Canvas canvas, MenuItem item, float scaleX, float scaleY) {
        // 1. Check if we need to re-render the bitmap
        // We only re-render if the Drawable has changed OR if the waveBitmap is null.
        if (cachedDrawable == null || cachedDrawable != item.getIcon() || waveBitmap == null) {
            Drawable currentDrawable = item.getIcon();

            // Always update the tracker so we can compare for the next frame
            this.cachedDrawable = currentDrawable;

            if (currentDrawable == null) {
                // nothing to draw without a drawable
                return;
            }

            // Convert the new drawable to a bitmap
            waveBitmap = UbkUtil.toBitmap(currentDrawable);
        }

        // 2. Configure the Matrix for the current scale
        matrix.setScale(scaleX, scaleY, iconSize / 2, iconSize / 2);

        // 3. Draw the bitmap with the scale matrix
        canvas.drawBitmap(waveBitmap, matrix, null);
    }

    // --- WAVE CALCULATIONS ---

    public final Point buildCurve(CurveState curveState) {
        // Each wave is made of two cubic Bezier curves: left base -> peak -> right base

        // vertical baseline (resting line for all waves)
        float baseline = center.y;

        // Y anchor: either the current animated value or the stored one
        float yAnchor = useSpring ? (float) curveState.ySpring.getCurrentValue() : curveState.y;

        // Y where the wave ends on the right side
        float endY = center.y;

        // --- BASE GEOMETRY ---

        // X base anchors (fixed positions around the wave's center item)
        float baseLeftX = curveState.anchor - sideOffset;
        // Segments are appended to the shared wavePath. Callers reset it once per frame and then
        // build every wave into it, so one drawPath fills them all.
        float baseRightX = curveState.anchor + sideOffset;

        // Horizontal limits (clamp allowed X movement so the wave never breaks left/right)
        float minAllowedX = curveState.anchor - sideOffset + edgeGap;
        // Example: anchor 200, sideOffset 60, edgeGap 30 gives base anchors 140 and 260, a path
        // from 110 to 290, and a peak X clamped to 170..230.
        float maxAllowedX = curveState.anchor + sideOffset - edgeGap;

        // X anchor: either the current animated value or the stored one
        float xAnchor = useSpring ? (float) curveState.xSpring.getCurrentValue() : curveState.x;

        // Clamp anchor X so the wave cannot "escape" outside its allowed margins
        if (xAnchor < minAllowedX) xAnchor = minAllowedX;
        else if (xAnchor > maxAllowedX) xAnchor = maxAllowedX;

        // --- CONTROL POINTS (Bezier tangents) ---
        // Divider controls how "soft" or "sharp" the wave bends look
        final float DIVIDER = 3.2f;

        // Control point 1 (left side) - pulls curve toward xAnchor
        float c1x = baseLeftX + ((xAnchor - baseLeftX) / DIVIDER);
        float c1y = baseline + ((yAnchor - baseline) / DIVIDER);

        // Control point 2 (left of the peak)
        float c2x = xAnchor - ((baseRightX - baseLeftX) / DIVIDER);
        // endY equals baseline, so this offset is 0. c2y and c3y therefore equal yAnchor, which
        // keeps the tangent at the peak horizontal.
        float c2y = yAnchor - ((endY - baseline) / DIVIDER);

        // Control point 3 (right of the peak)
        float c3x = xAnchor + ((baseRightX - baseLeftX) / DIVIDER);
        float c3y = yAnchor + ((endY - baseline) / DIVIDER);

        // Control point 4 (right side) - pulls curve down toward baseRightX and endY
        float c4x = baseRightX - ((baseRightX - xAnchor) / DIVIDER);
        // This mirrors c1y. Example: baseline 1000 and yAnchor 680 give c1y = c4y = 1000 - 320 /
        // 3.2 = 900.
        float c4y = endY - ((endY - yAnchor) / DIVIDER);

        // --- DRAW ---

        // Start at the left edge of the wave (baseline)
        wavePath.moveTo(baseLeftX - edgeGap, baseline);

        // First half of the wave:
        // goes from baseLeftX up to the anchor (xAnchor, yAnchor)
        wavePath.cubicTo(c1x, c1y, c2x, c2y, xAnchor, yAnchor);

        // Second half of the wave:
        // goes from anchor back down to the right edge
        wavePath.cubicTo(c3x, c3y, c4x, c4y, baseRightX + edgeGap, endY);

        // the peak of the wave, used to place the item icon
        return new Point((int) xAnchor, (int) yAnchor);
    }

    /**
     * Spaces targets sideOffset apart around centerX. waves must hold at least items.size()
     * entries. Example: 3 items, offset 60, centre 500 give 440, 500, 560. With 4 items the centre
     * moves to 530 and the targets are 410, 470, 530, 590, so 500 falls midway between the middle
     * pair.
     */
    public final void layoutWaves(float centerX) {
        int size = items.size();
        // offset everything by sideOffset / 2 if there's an even number of items
        if (size % 2 == 0) centerX += sideOffset / 2;
        float startX = centerX - ((size / 2) * sideOffset);
        for (int i = 0; i < size; i++) {
            waves.get(i).anchor = startX + (sideOffset * i);
        }
    }

    /**
     * touchX -1 means "do not follow horizontally": the selected wave rises at its own anchor.
     * posY is read before this call animates the selected wave, so it holds the previous value.
     */
    public final void animateSprings(float touchX, float touchY) {
        int posY = -1; // current Y of the selected wave, -1 if unused
        if (showUnselectedWave) {
            // saving position of selected index for later
            posY = waves.size() > index && waves.get(index) != null ? (int) waves.get(index).ySpring.getCurrentValue() : posY;
        }
        int i = 0;
        for (CurveState waveState : waves) {
            // the selected wave follows the touch coordinates
            if (index == i) {
                if (touchX == -1) touchX = waveState.anchor;
                if (shown) {
                    waveState.xSpring.setSpringConfig(springBottom);
                    setSpringY(waveState);
                } else {
                    // motion back to origin if panel not shown
                    waveState.xSpring.setSpringConfig(springOrigin);
                    waveState.ySpring.setSpringConfig(springOrigin);
                }
                waveState.animateTo(touchX, clampY(touchY));
            } else {
                if (shown) {
                    // if unselected waves are shown, raise them a bit while the selected one is raised
                    if (showUnselectedWave && posY != -1) {
                        // Unselected waves rise only while the selected peak is above that level;
                        // otherwise they keep their current animation target.
                        if (posY < center.y - bottomMargin) {
                            waveState.animateTo(waveState.anchor, center.y - bottomMargin);
                        }
                    } else {
                        waveState.animateTo(waveState.anchor, center.y);
                    }
                } else {
                    // motion back to origin if panel not shown
                    waveState.xSpring.setSpringConfig(springOrigin);
                    waveState.ySpring.setSpringConfig(springOrigin);
                    waveState.animateTo(waveState.anchor, center.y);
                }
            }
            i++;
        }
    }

    /**
     * Non-spring counterpart of animateSprings; buildCurve reads x/y directly on the
     * next draw. The selection is matched by reference against items.get(i), so waves and items
     * must line up by index. When unselected waves are shown but the touch is not high enough,
     * those waves keep their previous startY.
     */
    public final void updateWaveTargets(float touchX, float touchY) {
        // Determine wave X/Y without animation
        int i = 0;
        for (CurveState waveState : waves) {
            // find the selected option and set the values for the wave being dragged
            if (selectedItem == items.get(i)) {
                if (touchX == -1) touchX = waveState.anchor;
                waveState.x = touchX;
                waveState.y = clampY(touchY);
            } else if (!showUnselectedWave) {
                // set all others to target values if option to show them is disabled
                waveState.x = waveState.anchor;
                waveState.y = center.y;
            } else if (touchY < center.y - (bottomMargin * 2)) {
                // if the option is enabled and the touch is high enough, raise the other waves a bit
                waveState.x = waveState.anchor;
                waveState.y = center.y - bottomMargin;
            }
            i++;
        }
    }


    // --- UI LISTENERS & TOUCH ---

    @Override
    public void onSpringActivate(Spring spring) {
    }

    /**
     * Any wave whose Y spring comes near the baseline is snapped to its slot, ending its motion
     * early. The swap spring matches no ySpring and is ignored here.
     */
    @Override
    public void onSpringUpdate(Spring spring) {
        // snap a wave back to its target once its Y spring reaches the baseline
        for (CurveState waveState : waves) {
            if (waveState != null) {
                if (spring.equals(waveState.ySpring)) {
                    if (spring.currentValueIsApproximately(center.y)) {
                        waveState.snapTo(waveState.anchor, center.y);
                        postInvalidateOnAnimation();
                    }
                }
            }
        }
    }

    /**
     * Always redraws so the final resting frame is drawn. Only the selected wave's Y spring is
     * checked here.
     */
    @Override
    public void onSpringAtRest(Spring spring) {
        postInvalidateOnAnimation();
        if (waves != null && waves.size() > index && waves.get(index) != null) {
            // halt the Y spring when it reaches the baseline
            if (spring.equals(waves.get(index).ySpring)) {
                if (spring.currentValueIsApproximately(center.y)) {
                    spring.setAtRest();
                }
            }
        }
        if (spring.equals(this.spring)) {
            // halting the icon swap spring
            if (spring.currentValueIsApproximately(0)) {
                candidateItem = null;
                spring.setAtRest();
            }
        }
    }

    @Override
    public void onSpringEndStateChange(Spring spring) {
    }

    @Override
    public boolean onDown(MotionEvent event) {
        cancelled = false;
        started = false;
        candidateItem = null;
        spring.setAtRest();
        // recording initial event data
        if (downEvent != null) downEvent.recycle();
        downEvent = MotionEvent.obtainNoHistory(event);
        // reset the fallback click count for touches with a known tool type
        if (event.getToolType(0) > 0) {
            clickCount = 0;
        }
        // setting centerX to the touch X
        if (originPoint == 0) {
            centerX = getAdjustedX(event);
        }
        setCenterX((int) centerX);
        return false;
    }

    /**
     * Nothing is shown until the touch passes the slop, so a plain tap ends in onUp with started
     * false and is passed through as a click.
     */
    @Override
    public boolean onMove(MotionEvent event) {
        if (cancelled) return false;
        // on the first move beyond the slop, show the panel and set the initial position for waves
        if (!started) {
            if (hasMovedBeyondSlop(downEvent, event)) {
                // time to show the main panel
                show();
                if (useSpring) {
                    // create or reset one spring-driven wave per item
                    for (int i = 0; i < items.size(); i++) {
                        // useSpring is fixed in the constructor, so waves reused here came from
                        // this branch and have non-null springs. The rest threshold set below is
                        // applied only on creation; reused waves keep theirs.
                        if (waves.size() > i && waves.get(i) != null) {
                            CurveState curveState = waves.get(i);
                            curveState.x = 0;
                            curveState.y = center.y;
                            curveState.anchor = -1;
                            curveState.xSpring.removeListener(this);
                            curveState.ySpring.removeListener(this);
                            curveState.xSpring.setAtRest();
                            curveState.ySpring.setAtRest();
                            curveState.xSpring.addListener(this);
                            curveState.ySpring.addListener(this);
                        } else {
                            Spring xSpring = springSystem.createSpring();
                            CurveState curve = new CurveState(xSpring, springSystem.createSpring(), 0, center.y, -1);
                            xSpring.addListener(this);
                            curve.ySpring.addListener(this);
                            curve.xSpring.setRestSpeedThreshold(8.0);
                            curve.ySpring.setRestSpeedThreshold(8.0);
                            waves.add(curve);
                        }
                    }
                    // only layout the X coordinate of waves on move
                    layoutWaves(center.x);
                    // layoutWaves has replaced the -1 targetX. All peaks start at the finger's X,
                    // and the springs then fan them out to their slots.
                    for (CurveState waveState : waves) {
                        waveState.snapTo(getAdjustedX(event), center.y);
                    }
                } else {
                    for (int i = 0; i < items.size(); i++) {
                        if (waves.size() > i && waves.get(i) != null) {
                            CurveState curveState = waves.get(i);
                            curveState.x = getAdjustedX(event);
                            curveState.y = center.y;
                            curveState.anchor = -1;
                        } else {
                            CurveState curve = new CurveState(null, null, getAdjustedX(event), center.y, -1);
                            waves.add(curve);
                        }
                    }
                    // only layout the X coordinate of waves on move
                    layoutWaves(center.x);
                }
                // Set only after the waves exist and are laid out, so later moves and onDraw see a
                // full list.
                started = true;
            } else {
                // not moved far enough yet
                return false;
            }
        }
        // while the cursor is active, only move it
        if (isCursorActive()) {
            downY = center.y;
            cursor.moveTo((int) getAdjustedX(event), (int) event.getRawY());
        } else {
            // get the polar coordinates for the input and check if any item is in range of it
            MenuItem item = findItemAt(toPolar(getAdjustedX(event), event.getRawY() - inset));
            // recording x value's direction
            recordDirection(event);
            // updating XY of last motion event
            downX = getAdjustedX(event);
            downY = event.getRawY();
            if (item != null) {
                // if selected item has changed, cancel the pending long press and select the new one
                if (selectedItem != item) {
                    cancelLongPress();
                    selectItem(item);
                } else {
                    item.selected = true;
                }
                // when the item has a sub item, highlight it now or after the waiting time
                if (item.hasSubItem()) {
                    // With a swipe line set, the sub item is highlighted only past it; moving back
                    // before the line removes the highlight and the pending long press. A
                    // waitingTime of 0 or less highlights at once.
                    if (swipeLinePercent > 0) {
                        if (!isPastSwipeLine(event)) {
                            item.longPressed = false;
                            cancelLongPress();
                        } else {
                            if (waitingTime <= 0) {
                                item.longPressed = true;
                            } else {
                                scheduleLongPress(item, waitingTime);
                            }
                        }
                    } else {
                        if (waitingTime <= 0) {
                            item.longPressed = true;
                        } else {
                            scheduleLongPress(item, waitingTime);
                        }
                    }
                }
            }
            // confirm the selection once the trigger line is passed
            if (triggerLinePercent > 0 && isPastTriggerLine(event)) {
                confirmSelection();
            }
            if (!isCursorActive()) {
                if (!cancelled) {
                    if (useSpring) {
                        // When not following the touch, -1 keeps the selected wave at its own slot
                        // and only its height tracks the finger.
                        if (active) {
                            animateSprings(getAdjustedX(event), toLocalY(event.getRawY()));
                        } else {
                            animateSprings(-1, toLocalY(event.getRawY()));
                        }
                    } else {
                        // make new points for the curves based on the current touch
                        if (active) {
                            updateWaveTargets(getAdjustedX(event), toLocalY(event.getRawY()));
                        } else {
                            updateWaveTargets(-1, toLocalY(event.getRawY()));
                        }
                        // This mode has no spring callbacks to request frames, so it redraws
                        // itself.
                        postInvalidateOnAnimation();
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean onUp() {
        // The pass-through click happens only when the panel never opened, at most 5 times until
        // onDown resets the count.
        if (!started && clickCount < 5) {
            // when the panel was never shown, pass a click through at the touch position
            UbkUtil.passClickUnder(context, Math.round(getAdjustedX(downEvent)), Math.round(downEvent.getRawY()), side);
            clickCount++;
        }
        if (shown) {
            MenuItem selected = this.selectedItem;
            // Read before clearSelectedItem below drops the selection.
            boolean selectedItemIsHighlighted = selected != null ? selected.longPressed : false;
            shown = false;
            // activate the selected item, or its sub item when it is highlighted
            if (isSelectionReady() && selected != null && selected == lastItem) {
                MenuItem subItem = selectedItemIsHighlighted && selected.hasSubItem() ? selected.subItem : selected;
                activateItem(subItem, (int) downX, (int) downY);
            }
            clearSelectedItem();
            cancelLongPress();
            onCancel();
        }
        releaseCursor();
        return false;
    }


    @Override
    public void hideCursor() {
        super.hideCursor();
        if (wavePath != null) {
            wavePath.reset();
        }
        // A new empty list makes the next gesture allocate fresh CurveStates and makes onDraw
        // clear the canvas.
        waves = new ArrayList<>();
        postInvalidateOnAnimation();
    }

    /**
     * Path per state: no waves clears the canvas. Spring mode always rebuilds from spring values.
     * Non-spring mode builds from startX/startY while shown; once hidden, it lowers the waves 25
     * px per frame while the selected one is above the baseline. Example: a peak 100 px up takes 4
     * frames.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // change the color if the selected item is highlighted
        paint = selectedItem != null && selectedItem.longPressed ? selectedPaint : normalPaint;
        if (waves.isEmpty()) {
            canvas.drawPath(wavePath, paint);
            // clear canvas if invalidate is called with empty waves
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        } else if (useSpring) {
            wavePath.reset();
            ArrayList<Point> activeItemRects = new ArrayList<>();
            for (CurveState waveState : waves) {
                activeItemRects.add(buildCurve(waveState));
            }
            canvas.drawPath(wavePath, paint);
            drawWaves(canvas, activeItemRects);
        } else if (shown) {
            wavePath.reset();
            ArrayList<Point> activeItemRects = new ArrayList<>();
            for (CurveState waveState : waves) {
                activeItemRects.add(buildCurve(waveState));
            }
            canvas.drawPath(wavePath, paint);
            drawWaves(canvas, activeItemRects);
        } else if (waves.size() > index && waves.get(index) != null) {
            // lowering the waves step by step after the panel was hidden
            boolean selectedItemIsOutside = waves.get(index).y < center.y;
            if (selectedItemIsOutside) { // while the selected wave is still raised
                wavePath.reset();
                ArrayList<Point> activeItemRects = new ArrayList<>();
                for (CurveState waveState : waves) {
                    waveState.y += 25; // lowering the curves a bit each frame
                    activeItemRects.add(buildCurve(waveState));
                }
                canvas.drawPath(wavePath, paint);
                drawWaves(canvas, activeItemRects);
                // Requests the next lowering frame; it stops once the selected wave is no longer
                // above the baseline.
                postInvalidateOnAnimation();
            }
        }
        // hide the view when the selected wave reports it should be hidden
        if (waves != null && index < waves.size() && waves.get(index) != null) {
            if (waves.get(index).isBackAtBaseline(side, shown, center.y)) {
                setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCancel() {
        if (useSpring) {
            // Sends every wave back to its own slot on the baseline. Non-spring mode relies on
            // onDraw's lowering frames.
            animateSprings(-1, center.y);
        } else {
            postInvalidateOnAnimation();
        }
    }
}
