/*
 * Places a touch strip on the left screen edge as an overlay window and opens a side menu from it.
 * Size, thickness, color and vertical placement come from this edge's settings, read through
 * UbkUtil. createTriggerView builds and sizes the view, while updateLayout and the overlay's
 * offset callback later move the same window. On a touch-down, the view sets the menu's center and
 * width from where the overlay sits on screen. onEdgeEvent builds the menu type chosen in settings
 * and passes it with the touch height to showMenu.
 */
package eu.galsano.ubktouch.ui.trigger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import eu.galsano.ubktouch.UbkUtil;

import eu.galsano.ubktouch.R;
import eu.galsano.ubktouch.ui.menu.MenuLeftRight;
import eu.galsano.ubktouch.ui.menu.MenuLeftRightCurve;
import eu.galsano.ubktouch.ui.menu.MenuLeftRightNone;
import eu.galsano.ubktouch.ui.menu.MenuLeftRightPie;
import eu.galsano.ubktouch.ui.menu.MenuLeftRightWave;

import unnamed.AppState;
import unnamed.EdgeOverlay;

/**
 * A class that handles the trigger zone on the left edge of the screen.
 */
public class TriggerLeft extends Trigger {
    /**
     * Creates the instance of the left edge trigger.
     * @param context The context.
     * @param windowManager The window manager.
     * @param edgeOverlay edgeOverlay instance.
     */
    public TriggerLeft(Context context, WindowManager windowManager, EdgeOverlay edgeOverlay) {
        super(context, windowManager, edgeOverlay);
        // Shifts the strip left by the overlay's reported offset, so an offset of 30 puts the
        // window at x = -30. Snapping is ignored on this edge.
        edgeOverlay.leftListener = new EdgeOverlay.EdgeListener() {
            @Override
            public void onOffset(int offset) {
                if (layoutParams == null)
                    return;
                layoutParams.x = - offset;
                UbkUtil.updateWindow(TriggerLeft.this.windowManager, view, layoutParams);
            }

            @Override
            public void onSnap(int direction) {}
        };

        background = ContextCompat.getDrawable(context, R.drawable.bg);
        // Keys ending in 0 belong to this edge; the right trigger reads the same keys ending in 1.
        switchPrefKey = "LEFT_EDGE_SWITCH_PREF";
        defaultEnabled = true;

        colorPrefKey = "EDGE_COLOR_PREF0";
        defaultColor = 0x3FCECEFF;

        thicknessPrefKey = "EDGE_THICKNESS_PREF0";
        defaultThickness = 40;

        ratioPrefKey = "EDGE_HEIGHT_RATIO_PREF0";
        defaultRatio = 60;

        positionPrefKey = "EDGE_POSITION_PREF0";
        defaultPosition = 50;
    }

    /** {@inheritDoc} */
    @Override
    public void onEdgeEvent(int y) {
        if (view == null)
            return;

        if (!AppState.paused) {
            MenuLeftRight menu;
            // The UI style setting picks the menu class, with 1 as the default, and any value
            // outside -1 to 2 shows nothing. This local hides the inherited menu field, so the new
            // menu reaches the trigger only through showMenu. Side argument 0 marks this edge; the
            // right trigger passes 1.
            int selectedMenu = UbkUtil.readSetting("CHOOSE_UI_PREF-1", 1);
            switch (selectedMenu) {
                case -1:
                    menu = new MenuLeftRightNone(context, windowManager, 0, edgeOverlay, true);
                    break;
                case 0:
                    menu = new MenuLeftRightPie(context, windowManager, 0, edgeOverlay, true);
                    break;
                case 1:
                    menu = new MenuLeftRightCurve(context, windowManager, 0, edgeOverlay, true);
                    break;
                case 2:
                    menu = new MenuLeftRightWave(context, windowManager, 0, edgeOverlay, true);
                    break;
                default:
                    return;
            }
            showMenu(menu, y);
        }
    }

    /** {@inheritDoc} */
    @Override
    public TriggerView createTriggerView(String name) {
        // Creates the menu before the first touch; onTouchEvent tries again if it is still null.
        if (menu == null) {
            createMenu(name);
        }

        int color = UbkUtil.readSetting(colorPrefKey, defaultColor);
        int thickness = UbkUtil.readSetting(thicknessPrefKey, defaultThickness);
        int ratio = UbkUtil.readSetting(ratioPrefKey, defaultRatio);
        int position = UbkUtil.readSetting(positionPrefKey, defaultPosition);
        // view must be set before updateViewSize, which fills layoutParams only for an existing
        // view; addWindow then uses those params.
        view = new HorizontalTriggerView(context, name);
        updateViewSize(thickness, ratio, position);
        UbkUtil.addWindow(windowManager, view, layoutParams);
        view.setContentDescription("eu.galsano.cursor:ubkTouchProcess");
        view.setEdgeColor(color);

        return view;
    }

    /** {@inheritDoc} */
    @Override
    public void updateLayout(int y) {
        int thickness = UbkUtil.readSetting(thicknessPrefKey, defaultThickness);
        int ratio = UbkUtil.readSetting(ratioPrefKey, defaultRatio);
        int position = UbkUtil.readSetting(positionPrefKey, defaultPosition);

        // A y of 0 restores the configured placement; any other y re-anchors the strip at y.
        if (y == 0) {
            updateViewSize(thickness, ratio, position);
            UbkUtil.updateWindow(windowManager, view, layoutParams);
        } else {
            Point screenSize = UbkUtil.screenSize(windowManager);
            int totalHeight = screenSize.y;

            int triggerHeight = ratio * totalHeight / 100;

            float po = (float) position;
            // The cast truncates the percentage before scaling. Position 33 and ratio 60 give 33 -
            // 19.8 = 13.2, cut to 13, so on a 2000 px screen the result is 13 * 2000 / 100 = 260.
            int topCoordinate = ((int) (po - (((float)ratio) * (po / 100))) * totalHeight / 100);
            // The window moves only when y is beyond that offset and the view exists; otherwise
            // the old params stay.
            if (topCoordinate < y && view != null) {
                layoutParams = UbkUtil.overlayParams(thickness, triggerHeight,
                        0, y,
                        Gravity.BOTTOM | Gravity.START);
                UbkUtil.updateWindow(windowManager, view, layoutParams);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void updateViewSize(int thickness, int ratio, int position) {
        final Point screenSize = UbkUtil.screenSize(windowManager);
        int totalHeight = screenSize.y;
        // Integer math, so ratio 60 on a 2000 px screen gives 1200. A product under 100, such as
        // ratio 0, gives 0 and the 1000 px fallback is used; a thickness of 0 becomes 40.
        int triggerHeight = ratio * totalHeight / 100;
        int defaultHeight = 1000;
        int defaultWidth = 40;

        if (triggerHeight == 0)
            triggerHeight = defaultHeight;
        if (thickness == 0)
            thickness = defaultWidth;

        // Positions 0, 50 and 100 rely on gravity alone for bottom, center or top. Any other
        // position gets an explicit offset with bottom gravity.
        if (view != null) {
            switch (position) {
                case 0:
                    layoutParams = UbkUtil.overlayParams(thickness, triggerHeight,
                            Gravity.START | Gravity.BOTTOM);
                    break;
                case 100:
                    layoutParams = UbkUtil.overlayParams(thickness, triggerHeight,
                            Gravity.START | Gravity.TOP);
                    break;
                case 50:
                    layoutParams = UbkUtil.overlayParams(thickness, triggerHeight,
                            Gravity.START | Gravity.CENTER_VERTICAL);
                    break;
                default:
                    float po = (float) position;
                    int topCoordinate = ((int) (po - (((float)ratio) * (po / 100))) * totalHeight / 100);
                    layoutParams = UbkUtil.overlayParams(thickness, triggerHeight,
                            0, topCoordinate,
                            Gravity.BOTTOM | Gravity.START);
                    break;
            }
        }
    }

    public class HorizontalTriggerView extends TriggerView {
        public final String name;

        public HorizontalTriggerView(Context context, String name) {
            super(context);
            this.name = name;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent motionEvent) {
            // Only a touch-down changes the menu geometry, but every event still reaches the base
            // handler.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN  ) {
                if (edgeOverlay.overlayView == null)
                    return super.onTouchEvent(motionEvent);

                // If creation fails, menu stays null and the touch is left to the base class.
                if (menu == null)
                    createMenu(name);
                if (menu == null)
                    return super.onTouchEvent(motionEvent);

                MenuLeftRight leftRight;
                // overlayView is already known to be non-null here, so the else branch runs only
                // when the container is missing.
                if (edgeOverlay.overlayView != null && edgeOverlay.container != null) {
                    final int[] containerLocation = new int[2];
                    edgeOverlay.container.getLocationOnScreen(containerLocation);
                    final int[] viewLocation = new int[2];
                    getLocationOnScreen(viewLocation);
                    // The center follows the window's x, which onOffset sets to minus the overlay
                    // offset.
                    menu.setCenterX(layoutParams.x);
                    if (menu instanceof MenuLeftRight) {
                        leftRight = (MenuLeftRight) menu;
                        // The width spans from the strip's screen x to one past the container's x,
                        // so a container at 300 and a strip at 0 give 301.
                        leftRight.menuWidth = containerLocation[0] + 1 - viewLocation[0];
                    }
                } else {
                    // Without a container, the menu centers on the left edge and is given the full
                    // screen width.
                    Point screenSize = UbkUtil.screenSize(windowManager);
                    menu.setCenterX(0);
                    if (menu instanceof MenuLeftRight) {
                        leftRight = (MenuLeftRight) menu;
                        leftRight.menuWidth = screenSize.x;
                    }
                }
            }
            return super.onTouchEvent(motionEvent);
        }
    }
}
