/*
 * A menu variant that does nothing: each touch callback returns false without acting, drawing,
 * layout and cancel are empty, and confirmSelection always reports false, so a touch on this side
 * leaves no visible trace.
 */
package eu.galsano.ubktouch.ui.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.WindowManager;

import unnamed.EdgeOverlay;

@SuppressLint("ViewConstructor")
public class MenuBottomNone extends MenuBottom {

  public MenuBottomNone(Context context, WindowManager windowManager, EdgeOverlay edgeOverlay, boolean leftSide) {
    super(context, windowManager, edgeOverlay, leftSide);
  }

  @Override
  public boolean confirmSelection() {
    return false;
  }

  @Override
  public void setItemCount(int count) {
  }

  @Override
  public boolean onDown(MotionEvent event) {
    return false;
  }

  @Override
  public boolean onMove(MotionEvent event) {
    return false;
  }

  @Override
  public boolean onUp() {
    return false;
  }

  @Override
  public void onDraw(Canvas canvas) {
  }

  @Override
  public void layoutItems() {
  }

  @Override
  public void onCancel() {
  }
}
