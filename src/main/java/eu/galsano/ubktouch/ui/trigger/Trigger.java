/*
 * Base for an edge trigger: a window-hosted TriggerView that catches touches at a screen edge,
 * plus a menu window it opens. Subclasses build the view and its layout. This class picks and
 * builds the menu for the edge returned by UbkUtil.edgeOf, fills its four item slots from
 * settings, and tears it down on refresh or disable. A touch-down on the view adds the menu window
 * once and marks it attached; from then on every event reaching the view is handed to the menu.
 * The menu, touchParams, windowManager and context are inherited fields that the inner view
 * reaches through Trigger.this.
 */
package eu.galsano.ubktouch.ui.trigger;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.graphics.drawable.DrawableCompat;

import eu.galsano.ubktouch.UbkUtil;

import eu.galsano.ubktouch.ui.menu.MenuBottomCurve;
import eu.galsano.ubktouch.ui.menu.MenuBottomNone;
import eu.galsano.ubktouch.ui.menu.MenuBottomPie;
import eu.galsano.ubktouch.ui.menu.MenuBottomWave;
import eu.galsano.ubktouch.ui.menu.MenuCursor;
import eu.galsano.ubktouch.ui.menu.MenuLeftRightCurve;
import eu.galsano.ubktouch.ui.menu.MenuLeftRightNone;
import eu.galsano.ubktouch.ui.menu.MenuLeftRightPie;
import eu.galsano.ubktouch.ui.menu.MenuLeftRightWave;

import java.util.Arrays;

import unnamed.AppState;
import unnamed.EdgeOverlay;
import unnamed.EdgePrefs;
import unnamed.MenuAction;
import unnamed.MenuItem;
import unnamed.TriggerBase;

public abstract class Trigger extends TriggerBase {
    /**
     * Set by subclasses; setEdgeColor wraps and tints it on API 21 and up.
     */
    public Drawable background = null;
    public abstract class TriggerView extends View {
        public TriggerView(Context context) {
            super(context);
            // in case only event detection is required
            setWillNotDraw(true);
        }
        /**
         * mutate gives the wrapped drawable its own state, so the tint does not spread to other
         * users of the same resource drawable.
         */
        public void setEdgeColor(int color) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Drawable wrappedDrawable = DrawableCompat.wrap(background);
                DrawableCompat.setTint(wrappedDrawable.mutate(), color);
                setBackground(wrappedDrawable);
            } else {
                setBackgroundColor(color);
            }
        }
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // getToolType returns 0 only for TOOL_TYPE_UNKNOWN, so this is true for fingers,
            // styluses, mice and erasers alike, and move events are dropped only when the tool
            // type is unknown.
            boolean isStylus = event.getToolType(0) > 0;
            if (!(isStylus) && event.getActionMasked() == MotionEvent.ACTION_MOVE) return false;
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && Trigger.this.menu != null) {
                // show the menu
                if (!Trigger.this.menu.attached) {
                    // Side triggers copy their window's x into the menu params so both windows
                    // share it; the bottom trigger keeps touchParams as built.
                    if (!(Trigger.this instanceof TriggerBottom)) {
                        Trigger.this.touchParams.x = Trigger.this.layoutParams.x;
                    }
                    Log.v("UBKTOUCH_DEBUG", "addView menu from trigger");
                    UbkUtil.addWindow(Trigger.this.windowManager, Trigger.this.menu, Trigger.this.touchParams);
                    // attached stops the same menu window from being added again on later
                    // touch-downs.
                    Trigger.this.menu.attached = true;
                    Trigger.this.menu.setContentDescription("eu.galsano.cursor:ubkTouchProcess");
                }
            }
            // Once the menu is attached, every event, including moves and ups, goes to the menu,
            // and its result becomes this view's result.
            if (Trigger.this.menu != null && Trigger.this.menu.attached) {
                // forward the event to the menu
                return Trigger.this.menu.onTouchEvent(event);
            }
            return false;
        }
    }

    public static abstract class CardinalView extends LinearLayout {
        public CardinalView(Context context) {
            super(context);
        }
    }

    /**
     * Read once at construction; subclasses use it, for example as the bottom trigger's y offset.
     */
    public final int navBarHeight;
    public TriggerView view;

    /**
     * Setting keys and defaults that a subclass fills in its constructor; refreshEnabled and the
     * subclass's view setup read them.
     */
    public String switchPrefKey;
    public boolean defaultEnabled;
    public String colorPrefKey;
    public int defaultColor;
    public String thicknessPrefKey;
    public int defaultThickness;
    public String ratioPrefKey;
    public int defaultRatio;
    public String positionPrefKey;
    public int defaultPosition;

    public Trigger(Context context, WindowManager windowManager, EdgeOverlay rootView) {
        super(context, windowManager, rootView);
        navBarHeight = UbkUtil.navigationBarHeight(context);
        Intent closeIntent = new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS");
    }
    public abstract TriggerView createTriggerView(String prefsKey);
    /**
     * Builds a menu only while a trigger view exists and no menu is held. An existing menu is
     * reused but still gets its colours, params and items reloaded below.
     */
    public void createMenu(String prefsKey) {
        if (view == null) {
            return;
        }
        if (menu == null) {
            // The cursor menu is used only in cursor mode when this edge's UI setting is 3.
            // Otherwise the setting picks None (-1), Pie (0), Curve (1, the default) or Wave (2).
            // Edges 0 and 1 get the left/right variants with the edge number passed on, and edge 2
            // gets the bottom variants.
            if (AppState.cursorMode && UbkUtil.readSetting("CHOOSE_UI_PREF" + UbkUtil.edgeOf(this), 1) == 3) {
                menu = new MenuCursor(this.context, this.windowManager, UbkUtil.edgeOf(this), edgeOverlay);
            } else {
                switch (UbkUtil.edgeOf(this)) {
                    case 0:
                        switch (UbkUtil.readSetting("CHOOSE_UI_PREF0", 1)) {
                            case -1:
                                menu = new MenuLeftRightNone(this.context, this.windowManager, 0, edgeOverlay, false);
                                break;
                            case 0:
                                menu = new MenuLeftRightPie(this.context, this.windowManager, 0, edgeOverlay, false);
                                break;
                            case 1:
                                menu = new MenuLeftRightCurve(this.context, this.windowManager, 0, edgeOverlay, false);
                                break;
                            case 2:
                                menu = new MenuLeftRightWave(this.context, this.windowManager, 0, edgeOverlay, false);
                                break;
                        }
                        break;
                    case 1:
                        switch (UbkUtil.readSetting("CHOOSE_UI_PREF1", 1)) {
                            case -1:
                                menu = new MenuLeftRightNone(this.context, this.windowManager, 1, edgeOverlay, false);
                                break;
                            case 0:
                                menu = new MenuLeftRightPie(this.context, this.windowManager, 1, edgeOverlay, false);
                                break;
                            case 1:
                                menu = new MenuLeftRightCurve(this.context, this.windowManager, 1, edgeOverlay, false);
                                break;
                            case 2:
                                menu = new MenuLeftRightWave(this.context, this.windowManager, 1, edgeOverlay, false);
                                break;
                        }
                        break;
                    case 2:
                        switch (UbkUtil.readSetting("CHOOSE_UI_PREF2", 1)) {
                            case -1:
                                menu = new MenuBottomNone(this.context, this.windowManager, edgeOverlay, false);
                                break;
                            case 0:
                                menu = new MenuBottomPie(this.context, this.windowManager, edgeOverlay, false);
                                break;
                            case 1:
                                menu = new MenuBottomCurve(this.context, this.windowManager, edgeOverlay, false);
                                break;
                            case 2:
                                menu = new MenuBottomWave(this.context, this.windowManager, edgeOverlay, false);
                                break;
                        }
                        break;
                }
            }
        }
        // If no case matched, menu is null and loadColors throws; the catch leaves menu null,
        // which callers test for. Any other exception here also ends the reload without notice.
        try {
            menu.loadColors();
            touchParams = UbkUtil.windowParams(-1, -1, -1, -1, -1, 568);
            menu.setLayoutParams(touchParams);
            loadMenuItems(prefsKey);
        } catch (Exception e) {}
    }
    /**
     * Reads the main and sub action names for slot position under keys built from the edge's
     * prefix, both defaulting to NONE. The sub item is attached only when its id is not -1.
     * Returns null only when both ids are -1, so a slot with just a sub action still returns the
     * main item carrying it.
     */
    public final MenuItem loadMenuItem(int id, int position, String prefsKey) {
        String mainMenu = EdgePrefs.prefixes[id] + "_MENU_" + position;
        String choiceMain = UbkUtil.readSetting(mainMenu, "NONE");

        MenuAction mainItem = new MenuAction(choiceMain);
        mainItem.setPrefsKey(prefsKey);
        MenuItem mainAction = mainItem.createMenuItem(this.context, id);

        String subMenu = EdgePrefs.prefixes[id] + "_SUB_MENU_" + position;
        String choiceSub = UbkUtil.readSetting(subMenu, "NONE");

        MenuAction subItem = new MenuAction(choiceSub);
        subItem.setPrefsKey(prefsKey);

        if (subItem.getId() != -1) {
            mainAction.subItem = subItem.createMenuItem(this.context, id);
        }

        if (mainItem.getId() == -1 && subItem.getId() == -1)
            return null;

        return mainAction;
    }
    /**
     * Positions whose item is null stay null in the new four-slot array. Arrays.fill clears the
     * previous array before it is replaced, so anything else still holding it sees empty slots.
     */
    public void loadMenuItems(String prefs) {
        int id = UbkUtil.edgeOf(this);
        MenuItem[] itemsPrefs = new MenuItem[4];
        for (int position = 0; position < 4; position++) {
            MenuItem item = loadMenuItem(id, position, prefs);
            if (item != null) {
                itemsPrefs[position] = item;
            }
        }
        if (menu != null) {
            Arrays.fill(menu.itemSlots, null);
            menu.itemSlots = itemsPrefs;
        }
    }
    public abstract void onEdgeEvent(int id);
    public abstract void updateViewSize(int thickness, int ratio, int position);
    public abstract void updateLayout(int y);
    /**
     * Drops the current menu, hiding its cursor and detaching it, then rebuilds it. If the new
     * menu's cursor has a pending position (x of -1 means none), the cursor is moved there, marked
     * positioned, and the pending position is reset to -1 so it is applied only once.
     */
    public void refreshMenu(String prefs) {
        if (this.view == null) return;
        if (menu != null) {
            menu.hideCursor();
            menu.detach();
            menu = null;
        }
        createMenu(prefs);
        if (menu != null && menu.cursor != null) {
            if (menu.cursor.pendingPosition.x != -1) {
                menu.cursor.moveTo(menu.cursor.pendingPosition.x, menu.cursor.pendingPosition.y, false);
                menu.cursor.positioned = true;
                menu.cursor.pendingPosition.x = -1;
                menu.cursor.pendingPosition.y = -1;
            }
        }
    }
    public void refreshEnabled(String prefs) {
        // Reads the switch setting, falling back to defaultEnabled.
        setTriggerEnabled(prefs, UbkUtil.readSetting(switchPrefKey, defaultEnabled));
    }
    /**
     * Creates the view only when enabling with none present, and removes it only when disabling
     * with one present; repeated calls with the same flag do nothing.
     */
    public void setTriggerEnabled(String prefs, boolean enable) {
        if (enable && view == null) {
            view = createTriggerView(prefs);
        } else if (!enable && view != null) {
            removeView();
            view = null;
        }
    }
    /**
     * Detaches the menu first, then removes the view's window. Returns UbkUtil.removeWindow's
     * result and clears view either way.
     */
    public boolean removeView() {
        if (menu != null) {
            menu.hideCursor();
            menu.detach();
            menu = null;
        }
        boolean value = UbkUtil.removeWindow(windowManager, view);
        view = null;
        return value;
    }
}
