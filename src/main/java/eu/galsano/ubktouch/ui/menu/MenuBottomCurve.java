/*
 * Draws a bulge curve at the bottom edge whose tip follows the finger, with the selected item's
 * icon just under the tip. onDown records the down event and the anchor x. onMove starts the curve
 * once the touch passes the slop, creating or resetting a CurveState (with x and y springs in
 * spring mode), then picks items, handles secondary actions and moves the tip. onUp activates the
 * item and onCancel sends the tip back to the baseline. onDraw rebuilds curvePath through getCurve
 * each frame, and in non-spring mode steps the tip back itself. A separate icon spring shrinks the
 * old icon and grows the new one when the selection changes.
 */
package eu.galsano.ubktouch.ui.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.facebook.rebound.SpringConfig;

import eu.galsano.ubktouch.UbkUtil;

import unnamed.Spring;
import unnamed.SpringListener;
import unnamed.CurveState;
import unnamed.EdgeOverlay;
import unnamed.MenuItem;

@SuppressLint("ViewConstructor")
public class MenuBottomCurve extends MenuBottom implements SpringListener {

  public final Path curvePath = new Path();

  public Drawable iconDrawable;
  public Bitmap iconBitmap;
  public Paint paint;

  public SpringConfig followSpring;
  public SpringConfig releaseSpring;
  public SpringConfig stiffSpring;
  public CurveState curveState;

  public int secondaryWaitTime;
  public int curveWidth, curveInset;
  public MotionEvent downEvent;
  public boolean useSpring;
  public boolean curveStarted;
  public float centerX;
  public int sampleCount;
  public int originPoint;

  public MenuBottomCurve(Context context, WindowManager windowManager, EdgeOverlay edgeOverlay, boolean leftSide) {
    super(context, windowManager, edgeOverlay, leftSide);
    useSpring = UbkUtil.readSetting("USE_SPRING_PREF2", true);
    curveWidth = UbkUtil.curveSpan(this.manager, 0, 2);
    // A third of the span becomes the inset and the rest the half-width: a span of 300 gives inset
    // 100 and width 200.
    curveInset = curveWidth / 3;
    curveWidth -= curveInset;

    edgeOffset = UbkUtil.curveReach(this.manager, 1, 2);

    // The three spring configs are built only in spring mode; every later use of them sits behind
    // a useSpring check.
    if (useSpring) {
      stiffSpring = new SpringConfig(500, 10);
      releaseSpring = new SpringConfig(UbkUtil.backSpringTension(side), UbkUtil.backSpringFriction(side));
      followSpring = new SpringConfig(UbkUtil.followSpringTension(side), UbkUtil.followSpringFriction(side));
    }

    spring.addListener(this);
    
    // The left side ignores the distance and origin settings, waits 700 ms for secondary actions
    // and turns follow-touch off, so onMove moves the tip only vertically at center.x.
    if (super.leftSide) {
      triggerLinePercent = swipeLinePercent = originPoint = 0;
      secondaryWaitTime = 700;

      active = false;
    } else {
      triggerLinePercent = UbkUtil.readSetting("EDGE_SWIPE_ACTION_DISTANCE_PREF2", 0);
      swipeLinePercent = UbkUtil.readSetting("SECONDARY_ACTION_DISTANCE_PREF2", 0);
      secondaryWaitTime = UbkUtil.readSetting("SECONDARY_ACTION_WAITING_TIME_PREF2", 700);
      originPoint = UbkUtil.readSetting("ORIGIN_POINT_PREF2", 0);
      active = UbkUtil.readSetting("ANIMATION_FOLLOW_TOUCH_PREF2",true);
    }

    // This is the fixed anchor; onDown replaces it with the touch x when originPoint is 0.
    centerX = UbkUtil.menuOrigin(originPoint, side, screenSize);
  }

  @Override
  public void setItemCount(int count) {
  }

  // Rebuilds the bulge path from the current tip position and returns the tip.
  private Point getCurve() {
    final float tipY;
    // Spring mode reads the animated value, so the tip lags behind the raw target stored in
    // curveState.
    if (useSpring) {
      tipY = (float) curveState.ySpring.getCurrentValue();
    } else {
      tipY = curveState.y;
    }

    final float baseY = center.y;

    // The base runs from anchor - curveWidth - curveInset to anchor + curveWidth + curveInset.
    // With anchor 500, width 200 and inset 100, that is 200 to 800.
    final float anchorX = curveState.anchor;
    final float baseStart = anchorX - curveWidth;
    final float baseEnd = anchorX + curveWidth;

    float tipX;
    if (useSpring) {
      tipX = (float) curveState.xSpring.getCurrentValue();
    } else {
      tipX = curveState.x;
    }

    // keep the tip inside the curve's base
    float limit = anchorX - curveWidth + curveInset;
    // With anchor 500, width 200 and inset 100 the tip x is held between 400 and 600.
    if (tipX < limit) {
      tipX = limit;
    } else {
      limit = curveWidth + anchorX - curveInset;
      if (tipX > limit) tipX = limit;
    }

    // The outer handles sit 1/3.2 of the way from each base end toward the tip, so the sides rise
    // toward it. The two tip handles are level with the tip and offset by (baseEnd - baseStart) /
    // 3.2, which is 125 for a 400-wide base, giving a rounded crest.
    final float handle1X = (tipX - baseStart) / 3.2f + baseStart;
    final float handle1Y = (tipY - baseY) / 3.2f + baseY;
    final float tipHandleOffset = (baseEnd - baseStart) / 3.2f;
    final float handle2X = tipX - tipHandleOffset;
    final float handle3X = tipX + tipHandleOffset;
    final float handle4X = baseEnd - (baseEnd - tipX) / 3.2f;
    final float handle4Y = baseY - (baseY - tipY) / 3.2f;

    // Resetting first makes each call replace the old shape. The two cubics run from the left
    // outer end to the tip and on to the right outer end.
    curvePath.reset();
    curvePath.moveTo(baseStart - curveInset, baseY);
    curvePath.cubicTo(handle1X, handle1Y, handle2X, tipY, tipX, tipY);
    curvePath.cubicTo(handle3X, tipY, handle4X, handle4Y, baseEnd + curveInset, baseY);

    // Truncated to ints for drawCurveIcon, which places the icon from this point.
    return new Point((int) tipX, (int) tipY);
  }

  /**
   * Draws nothing until an item is selected.
   */
  public final void drawCurveIcon(Canvas canvas, Point arrow) {
    MenuItem item = selectedItem;
    if (item == null) {
      return;
    }

    if (candidateItem == null) {
      candidateItem = new MenuItem(item);
    }

    // A selection that differs from candidateItem while the spring is idle starts a swap by
    // running the spring from 1 down to 0.
    if (spring.isAtRest() && !candidateItem.matches(item)) {
      spring.setCurrentValue(1);
      spring.setEndValue(0);
    }

    // Centres the icon on the tip and puts it 12 px below it.
    canvas.translate(arrow.x - iconSize / 2, arrow.y + 12);
    final float scale;
    if (!spring.isAtRest()) {
      final double value = spring.getCurrentValue();
      // At 0.8 candidateItem is drawn at scale 0.8; at 0.3 the selected item is drawn at 0.7. The
      // old icon shrinks to half size, then the new one grows from half size.
      if (value > 0.5) {
        item = candidateItem;
        scale = (float) value;
      } else {
        scale = (float) (1 - value);
      }
    } else {
      scale = 1;
    }
    drawItemIcon(canvas, item, scale, scale);
  }

  /**
   * The bitmap is rebuilt only when the item's drawable differs from the cached one; an item with
   * no drawable draws nothing. It draws with the paint that onDraw picks.
   */
  public final void drawItemIcon(Canvas canvas, MenuItem item, float scaleX, float scaleY) {
    if (iconDrawable == null || iconDrawable != item.getDrawable() || iconBitmap == null) {
      if ((iconDrawable = item.getDrawable()) == null) {
        return;
      }
      iconBitmap = UbkUtil.toBitmap(iconDrawable);
    }
    // Scales around the icon's centre so it shrinks in place.
    matrix.setScale(scaleX, scaleY, iconSize / 2, iconSize / 2);
    canvas.drawBitmap(iconBitmap, matrix, paint);
  }

  @Override
  public void onSpringActivate(Spring animation) {
  }

  @Override
  public void onSpringUpdate(Spring animation) {
    // Once the y spring comes back to the baseline, the state is snapped to the anchor there and a
    // frame is requested.
    if (curveState != null
        && animation.equals(curveState.ySpring)
        && animation.currentValueIsApproximately(center.y)) {
      curveState.snapTo(curveState.anchor, center.y);
      postInvalidateOnAnimation();
    }
  }

  @Override
  public void onSpringAtRest(Spring animation) {
    // Every spring that comes to rest asks for one more frame, so the final position gets drawn.
    postInvalidateOnAnimation();

    // A y spring resting near the baseline is forced fully at rest.
    if (curveState != null
        && animation.equals(curveState.ySpring)
        && animation.currentValueIsApproximately(center.y)) {
      animation.setAtRest();
    }

    // The icon spring has reached 1, the end of the swap, so drop the copy and let the next draw
    // take a fresh one.
    if (animation.equals(spring) && animation.currentValueIsApproximately(1)) {
      candidateItem = null;
      animation.setAtRest();
    }
  }

  @Override
  public void onSpringEndStateChange(Spring animation) {
  }

  @Override
  public boolean onDown(MotionEvent event) {
    // Clears the per-gesture flags and stops any icon swap.
    cancelled = false;
    curveStarted = false;
    candidateItem = null;
    spring.setAtRest();
    // The previous copy is recycled before a new one is obtained; onMove uses the copy for the
    // slop test and onUp uses it to pass a tap through.
    if (downEvent != null) downEvent.recycle();
    downEvent = MotionEvent.obtainNoHistory(event);
    // A tool type other than TOOL_TYPE_UNKNOWN (0) resets the counter that caps pass-through taps
    // in onUp.
    boolean isReal = event.getToolType(0) > 0;
    if (isReal) {
      sampleCount = 0;
    }
    if(originPoint==0){
      centerX = getAdjustedX(event);
    }
    setCenterX((int) centerX);
    return false;
  }

  @Override
  public boolean onMove(MotionEvent event) {
    if (cancelled) {
      return false;
    }

    // Until the finger moves past the slop, nothing is shown and the move is ignored.
    if (!curveStarted) {
      if (!hasMovedBeyondSlop(downEvent, event)) {
        return false;
      }

      show();

      CurveState curveState = this.curveState;
      // An existing state is reused: its targets are reset and both springs are stopped with this
      // view detached, then it is reattached.
      if(useSpring) {
        if (curveState == null) {
          final Spring xAnimation, yAnimation;
          xAnimation = springSystem.createSpring();
          yAnimation = springSystem.createSpring();
          // New springs start with the tip at the finger x on the baseline, anchored at centerX. A
          // rest speed threshold of 8 lets them settle sooner.
          curveState = new CurveState(xAnimation, yAnimation, getAdjustedX(event), center.y, centerX);
          xAnimation.addListener(this);
          curveState.ySpring.addListener(this);
          curveState.xSpring.setRestSpeedThreshold(8);
          curveState.ySpring.setRestSpeedThreshold(8);
        } else {
          curveState.x = getAdjustedX(event);
          curveState.y = center.y;
          curveState.anchor = centerX;
          curveState.xSpring.removeListener(this);
          curveState.ySpring.removeListener(this);
          curveState.xSpring.setAtRest();
          curveState.ySpring.setAtRest();
          curveState.xSpring.addListener(this);
          curveState.ySpring.addListener(this);
        }
        // Snapping puts the tip straight at the finger on the baseline, so the curve grows from
        // there.
        curveState.snapTo(getAdjustedX(event), center.y);
      } else {
        if (curveState == null) {
          curveState = new CurveState(null, null, getAdjustedX(event), center.y, centerX);
        } else {
          curveState.x = getAdjustedX(event);
          curveState.y = center.y;
          curveState.anchor = centerX;
        }
      }
      this.curveState = curveState;

      curveStarted = true;
    }

    // In cursor mode the tip target stays at the anchor on the baseline and only the cursor
    // follows the finger.
    if (isCursorActive()) {
      downX = curveState.anchor;
      downY = center.y;
      cursor.moveTo((int) getAdjustedX(event), (int) event.getRawY());
    } else {
      // The finger position, less the inset, is turned into polar form around the menu centre to
      // find the item under it.
      final PointF polar = toPolar(getAdjustedX(event), event.getRawY() - inset);
      final MenuItem item = findItemAt(polar);
      recordDirection(event);

      downX = getAdjustedX(event);
      downY = event.getRawY();
      if (item != null) {
        // Moving to another item cancels the long press pending on the old one.
        if (selectedItem != item) {
          cancelLongPress();
          selectItem(item);
        } else {
          selectedItem.selected = true;
        }

        if (item.hasSubItem()) {
          // With a swipe line set, the secondary action needs the finger past it. A wait of 0 or
          // less sets it at once; otherwise a long press is scheduled after the wait.
          if (swipeLinePercent > 0) {
            if (!isPastSwipeLine(event)) {
              item.longPressed = false;
              cancelLongPress();
            } else if (secondaryWaitTime <= 0) {
              item.longPressed = true;
            } else {
              scheduleLongPress(item, secondaryWaitTime);
            }
          } else if (secondaryWaitTime <= 0) {
            item.longPressed = true;
          } else {
            scheduleLongPress(item, secondaryWaitTime);
          }
        }
      }

      // Crossing the trigger line confirms the selection during the move, without waiting for
      // onUp.
      if (triggerLinePercent > 0 && isPastTriggerLine(event)) {
        confirmSelection();
      }

      // The curve is left alone if the move switched to cursor mode or cancelled the gesture.
      if (isCursorActive() || cancelled) {
        return false;
      }

      if(useSpring) {
        if(curveState!=null) {
          curveState.xSpring.setSpringConfig(followSpring);
        }

        // Near the edge the stiff spring holds y. With center.y 2000, a tip at 1990 is above 1975
        // and uses stiffSpring; a tip at 1900 uses followSpring.
        curveState.ySpring.setSpringConfig(curveState.ySpring.getCurrentValue() > (center.y-25) ? stiffSpring : followSpring);
        // When follow-touch is off, the tip tracks only the finger's height and stays at center.x.
        if(active){

          curveState.animateTo(getAdjustedX(event), clampY(toLocalX(event.getRawY())));
        }else {

          curveState.animateTo(center.x, clampY(toLocalX(event.getRawY())));
        }
      }else{

          // Without springs the target is written directly and a frame is requested to show it.
          if(curveState!=null) {


            float x, y;

              if (active) {
                  x = getAdjustedX(event);
              } else {
                  x = center.x;
              }
              y = clampY(toLocalX(event.getRawY()));

              curveState.x = x;
              curveState.y = y;


          }
          postInvalidateOnAnimation();

      }

    }

    return false;
  }

  @Override
  public boolean onUp() {

    // A touch that never started the curve is passed to what lies beneath. This happens at most 5
    // times until a down with a known tool type resets the count.
    if(!curveStarted && sampleCount < 5){
      UbkUtil.passClickUnder(context, Math.round(getAdjustedX(downEvent)), Math.round(downEvent.getRawY()), side);
      ++sampleCount;
    }

    if (shown) {
      final MenuItem item = selectedItem;
      boolean isItemLongPressed = item != null && item.longPressed;
      shown = false;

      // Only an item that is still lastItem when selection is ready fires. A long-pressed item
      // with a sub-item fires the sub-item.
      if (isSelectionReady() && item != null && item == lastItem) {
        activateItem(isItemLongPressed && item.hasSubItem() ? item.subItem : item, (int) downX, (int) downY);
      }

      // onCancel then retracts the curve.
      clearSelectedItem();
      cancelLongPress();
      onCancel();
    }

    // Runs on every up, whether or not the menu was shown.
    releaseCursor();

    return false;
  }

  @Override
  public void hideCursor() {
    // Dropping curveState makes onDraw take the clearing branch.
    super.hideCursor();
    if (curvePath != null) {
      curvePath.reset();
    }
    curveState = null;
    postInvalidateOnAnimation();
  }

  @Override
  public void onDraw(Canvas canvas) {
    // The selected paint marks a long-pressed item.
    paint = selectedItem != null && selectedItem.longPressed ? selectedPaint : normalPaint;
    // With no state the reset path is drawn and the whole canvas is then cleared.
    if (curveState == null) {
      canvas.drawPath(curvePath, paint);
      canvas.drawColor(0, PorterDuff.Mode.CLEAR);
    } else if (useSpring || shown) {
      final Point arrow = getCurve();
      canvas.drawPath(curvePath, paint);
      drawCurveIcon(canvas, arrow);
    } else {
      if (curveState.y < center.y) { // step the tip back towards the edge
        // Each frame moves the tip 25 px down and 25 px towards anchor, leaving x alone when it
        // is within 25. From 1900 with center.y 2000 this takes four frames.
        curveState.y += 25;
        if (Math.abs(curveState.x - curveState.anchor) > 25) {
          curveState.x = curveState.x > curveState.anchor ? curveState.x - 25 : curveState.x + 25;
        }
        final Point arrow = getCurve();
        canvas.drawPath(curvePath, paint);
        drawCurveIcon(canvas, arrow);
        postInvalidateOnAnimation();
      }
    }

    // Once the tip is back at the baseline, the view is hidden with GONE.
    if (curveState != null && curveState.isBackAtBaseline(side, shown, center.y)) {
      setVisibility(View.GONE);
    }
  }

  @Override
  public void onCancel() {
    // Spring mode animates the tip back to the anchor with the release config, and onSpringUpdate
    // snaps it on arrival. Without springs a frame is requested and onDraw steps the tip back.
    if(useSpring) {
      if (curveState != null) {
        curveState.xSpring.setSpringConfig(releaseSpring);
        curveState.ySpring.setSpringConfig(releaseSpring);
        curveState.animateTo(curveState.anchor, center.y);
      }
    } else {
      postInvalidateOnAnimation();
    }
  }
}
