/*
 * Places a touch strip on the right screen edge as an overlay window and opens a side menu from
 * it. It mirrors the left trigger but uses end gravity, its own settings keys and side argument 1,
 * and it follows the overlay's snap callback instead of its offsets. createTriggerView builds and
 * sizes the view, and updateLayout moves it later. On a touch-down, the view measures itself
 * against the overlay view to set the menu's center and width. onEdgeEvent passes a newly chosen
 * menu to showMenu.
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
 * A class that takes care of creating and managing the trigger displayed on the right-hand side
 * of the screen.
 */
public class TriggerRight extends Trigger {
    /**
     * Constructs a class which listens for touch events on the side of the screen.
     * @param context The context.
     * @param windowManager The Window Manager.
     * @param edgeOverlay The EdgeOverlay.
     */
    public TriggerRight(Context context, WindowManager windowManager, EdgeOverlay edgeOverlay) {
        super(context, windowManager, edgeOverlay);

        // Offsets are ignored on this edge; the strip moves only when the overlay snaps.
        edgeOverlay.rightListener = new EdgeOverlay.EdgeListener() {
            @Override
            public void onOffset(int offset) {
                // does nothing
            }

            @Override
            public void onSnap(int direction) {
                // Direction 0 returns the window to x = 0 and direction 1 shifts it by
                // navBarHeight. Any other direction leaves it where it is.
                if (layoutParams == null)
                    return;

                if (direction == 0) {
                    layoutParams.x = 0;
                    UbkUtil.updateWindow(TriggerRight.this.windowManager, view, layoutParams);
                }
                if (direction == 1) {
                    layoutParams.x = navBarHeight;
                    UbkUtil.updateWindow(TriggerRight.this.windowManager, view, layoutParams);
                }
            }
        };

        background = ContextCompat.getDrawable(context, R.drawable.bg1);
        // Keys ending in 1 belong to this edge; the left trigger uses the same keys ending in 0.
        switchPrefKey = "RIGHT_EDGE_SWITCH_PREF";
        defaultEnabled = true;

        colorPrefKey = "EDGE_COLOR_PREF1";
        defaultColor = 0x3FCECEFF;

        thicknessPrefKey = "EDGE_THICKNESS_PREF1";
        defaultThickness = 40;

        ratioPrefKey = "EDGE_HEIGHT_RATIO_PREF1";
        defaultRatio = 60;

        positionPrefKey = "EDGE_POSITION_PREF1";
        defaultPosition = 50;
    }

    /** {@inheritDoc} */
    @Override
    public void onEdgeEvent(int y) {
        // There is no view check here, so the menu is built and passed to showMenu even while view
        // is null.
        if (!AppState.paused) {
            MenuLeftRight menu;
            // Values -1, 0, 1 and 2 pick the None, Pie, Curve or Wave class, with 1 as the
            // default; any other value returns without a menu. This local hides the inherited menu
            // field.
            int selectedMenu = UbkUtil.readSetting("CHOOSE_UI_PREF-1", 1);
            switch (selectedMenu) {
                case -1:
                    menu = new MenuLeftRightNone(context, windowManager, 1, edgeOverlay, true);
                    break;
                case 0:
                    menu = new MenuLeftRightPie(context, windowManager, 1, edgeOverlay, true);
                    break;
                case 1:
                    menu = new MenuLeftRightCurve(context, windowManager, 1, edgeOverlay, true);
                    break;
                case 2:
                    menu = new MenuLeftRightWave(context, windowManager, 1, edgeOverlay, true);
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
        // Builds the menu early so the first touch finds one; onTouchEvent tries again if creation
        // failed.
        if (menu == null) {
            createMenu(name);
        }

        int color = UbkUtil.readSetting(colorPrefKey, defaultColor);
        int thickness = UbkUtil.readSetting(thicknessPrefKey, defaultThickness);
        int ratio = UbkUtil.readSetting(ratioPrefKey, defaultRatio);
        int position = UbkUtil.readSetting(positionPrefKey, defaultPosition);
        // view is assigned before updateViewSize because that method fills layoutParams only for
        // an existing view, and addWindow needs those params.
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

        // A y of 0 restores the configured placement; a non-zero y re-anchors the strip at y with
        // bottom and end gravity.
        if (y == 0) {
            updateViewSize(thickness, ratio, position);
            UbkUtil.updateWindow(windowManager, view, layoutParams);
        } else {
            Point screenSize = UbkUtil.screenSize(windowManager);
            int totalHeight = screenSize.y;

            int triggerHeight = ratio * totalHeight / 100;

            float po = (float) position;
            // The percentage is truncated before scaling. Position 70 with ratio 60 gives 70 - 42
            // = 28, so on a 1600 px screen the offset is 28 * 1600 / 100 = 448, and the strip
            // moves only for a y above that.
            int topCoordinate = ((int) (po - (((float)ratio) * (po / 100))) * totalHeight / 100);
            if (topCoordinate < y && view != null) {
                layoutParams = UbkUtil.overlayParams(thickness, triggerHeight,
                        0, y,
                        Gravity.BOTTOM | Gravity.END);
                UbkUtil.updateWindow(windowManager, view, layoutParams);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void updateViewSize(int thickness, int ratio, int position) {
        final Point screenSize = UbkUtil.screenSize(windowManager);
        int totalHeight = screenSize.y;
        // Ratio 60 on a 1600 px screen gives 960 px. When the integer product drops to 0, the
        // height falls back to 1000 px, and a zero thickness falls back to 40 px.
        int triggerHeight = ratio * totalHeight / 100;
        int defaultHeight = 1000;
        int defaultWidth = 40;

        if (triggerHeight == 0)
            triggerHeight = defaultHeight;
        if (thickness == 0)
            thickness = defaultWidth;

        // Nothing is set while the view is absent. Positions 0, 100 and 50 use gravity alone for
        // the bottom, top or center of the right edge.
        if (view != null) {
            switch (position) {
                case 0:
                    layoutParams = UbkUtil.overlayParams(thickness, triggerHeight,
                            Gravity.END | Gravity.BOTTOM);
                    break;
                case 100:
                    layoutParams = UbkUtil.overlayParams(thickness, triggerHeight,
                            Gravity.END | Gravity.TOP);
                    break;
                case 50:
                    layoutParams = UbkUtil.overlayParams(thickness, triggerHeight,
                            Gravity.END | Gravity.CENTER_VERTICAL);
                    break;
                // Other positions use the same truncated formula; position 20 with ratio 50 gives
                // 20 - 10 = 10 percent of the screen height as an offset with bottom gravity.
                default:
                    float po = (float) position;
                    int topCoordinate = ((int) (po - (((float)ratio) * (po / 100))) * totalHeight / 100);
                    layoutParams = UbkUtil.overlayParams(thickness, triggerHeight,
                            0, topCoordinate,
                            Gravity.BOTTOM | Gravity.END);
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
            // Only a touch-down recomputes the geometry; every event still reaches the base
            // handler.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (edgeOverlay.overlayView == null)
                    return super.onTouchEvent(motionEvent);

                // If creating the menu fails, the event goes to the base class unchanged.
                if (menu == null)
                    createMenu(name);
                if (menu == null)
                    return super.onTouchEvent(motionEvent);

                MenuLeftRight leftRight;
                // overlayView is already non-null here, so the else branch covers only a missing
                // container.
                if (edgeOverlay.overlayView != null && edgeOverlay.container != null) {
                    final int[] thisWindowLocation = new int[2];
                    getLocationOnScreen(thisWindowLocation);

                    final int[] containerLocation = new int[2];
                    // This edge measures against the overlay view itself, where the left trigger
                    // uses the container.
                    edgeOverlay.overlayView.getLocationOnScreen(containerLocation);

                    // The center is the strip's right edge relative to the overlay, minus the snap
                    // shift. A strip at 1040 with width 40, an overlay at 0 and x = 0 give 1080;
                    // after a snap sets x to a navBarHeight of 100, the center becomes 980.
                    menu.setCenterX(thisWindowLocation[0] + getWidth() - containerLocation[0] -
                            layoutParams.x);
                    if (menu instanceof MenuLeftRight) {
                        leftRight = (MenuLeftRight) menu;
                        // The width is the same right-edge distance without the snap shift, 1080
                        // in that example.
                        leftRight.menuWidth = thisWindowLocation[0] + getWidth() - containerLocation[0];
                    }
                } else {
                    Point screenSize = UbkUtil.screenSize(windowManager);
                    // With no container, the menu centers on the screen's right edge and is given
                    // the full screen width.
                    menu.setCenterX(screenSize.x);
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
