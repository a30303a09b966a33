/*
 * Shows a half ring of menu items centred at the bottom edge and selects the one under the finger.
 * layoutItems splits π radians into equal sectors and builds one sector path, which drawItem
 * rotates for each item. onMove starts a grow animation once the touch passes the slop, then maps
 * the finger's polar position to an item, with a dead zone inside the inner radius, secondary
 * actions by distance or delay, and confirmation past the edge-swipe line. onUp runs the spin-out
 * animation, activates the item and clears the selection. A spring drives the icon swap as in the
 * curve variant.
 */
package eu.galsano.ubktouch.ui.menu;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.WindowManager;

import eu.galsano.ubktouch.UbkUtil;

import unnamed.Spring;
import unnamed.SpringListener;
import unnamed.EdgeOverlay;
import unnamed.LogBuilder;
import unnamed.MenuItem;
import unnamed.PieEndListener;
import unnamed.PieGrowUpdater;
import unnamed.PieSpinUpdater;

@SuppressLint("ViewConstructor")
public class MenuBottomPie extends MenuBottom implements SpringListener {

  public static final int DEFAULT_VALUE;

  public Drawable iconDrawable;
  public Bitmap iconBitmap;
  public int animationPeriod;

  public int edgeSwipeActionDistance, secondaryActionDistance, secondaryWaitTime;
  public int innerRadius, outerRadius;
  public MotionEvent downEvent;
  public boolean animating;
  public float centerX;
  public int sampleCount;
  public int originPoint;

  public MenuBottomPie(Context context, WindowManager windowManager, EdgeOverlay edgeOverlay, boolean leftSide) {
    super(context, windowManager, edgeOverlay, leftSide);
    // Each key gets the side appended, so each side keeps its own period and radii (defaults 90
    // ms, 60 dp and 80 dp).
    animationPeriod = UbkUtil.readSetting(LogBuilder.start("ANIMATION_PERIOD_PREF").append(side).toString(), 90);
    innerRadius = UbkUtil.dpToPx(this.context,
        UbkUtil.readSetting(LogBuilder.start("PIE_INNER_RADIUS_PREF").append(side).toString(), 60));
    outerRadius = UbkUtil.dpToPx(this.context,
        UbkUtil.readSetting(LogBuilder.start("PIE_OUTER_RADIUS_PREF").append(side).toString(), 80));
    spring.addListener(this);

    // The left side ignores the distance and origin settings and waits 700 ms for secondary
    // actions.
    if (super.leftSide) {
      edgeSwipeActionDistance = secondaryActionDistance = originPoint = 0;
      secondaryWaitTime = 700;
    } else {
      edgeSwipeActionDistance = UbkUtil.readSetting("EDGE_SWIPE_ACTION_DISTANCE_PREF2", 0);
      secondaryActionDistance = UbkUtil.readSetting("SECONDARY_ACTION_DISTANCE_PREF2", 0);
      secondaryWaitTime = UbkUtil.readSetting("SECONDARY_ACTION_WAITING_TIME_PREF2", 700);
      originPoint = UbkUtil.readSetting("ORIGIN_POINT_PREF2", 0);
    }
    centerX = UbkUtil.menuOrigin(originPoint, side, screenSize);
  }

  @Override
  public void setItemCount(int count) {
  }

  public final void placeItem(MenuItem item, int minDistance, int maxDistance, float angle) {
    int size = iconSize;
    // integer math, half way between the two radii
    double distance = (maxDistance - minDistance) * 2 / 4 + minDistance;
    // With radii 62 and 138 the distance is 76 * 2 / 4 + 62 = 100. At angle 0 the item sits 100 px
    // left of centre and at π/2 directly above it, offset by half the icon size so its centre
    // lands on that point.
    item.x = center.x - (int) ((distance * Math.cos(angle))) - size / 2;
    item.y = center.y - (int) ((distance * Math.sin(angle))) - size / 2;
  }

  public final void drawItem(Canvas canvas, MenuItem item) {
    // The sub-item paint wins over the selected paint, which wins over the normal one.
    final Paint paint = item.longPressed && item.hasSubItem() ? subPaint : item.selected ? selectedPaint : normalPaint;

    int frame = canvas.save();
    // The shared sector path is rotated into place around the centre, and save/restore keeps that
    // rotation off the icon.
    canvas.rotate(toAngle(item.getAngle()) + 180, center.x, center.y);

    canvas.drawPath(path, paint);
    canvas.restoreToCount(frame);

    if (item.selected) {
      // Same swap as in the curve variant: a new selection makes the icon spring run from 1 to 0.
      if (candidateItem == null) {
        candidateItem = new MenuItem(item);
      }

      if (spring.isAtRest() && !candidateItem.matches(item)) {
        spring.setCurrentValue(1);
        spring.setEndValue(0);
      }

      // At 0.8 candidateItem is drawn at 0.8; at 0.3 the selected item is drawn at 0.7.
      if (!spring.isAtRest()) {
        final double value = spring.getCurrentValue();
        if (value > 0.5) {
          drawItemIcon(canvas, candidateItem, (float) value, (float) value);
          return;
        } else {
          float a = (float) (1 - value);
          drawItemIcon(canvas, item, a, a);
          return;
        }
      }
    }

    drawItemIcon(canvas, item, 1, 1);
  }

  public final void drawItemIcon(Canvas canvas, MenuItem item, float scaleX, float scaleY) {
    final int frame;
    // The bitmap is rebuilt only for a different drawable. The null check comes before save, so an
    // early return leaves the canvas balanced.
    if (iconDrawable != null && iconDrawable == item.getDrawable() && iconBitmap != null) {
      frame = canvas.save();
      canvas.translate(item.x, item.y);
    } else {
      if ((iconDrawable = item.getDrawable()) == null) {
        return;
      }
      frame = canvas.save();
      canvas.translate(item.x, item.y);
      iconBitmap = UbkUtil.toBitmap(iconDrawable);
    }
    matrix.setScale(scaleX, scaleY, iconSize / 2, iconSize / 2);
    canvas.drawBitmap(iconBitmap, matrix, null);
    canvas.restoreToCount(frame);
  }

  @Override
  public void onSpringActivate(Spring animation) {
  }

  @Override
  public void onSpringUpdate(Spring animation) {
  }

  @Override
  public void onSpringAtRest(Spring animation) {
    // Each resting spring asks for a frame so its final value is drawn.
    postInvalidateOnAnimation();

    // The swap runs from 0 to 1: at 1 it is over and the copy is dropped.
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
    // Resets the gesture state and keeps a copy of the down event, as in the curve variant.
    cancelled = false;
    animating = false;
    candidateItem = null;
    spring.setAtRest();
    if (downEvent != null) downEvent.recycle();
    downEvent = MotionEvent.obtainNoHistory(event);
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

    // The first move past the slop shows the menu and starts a 0-to-1 grow animation over twice
    // animationPeriod. animating keeps it to once per gesture and tells onUp the touch was not a
    // tap.
    if (!animating) {
      if (!hasMovedBeyondSlop(downEvent, event)) {
        return false;
      }

      show();

      ValueAnimator annularIntro = ValueAnimator.ofFloat(0, 1);
      annularIntro.addUpdateListener(new PieGrowUpdater(this));
      annularIntro.setDuration(animationPeriod * 2);
      annularIntro.start();
      animating = true;
    }

    // In cursor mode the cursor follows the finger and the menu is cancelled on every move.
    if (isCursorActive()) {
      downX = getAdjustedX(event);
      downY = event.getRawY();
      cursor.moveTo((int) downX, (int) downY);
      onCancel();
    } else {
      final PointF polar = toPolar(getAdjustedX(event), event.getRawY() - inset);

      // polar.y is compared with the inner radius; inside it nothing is selected.
      if (polar.y < innerRadius) {
        clearSelectedItem();
        cancelLongPress();
        postInvalidateOnAnimation();
        return false;
      }

      downX = getAdjustedX(event);
      downY = event.getRawY();

      final MenuItem item = findItemAt(polar);
      if (item != null) {
        if (selectedItem != item) {
          cancelLongPress();
          selectItem(item);
          // Clearing candidateItem lets the next draw take it from the new item.
          candidateItem = null;
          postInvalidateOnAnimation();
        }

        if (item.hasSubItem()) {
          if (secondaryActionDistance > 0) {
            // The line lies the given percent of center.y above the centre: with center.y 2000 and
            // a distance of 10 it is 1800, so a finger at 1750 is past it.
            if (!(event.getRawY() < center.y - secondaryActionDistance * center.y / 100)) {
              item.longPressed = false;
              postInvalidateOnAnimation();
              cancelLongPress();
            } else if (secondaryWaitTime <= 0) {
              item.longPressed = true;
              postInvalidateOnAnimation();
            } else {
              scheduleLongPress(item, secondaryWaitTime);
            }
          } else if (secondaryWaitTime <= 0) {
            item.longPressed = true;
            postInvalidateOnAnimation();
          } else {
            scheduleLongPress(item, secondaryWaitTime);
          }
        }
      }

      // Past the edge-swipe line, worked out the same way, the selection is confirmed during the
      // move.
      if (edgeSwipeActionDistance > 0 && event.getRawY() < center.y - edgeSwipeActionDistance * center.y / 100) {
        confirmSelection();
      }
    }

    return false;
  }

  @Override
  public boolean onUp() {
    // A touch that never opened the menu is passed through, at most 5 times per reset of the
    // counter.
    if(!animating && sampleCount < 5){
      UbkUtil.passClickUnder(context, Math.round(getAdjustedX(downEvent)), Math.round(downEvent.getRawY()), side);
      ++sampleCount;
    }
    // The result of applyCursorOverride decides below whether the item fires.
    final boolean overridden = applyCursorOverride(true);

    if (shown) {
      final MenuItem item = selectedItem;
      boolean isItemLongPressed = item != null && item.longPressed;
      // The spin-out animation plays whenever the menu was shown; PieEndListener receives its
      // lifecycle events.
      ValueAnimator annularOutro = ValueAnimator.ofFloat(0, 1);
      annularOutro.addUpdateListener(new PieSpinUpdater(this));
      annularOutro.addListener(new PieEndListener(this));
      annularOutro.setDuration(animationPeriod * 2);
      annularOutro.start();

      // Fires only if the item under the finger is still lastItem; a long-pressed item with a
      // sub-item fires the sub-item.
      if (overridden && item != null && item == lastItem) {
        if (isItemLongPressed && item.hasSubItem()) {
          activateItem(item.subItem, (int) downX, (int) downY);
        } else {
          activateItem(item, (int) downX, (int) downY);
        }
      }

      clearSelectedItem();
      cancelLongPress();
    }

    releaseCursor();

    return false;
  }

  @Override
  public void hideCursor() {
    // Resets the three paints to their default settings.
    super.hideCursor();
    if (subPaint != null) {
      subPaint.reset();
    }
    if (selectedPaint != null) {
      selectedPaint.reset();
    }
    if (normalPaint != null) {
      normalPaint.reset();
    }
    postInvalidateOnAnimation();
  }

  /**
   * Also clears the item's selected and long-press flags so drawItem paints it normally again.
   */
  @Override
  public void clearSelectedItem() {
    super.clearSelectedItem();
    if (selectedItem != null) {
      selectedItem.selected = false;
      selectedItem.longPressed = false;
    }
    selectedItem = null;
  }

  @Override
  public void onDraw(Canvas canvas) {


    try {

    if (shown) {
      // The selected item, or lastItem when set, is drawn last so its sector lies above its
      // neighbours.
      MenuItem itemToGoOnTop = selectedItem;

      if (lastItem != null) {
        itemToGoOnTop = lastItem;
      }

      for (MenuItem item : items) {
        if (item != itemToGoOnTop) {
          drawItem(canvas, item);
        }
      }

      if (itemToGoOnTop != null) {
        drawItem(canvas, itemToGoOnTop);
      }
    } else {
      canvas.drawColor(0, PorterDuff.Mode.CLEAR);
    }

    }catch (Exception  e){
      // drawing errors are ignored
    }
  }

  @Override
  public void layoutItems() {
    // Items are placed between the inner radius plus 2 and the sum of both radii minus 2.
    int minDistance = innerRadius + 2;
    int maxDistance = innerRadius + outerRadius - 2;
    float angleSum = 0;
    float maxAngle = 0 + (float) (Math.PI - angleSum);
    // The half circle is split evenly: with 4 items each sector spans π/4 and the first item sits
    // at π/8.
    float angleSpan = maxAngle / items.size();
    float halfAngleSpan = angleSpan / 2;
    float angle = 0 + halfAngleSpan;

    // One sector from 0 to angleSpan is built here; drawItem rotates it for each item.
    path = createArcPath(toAngle(0.0), toAngle(angleSpan), maxDistance, minDistance, center, .2f);

    for (MenuItem item : items) {
      placeItem(item, minDistance, maxDistance, angle);

      if (item.hasSubItem()) {
        // A sub-item takes its parent's spot, so it can be drawn in its place.
        placeItem(item.subItem, minDistance, maxDistance, angle);
      }

      item.startAngle = angle - halfAngleSpan;
      item.sweepAngle = angleSpan;
      angle += angleSpan;
    }
  }

  @Override
  public void onCancel() {
    // Hides the menu immediately; unlike the curve variant there is nothing to animate back.
    clearSelectedItem();
    cancelLongPress();
    shown = false;
    postInvalidateOnAnimation();
  }

  static {
    DEFAULT_VALUE = 0;
  }
}
