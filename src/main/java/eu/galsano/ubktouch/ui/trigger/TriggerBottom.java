/*
 * Bottom-edge trigger: a horizontal strip window along the bottom of the screen whose width,
 * thickness and horizontal placement come from settings. The constructor supplies the setting keys
 * and defaults that the base class reads. It also hooks the overlay's layout listener, so the
 * strip's y offset becomes the navigation bar height when the overlay reports side 1.
 * createTriggerView builds and adds the view, and updateViewSize and updateLayout rebuild its
 * params. On each touch-down the inner view sets the menu's centre line before the base class
 * opens the menu.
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
import eu.galsano.ubktouch.ui.menu.MenuBottom;
import eu.galsano.ubktouch.ui.menu.MenuBottomCurve;
import eu.galsano.ubktouch.ui.menu.MenuBottomNone;
import eu.galsano.ubktouch.ui.menu.MenuBottomPie;
import eu.galsano.ubktouch.ui.menu.MenuBottomWave;

import unnamed.EdgeOverlay;
import unnamed.AppState;

public class TriggerBottom extends Trigger {

    public TriggerBottom(Context context, WindowManager windowManager, EdgeOverlay rootView) {
        super(context, windowManager, rootView);

        // Replaces any listener already set on this overlay. Side 0 puts the strip at y 0 and side
        // 1 at navBarHeight. Other values are ignored, as are events that arrive before params
        // exists.
        rootView.layoutListener = new EdgeOverlay.LayoutListener() {
            @Override
            public void onNavBarSideChanged(int side) {}

            @Override
            public void onNavBarStateChanged(int side) {
                if (params != null) { // Safety check
                    if (side == 0) {
                        params.y = 0;
                        UbkUtil.updateWindow(TriggerBottom.this.windowManager, view, params);
                    }
                    if (side == 1) {
                        params.y = navBarHeight;
                        UbkUtil.updateWindow(TriggerBottom.this.windowManager, view, params);
                    }
                }
            }
        };

        // Background that setEdgeColor tints; it must be set before the view is created.
        background = ContextCompat.getDrawable(context, R.drawable.ic_edges_bottom);
        switchPrefKey = "BOTTOM_EDGE_SWITCH_PREF";
        defaultEnabled = false;
        colorPrefKey = "EDGE_COLOR_PREF2";
        defaultColor = 0x3FCECEFF;
        thicknessPrefKey = "EDGE_THICKNESS_PREF2";
        defaultThickness = 40;
        ratioPrefKey = "EDGE_HEIGHT_RATIO_PREF2";
        defaultRatio = 60;
        positionPrefKey = "EDGE_POSITION_PREF2";
        defaultPosition = 50;
    }

    /**
     * Does nothing without a view or in cursor mode. Otherwise builds a new animated bottom menu
     * in the style stored under CHOOSE_UI_PREF-1 (default Curve) and loads items into it for id;
     * an unknown style returns without building one. This menu is separate from the inherited menu
     * field.
     */
    @Override
    public void onEdgeEvent(int id) {
        if (view == null) { return; }
        MenuBottom bottomSet = null;
        boolean animate = true;
        if (!AppState.cursorMode) {
            switch (UbkUtil.readSetting("CHOOSE_UI_PREF-1", 1)) {
                case -1:
                    bottomSet = new MenuBottomNone(this.context, this.windowManager, this.edgeOverlay, animate);
                    break;
                case 0:
                    bottomSet = new MenuBottomPie(this.context, this.windowManager, this.edgeOverlay, animate);
                    break;
                case 1:
                    bottomSet = new MenuBottomCurve(this.context, this.windowManager, this.edgeOverlay, animate);
                    break;
                case 2:
                    bottomSet = new MenuBottomWave(this.context, this.windowManager, this.edgeOverlay, animate);
                    break;
                default:
                    return;
            }
            loadMenuItemsFor(bottomSet, id);
        }
    }

    @Override
    public TriggerView createTriggerView(String prefsKey) {
        // check menu
        if (menu == null) { createMenu(prefsKey); }
        int color = UbkUtil.readSetting(colorPrefKey, defaultColor);
        int thickness = UbkUtil.readSetting(thicknessPrefKey, defaultThickness);
        int ratio = UbkUtil.readSetting(ratioPrefKey, defaultRatio);
        int position = UbkUtil.readSetting(positionPrefKey, defaultPosition);
        // view must be assigned before updateViewSize, which only builds params when view is
        // non-null; addWindow then uses those params.
        view = new VerticalTriggerView(this.context, prefsKey);
        view.setEdgeColor(color);
        updateViewSize(thickness, ratio, position);
        UbkUtil.addWindow(this.windowManager, view, this.params);
        view.setContentDescription("eu.galsano.cursor:ubkTouchProcess");
        return view;
    }

    @Override
    public void updateLayout(int orientation) {
        if (view == null) { return; }
        int position, ratio;
        // Orientation 0 rebuilds size and gravity from all settings. Any other orientation keeps
        // only the width ratio and anchors with Gravity.BOTTOM alone, passing 0 in place of the
        // thickness.
        if (orientation == 0) {
            position = UbkUtil.readSetting(positionPrefKey, defaultPosition);
            ratio = UbkUtil.readSetting(ratioPrefKey, defaultRatio);
            updateViewSize(UbkUtil.readSetting(thicknessPrefKey, defaultThickness), ratio, position);
            UbkUtil.updateWindow(windowManager, view, this.params);
        } else {
            int width = UbkUtil.screenSize(windowManager).x;
            ratio = UbkUtil.readSetting(ratioPrefKey, defaultRatio);
            int pixelWidth = width * ratio / 100;
            if (view != null) {
                this.params = UbkUtil.overlayParams(pixelWidth, 0, Gravity.BOTTOM);
                UbkUtil.updateWindow(windowManager, view, this.params);
            }
        }
    }

    @Override
    public void updateViewSize(int thickness, int ratio, int position) {
        // Width is ratio percent of the screen width; for example, 60 on a 1080-pixel screen gives
        // 648. A zero width falls back to 1000 pixels and a zero thickness to 40.
        int width = UbkUtil.screenSize(windowManager).x;
        int pixelWidth = width * ratio / 100;
        if (pixelWidth == 0) { pixelWidth = 1000; }
        if (thickness == 0) { thickness = 40; }

        if (view != null) {
            // Positions 0, 50 and 100 use gravity for start, centre and end. Any other value
            // computes an x offset of position*(100-ratio)/100 percent of the screen width,
            // truncated to a whole percent before scaling. Position 25 with ratio 60 gives 25 - 15
            // = 10, so 108 pixels on a 1080-pixel screen, which places the 648-pixel strip at 25%
            // of the 432 pixels left over.
            switch (position) {
                case 0:
                    this.params = UbkUtil.overlayParams(pixelWidth, thickness, Gravity.BOTTOM | Gravity.START);
                    break;
                case 50:
                    this.params = UbkUtil.overlayParams(pixelWidth, thickness, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                    break;
                case 100:
                    this.params = UbkUtil.overlayParams(pixelWidth, thickness, Gravity.BOTTOM | Gravity.END);
                    break;
                default:
                    this.params = UbkUtil.overlayParams(pixelWidth, thickness, (int) (position - ratio * (position / 100.0F)) * width / 100, 0, Gravity.BOTTOM | Gravity.START);
                    break;
            }
        }
    }
    /**
     * Bottom strip view that, on each touch-down, builds the menu if needed and passes it the
     * strip's bottom edge as a y centre before the base handling opens and feeds the menu.
     */
    public class VerticalTriggerView extends TriggerView {
        public final String menuKey;

        public VerticalTriggerView(Context context, String key) {
            super(context);
            menuKey = key;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (menu == null) {
                    createMenu(menuKey);
                }
                // With still no menu, the base method returns false, so the touch is not consumed.
                if (menu == null) {
                    return super.onTouchEvent(event);
                }

                int centerY;
                if (edgeOverlay.containerView != null) {
                    int[] myLocation = new int[2];
                    getLocationOnScreen(myLocation);
                    int[] menuLocation = new int[2];
                    edgeOverlay.containerView.getLocationOnScreen(menuLocation);
                    // Bottom of this view measured from the container's top; a view at y 2300 with
                    // height 40 and a container at 0 gives 2340. Without a container, the screen
                    // height is used instead.
                    centerY = myLocation[1] + getHeight() - menuLocation[1];
                } else {
                    Point point = UbkUtil.screenSize(windowManager);
                    centerY = point.y;
                }
                menu.setCenterY(centerY);
            }
            // The base class attaches the menu on touch-down and forwards this and later events to
            // it.
            return super.onTouchEvent(event);
        }
    }
}
