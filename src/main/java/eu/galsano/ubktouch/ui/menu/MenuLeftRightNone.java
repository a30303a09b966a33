/*
 * A MenuLeftRight variant that draws nothing and ignores touch: each handler returns false and
 * does nothing else.
 */
package eu.galsano.ubktouch.ui.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.WindowManager;

import unnamed.EdgeOverlay;

@SuppressLint("ViewConstructor")
public class MenuLeftRightNone extends MenuLeftRight {

  public MenuLeftRightNone(Context context, WindowManager wm, int side, EdgeOverlay l, boolean back) {
    super(context, wm, side, l, back);
  }

  @Override public void setItemCount(int count) {}

  /**
   * Always reports that nothing was confirmed, so no selection is acted on.
   */
  @Override
  public boolean confirmSelection() {
    return false;
  }

  @Override public boolean onDown(MotionEvent event)               { return false; }
  @Override public boolean onMove(MotionEvent event)               { return false; }
  @Override public boolean onUp()                                  { return false; }
  @Override public void onDraw(Canvas canvas) {}
  @Override public void onCancel() {}
}
