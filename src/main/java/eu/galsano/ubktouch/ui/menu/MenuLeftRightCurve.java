/*
 * An edge menu view that draws a curved bulge from the screen edge toward the finger, with the
 * selected item's icon beside its tip. onDown stores a copy of the first event and fixes the
 * vertical origin. The first move past the slop shows the menu and builds or resets a CurveState;
 * later moves pick items, start two-step long presses and either animate the curve through springs
 * or set its position directly. onUp may activate the item and then sends the curve back, and
 * onDraw rebuilds the path from the curve state on each frame. Spring callbacks snap the curve at
 * the edge and end icon swaps.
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
import android.view.WindowManager;

import com.facebook.rebound.SpringConfig;

import eu.galsano.ubktouch.UbkUtil;

import unnamed.CurveState;
import unnamed.EdgeOverlay;
import unnamed.MenuItem;
import unnamed.Spring;
import unnamed.SpringListener;

@SuppressLint("ViewConstructor")
public class MenuLeftRightCurve extends MenuLeftRight implements SpringListener {

  /**
   * Rebuilt by getCurve on each drawn frame and emptied by hideCursor; onDraw strokes whatever it
   * holds.
   */
  public final Path curvePath = new Path();

  /**
   * Set only when useSpring is true: springStiff and springOther drive following, and
   * springDefault drives the return in onCancel.
   */
  public SpringConfig springDefault, springStiff, springOther;
  public Paint paint;

  /**
   * Null until the first move past the slop, and again after hideCursor.
   */
  public CurveState curve;
  /**
   * A copy owned by this view, recycled before onDown replaces it; onMove and onUp read the
   * gesture's start position from it.
   */
  public MotionEvent startEvent;

  public Drawable drawable;
  public Bitmap bitmap;

  public boolean useSpring;
  public boolean curveStarted;

  public int sideSize;
  public int sideInset;
  public int waitingTime;
  public int originPoint;

  /**
   * Counts taps passed to the view below; onUp stops passing them at 5.
   */
  public int attempts;
  public float originY;

  public MenuLeftRightCurve(
          Context context, WindowManager windowManager, int side, EdgeOverlay listener, boolean backGesture
  ) {
    super(context, windowManager, side, listener, backGesture);

    useSpring = UbkUtil.readSetting("USE_SPRING_PREF" + this.side, true);

    // The span is split into an inset of one third and a size of two thirds, e.g. 90 gives
    // sideInset 30 and sideSize 60.
    sideSize  = UbkUtil.curveSpan(this.manager, 1, this.side);
    sideInset = this.sideSize / 3;
    sideSize  = this.sideSize - sideInset;

    edgeMargin = UbkUtil.curveReach(this.manager, 0, this.side);
    if (useSpring) {
      springStiff = new SpringConfig(500, 10);
      springDefault = new SpringConfig(UbkUtil.backSpringTension(this.side), UbkUtil.backSpringFriction(this.side));
      springOther = new SpringConfig(UbkUtil.followSpringTension(this.side), UbkUtil.followSpringFriction(this.side));
    }

    spring.addListener(this);

    // When leftSide is set, the per-side preferences are skipped: there are no trigger or swipe
    // lines, the wait is 700 ms, and the curve does not follow the finger vertically.
    if (!leftSide) {
      if (this.side == 0) {
        triggerLinePercent = UbkUtil.readSetting("EDGE_SWIPE_ACTION_DISTANCE_PREF0", 0);
        swipeLinePercent   = UbkUtil.readSetting("SECONDARY_ACTION_DISTANCE_PREF0", 0);
        waitingTime    = UbkUtil.readSetting("SECONDARY_ACTION_WAITING_TIME_PREF0", 700);
        active         = UbkUtil.readSetting("ANIMATION_FOLLOW_TOUCH_PREF0", true);
      } else {
        triggerLinePercent = UbkUtil.readSetting("EDGE_SWIPE_ACTION_DISTANCE_PREF1", 0);
        swipeLinePercent   = UbkUtil.readSetting("SECONDARY_ACTION_DISTANCE_PREF1", 0);
        waitingTime    = UbkUtil.readSetting("SECONDARY_ACTION_WAITING_TIME_PREF1", 700);
        active         = UbkUtil.readSetting("ANIMATION_FOLLOW_TOUCH_PREF1", true);
      }
      originPoint = UbkUtil.readSetting("ORIGIN_POINT_PREF" + this.side, 0);

    } else {
      triggerLinePercent = 0;
      swipeLinePercent = 0;
      waitingTime = 700;
      originPoint = 0;
      active = false;
    }
    originY = UbkUtil.menuOrigin(originPoint, this.side, screenSize);
  }

  @Override
  public void setItemCount(int count) {
  }

  /**
   * Builds curvePath as two cubic segments, from the edge above the anchor through the node and
   * back to the edge below it, and returns the node.
   */
  private Point getCurve() {
    float startX, startY, curveX, curveY, curveEndX, curveEndY, x2, y2, x3, y3, x4, y4, x5, y5;

    startX = curveEndX = center.x;
    startY = curve.anchor - sideSize;
    curveEndY = curve.anchor + sideSize;

    // The springs exist only in spring mode; otherwise the plain x and y fields hold the node.
    curveX = useSpring ? (float) curve.xSpring.getCurrentValue() : curve.x;
    curveY = useSpring ? (float) curve.ySpring.getCurrentValue() : curve.y;

    // The node stays within anchor ± (sideSize - sideInset), e.g. ±30 for sizes 60 and 30, while
    // the path runs to ±90.
    float minNode = curve.anchor - sideSize + sideInset;
    float maxNode = sideSize + curve.anchor - sideInset;

    if (curveY < minNode) {
      curveY = minNode;
    } else if (curveY > maxNode) {
      curveY = maxNode;
    }

    // Bezier control points sit 1/4.2 of a span away from their anchor points
    x2 = startX + (curveX - startX) / 4.2f;
    y2 = startY + (curveY - startY) / 4.2f;

    // startX and curveEndX are both center.x, so x3 and x4 equal curveX and the tangent at the
    // node is vertical; the y offsets are 2*sideSize/4.2, e.g. about 28.6 for sideSize 60.
    x3 = curveX - (curveEndX - startX) / 4.2f;
    y3 = curveY - (curveEndY - startY) / 4.2f;

    x4 = curveX + (curveEndX - startX) / 4.2f;
    y4 = curveY + (curveEndY - startY) / 4.2f;

    x5 = curveEndX - (curveEndX - curveX) / 4.2f;
    y5 = curveEndY - (curveEndY - curveY) / 4.2f;

    curvePath.reset();
    // Both ends reach sideInset past the start and end points.
    curvePath.moveTo(startX, startY - sideInset);

    curvePath.cubicTo(x2, y2, x3, y3, curveX, curveY);
    curvePath.cubicTo(x4, y4, x5, y5, curveEndX, curveEndY + sideInset);

    return new Point((int) curveX, (int) curveY);
  }

  public final void drawItem(Canvas canvas, Point point) {
    if (selectedItem != null) {
      if (candidateItem == null) {
        // The snapshot holds the item being shown; a different selection later starts the swap.
        candidateItem = new MenuItem(selectedItem);
      }

      // A swap animation starts only when spring.isAtRest() holds, so a change during a running swap
      // waits.
      if (spring.isAtRest() && !candidateItem.sameAs(selectedItem)) {
        spring.setCurrentValue(1);
        spring.setEndValue(0);
      }

      if (side == 0) {
        // On side 0 the icon sits iconSize+12 left of the node, otherwise 12 to its right,
        // centered on it vertically.
        canvas.translate(point.x - iconSize - 12, point.y - iconSize / 2);
      } else {
        canvas.translate(point.x + 12, point.y - iconSize / 2);
      }

      float ratio;
      MenuItem itemUsed;
      // The swap spring runs from 1 to 0: above 0.5 the old icon shrinks (0.8 draws it at 0.8),
      // and at 0.5 or below the new icon grows (0.3 draws it at 0.7).
      if (!spring.isAtRest()) {
        ratio = (float) spring.getCurrentValue();
        if (spring.getCurrentValue() <= 0.5) {
          ratio = (float) (1 - spring.getCurrentValue());
          itemUsed = selectedItem;
        } else {
          itemUsed = candidateItem;
        }
      } else {
        itemUsed = selectedItem;
        ratio = 1;
      }
      drawScaledBitmap(canvas, itemUsed, ratio, ratio);
    }
  }

  public final void drawScaledBitmap(Canvas canvas, MenuItem item, float scaleX, float scaleY) {
    Drawable iconDrawable = item.getIcon();
    // The bitmap is reused while the item's drawable is the same object; if the item has no icon,
    // nothing is drawn.
    if (drawable == null || drawable != iconDrawable || bitmap == null) {
      drawable = item.getIcon();
      if (drawable == null) {
        return;
      }
      bitmap = UbkUtil.toBitmap(drawable);
    }
    // Scales about the center of the iconSize square.
    matrix.setScale(scaleX, scaleY, iconSize / 2, iconSize / 2);
    canvas.drawBitmap(bitmap, matrix, paint);
  }

  @Override public void onSpringActivate(Spring animation) {}

  @Override
  public void onSpringUpdate(Spring animation) {
    // When the x spring comes close to the edge, the curve is snapped flat at the anchor and
    // redrawn.
    if (curve != null && animation.equals(curve.xSpring)) {
      if (animation.currentValueIsApproximately(center.x)) {
        curve.snapTo(center.x, curve.anchor);
        postInvalidateOnAnimation();
      }
    }
  }

  @Override
  public void onSpringAtRest(Spring animation) {
    postInvalidateOnAnimation();
    if (curve != null && animation.equals(curve.xSpring)) {
      if (animation.currentValueIsApproximately(center.x)) {
        animation.setAtRest();
      }
    }
    // Once the swap spring settles at 0, the snapshot is dropped so the next draw takes a new one.
    if (animation.equals(spring) && animation.currentValueIsApproximately(0)) {
      candidateItem = null;
      animation.setAtRest();
    }
  }

  @Override public void onSpringEndStateChange(Spring animation) {}

  @Override
  public boolean onDown(MotionEvent event) {
    cancelled = false;
    curveStarted = false;

    candidateItem = null;
    if (startEvent != null) startEvent.recycle();
    // A copy is needed because the framework may reuse the passed event after this call.
    startEvent = MotionEvent.obtainNoHistory(event);

    // Ends any icon swap that is still running.
    spring.setAtRest();

    // Any tool type other than unknown (0) resets the tap budget.
    if (event.getToolType(0) > 0) {
      attempts = 0;
    }

    // Origin point 0 means the menu centers wherever the touch starts.
    if (originPoint == 0) {
      originY = toLocalX(event.getRawY());
    }

    setCenterY((int) originY);

    return false;
  }

  @Override
  public boolean onMove(MotionEvent event) {
    if (cancelled) {
      return false;
    }

    // Until the finger passes the slop, moves are ignored and onUp treats the gesture as a tap.
    if (!curveStarted) {
      if (hasMovedBeyondSlop(startEvent, event)) {
        show();
      } else {
        return false;
      }

      CurveState temp = curve;
      if (useSpring) {
        if (temp == null) {
          temp = new CurveState(
                  springSystem.createSpring(), springSystem.createSpring(),
                  center.x, toLocalX(event.getRawY()), center.y
          );
          temp.xSpring.addListener(this);
          temp.ySpring.addListener(this);

          temp.xSpring.setRestSpeedThreshold(8);
          temp.ySpring.setRestSpeedThreshold(8);
        } else {
          temp.x = center.x;
          temp.y = toLocalX(event.getRawY());
          temp.anchor = center.y;

          // Listeners are detached while the old springs are stopped, then attached again.
          temp.xSpring.removeListener(this);
          temp.ySpring.removeListener(this);
          temp.xSpring.setAtRest();
          temp.ySpring.setAtRest();
          temp.xSpring.addListener(this);
          temp.ySpring.addListener(this);
        }
        // Starts the curve flat at the edge so that its first motion grows outward.
        temp.snapTo(center.x, temp.anchor);
      } else {
        if (temp == null) {
          temp = new CurveState(null, null, center.x, toLocalX(event.getRawY()), center.y);
        } else {
          temp.x = center.x;
          temp.y = toLocalX(event.getRawY());
          temp.anchor = center.y;
        }
      }
      curve = temp;
      curveStarted = true;
    }

    // In cursor mode the curve stays put and the cursor follows the raw touch position.
    if (isCursorActive()) {
      downX = center.x;
      downY = curve.anchor;

      cursor.moveTo((int) getAdjustedX(event), (int) event.getRawY());
    } else {
      MenuItem item = findItemAt(toPolar(getAdjustedX(event), toLocalX(event.getRawY())));

      recordDirection(event);

      downX = getAdjustedX(event);
      downY = event.getRawY();

      if (item != null) {
        if (selectedItem != item) { // item changed
          cancelLongPress();
          selectItem(item);
        } else { // same item
          selectedItem.selected = true;
        }
        // With a swipe line, the second step is armed only past it, and moving back clears it; a
        // wait of 0 or less arms it at once.
        if (item.hasLongPress()) { // two-step
          if (swipeLinePercent > 0) {
            if (!isPastSwipeLine(event)) {
              item.longPressed = false; // back to first step again
              cancelLongPress();
            } else {
              if (waitingTime <= 0) {
                item.longPressed = true;
              } else {
                scheduleLongPress(item, waitingTime);
              }
            }
          } else { // just proceed to the second step
            if (waitingTime <= 0) {
              item.longPressed = true;
            } else {
              scheduleLongPress(item, waitingTime);
            }
          }
        }
      }

      // Crossing the trigger line confirms the selection mid-gesture.
      if (triggerLinePercent > 0 && isPastTriggerLine(event)) {
        confirmSelection();
      }

      if (!isCursorActive() && !cancelled) {
        if (useSpring) {
          if (curve != null) {
            // The stiff config applies while the node is within 25 px of the edge (below 25 on
            // side 0, above center.x - 25 otherwise), so the curve leaves the edge quickly.
            if (side == 0 ? curve.xSpring.getCurrentValue() < 25 : curve.xSpring.getCurrentValue() > center.x - 25) {
              curve.xSpring.setSpringConfig(springStiff);
            } else {
              curve.xSpring.setSpringConfig(springOther);
            }
            curve.ySpring.setSpringConfig(springOther);
            if (active) {
              curve.animateTo(clampPosition(getAdjustedX(event)), toLocalX(event.getRawY()));
            } else {
              curve.animateTo(clampPosition(getAdjustedX(event)), center.y);
            }
          }
        } else {
          if (curve != null) {
            if (active) {
              curve.x = clampPosition(getAdjustedX(event));
              curve.y = toLocalX(event.getRawY());
            } else {
              curve.x = clampPosition(getAdjustedX(event));
              curve.y = center.y;
            }
          }
          // Without springs, nothing else schedules a frame.
          postInvalidateOnAnimation();
        }
      }
    }
    return false;
  }

  @Override
  public boolean onUp() {
    if (!curveStarted) {
      // Taps pass through at most five times until a touch from a known tool resets the count.
      if (attempts < 5) {
        UbkUtil.passClickUnder(context,
                Math.round(getAdjustedX(startEvent)),
                Math.round(startEvent.getRawY()), side);
        ++attempts;
      }
    }
    if (shown) {
      MenuItem item = selectedItem;
      // Read before clearSelectedItem below resets the selection.
      boolean ready = item != null && item.longPressed;
      shown = false;
      if (isSelectionReady()) {
        if (item != null && item == lastItem) {
          // A two-step item that reached its second step activates its sub-item instead.
          MenuItem selected = ready && item.hasLongPress()
                  ? item.subItem : item;
          activateItem(selected, (int) downX, (int) downY);
        }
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
    if (curvePath != null) curvePath.reset();
    curve = null;
    postInvalidateOnAnimation();
  }

  @Override
  public void onDraw(Canvas canvas) {
    paint = selectedItem != null && selectedItem.longPressed
            ? selectedPaint : normalPaint;

    // With no curve, the whole canvas ends up cleared to transparent.
    if (curve == null) {
      canvas.drawPath(curvePath, paint);
      canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
      return;
    }
    // Without springs, a hidden curve retracts 25 px per frame, e.g. on side 0 with center.x 0, x
    // goes 80, 55, 30, 5, -20 and then stops; y moves toward the anchor only while it is more than
    // 25 away.
    if (!useSpring && !shown) {
      boolean toDraw = side == 0 ? curve.x > center.x : curve.x < center.x;
      if (toDraw) {
        curve.x = side == 0 ? curve.x - 25 : curve.x + 25;
        if (Math.abs(curve.y - curve.anchor) > 25) {
          curve.y = curve.y > curve.anchor ? curve.y - 25 : curve.y + 25;
        }
        Point curve = getCurve();
        canvas.drawPath(curvePath, paint);
        drawItem(canvas, curve);
        postInvalidateOnAnimation();
      }
    } else {
      Point curve = getCurve();
      canvas.drawPath(curvePath, paint);
      drawItem(canvas, curve);
    }

    // The view is hidden once the curve is back at the edge after the menu closes.
    if (curve != null && curve.isBackAtEdge(side, shown, center.x)) {
      setVisibility(GONE);
    }
  }

  @Override
  public void onCancel() {
    // Without springs, the retraction runs frame by frame in onDraw.
    if (useSpring) {
      if (curve != null) {
        curve.xSpring.setSpringConfig(springDefault);
        curve.ySpring.setSpringConfig(springDefault);
        curve.animateTo(center.x, curve.anchor);
      }
    } else {
      postInvalidateOnAnimation();
    }
  }
}
