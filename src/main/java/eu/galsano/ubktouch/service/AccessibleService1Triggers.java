/*
 * Runs the three edge triggers and the floating cursor of an accessibility service: index 0 is the
 * left trigger, 1 the right and 2 the bottom. startCore checks that the needed accessibility
 * services are enabled, marks the app running and builds the triggers; stopCore clears the running
 * flag and tears everything down. Building and removing triggers is posted to MainExecutor, while
 * triggersActive is flipped at once on the calling thread, so the flag shows the requested state
 * before the views change. onStartCommand turns intents into work: app switches hide or show the
 * triggers against a blacklist, and per-edge preference intents become tasks for the edge that
 * UbkUtil.edgeOfAction picks from the action.
 */
package eu.galsano.ubktouch.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.Log;
import android.widget.Toast;

import eu.galsano.ubktouch.UbkUtil;

import eu.galsano.ubktouch.R;
import eu.galsano.ubktouch.ui.menu.Menu;
import eu.galsano.ubktouch.ui.trigger.Trigger;
import eu.galsano.ubktouch.ui.trigger.TriggerBottom;
import eu.galsano.ubktouch.ui.trigger.TriggerLeft;
import eu.galsano.ubktouch.ui.trigger.TriggerRight;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AccessibilityHelper;
import unnamed.BottomEdgeSwitchTask;
import unnamed.CursorController;
import unnamed.EdgeColorTask;
import unnamed.EdgeHeightTask;
import unnamed.EdgeOverlay;
import unnamed.EdgePositionTask;
import unnamed.EdgeThicknessTask;
import unnamed.LeftEdgeSwitchTask;
import unnamed.LongClickTimeTask;
import unnamed.MainExecutor;
import unnamed.PassClickUnderTask;
import unnamed.PostStopTask;
import unnamed.ReloadTriggerPrefTask;
import unnamed.ReloadTriggerRefreshTask;
import unnamed.RightEdgeSwitchTask;
import unnamed.ServiceStarterRunnable;

/**
 * Abstract layer that adds the trigger and cursor lifecycle; subclasses supply the notification,
 * cursor visibility, stop-cursor and edge-setting callbacks used here.
 */
@SuppressLint("Registered")
public abstract class AccessibleService1Triggers extends AccessibleService2Action {

    /**
     * Slots are filled and emptied only inside runnables posted to MainExecutor; the array also
     * serves as the lock object when posting trigger work.
     */
    public final Trigger[] triggers = new Trigger[3];
    /**
     * Collects triggers whose removeView returned false during removeTriggers, after their slot
     * has already been nulled.
     */
    public final List<Trigger> pendingTriggers = new ArrayList<>();
    /**
     * Set synchronously by initializeTriggers and removeTriggers, before their posted work runs,
     * so it reflects the requested state rather than whether the views exist yet.
     */
    public final AtomicBoolean triggersActive = new AtomicBoolean(false);
    /**
     * Set by reset and cleared by refresh; refresh only rebuilds triggers when this was set and no
     * triggers are active.
     */
    public AtomicBoolean paused = new AtomicBoolean(false);
    public EdgeOverlay cursorReceiver;
    public CursorController cursorController;

    /**
     * When true, startCore skips the missing-permissions toast; it is set from the tutorial-mode
     * intent.
     */
    public boolean tutorialMode = false;
    /**
     * Guards updateOverlay so that it starts at most one ServiceStarterRunnable thread; nothing in
     * this class sets it back to false.
     */
    public boolean overlayStart = false;

    public abstract void setPersistentNotification(boolean dynamicNotif, boolean iconWithNotif);

    public int lastState = -1;

    public abstract void setCursorVisibility(int state);

    public abstract void onStopCursor();
    public abstract void onEdgeSettingChanged(int trigger);

    @Override
    public void stopCursor() {
        // The cursors are not stopped here: each trigger menu's cursor only gets stopRequested set
        // on the main thread. A null trigger, menu or cursor at any level is skipped, and a
        // RuntimeException is only logged.
        MainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < 3; i++) {
                        if (triggers[i] != null) {
                            Menu menu = triggers[i].menu;
                            if (menu != null) {
                                CursorController cursor = menu.cursor;
                                if (cursor != null) {
                                    cursor.stopRequested = true;
                                }
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    UbkUtil.log("stopCursor " + e, Log.DEBUG);
                }
            }
        });
    }

    @Override
    public void startCore(boolean fromTile) {
        UbkUtil.log("ACCESSIBLE actionStart " + fromTile + " " + serviceLaunched, Log.DEBUG);
        // A start that does not come from the tile while the service is already launched only
        // toggles the navigation bar mode, so triggers are not rebuilt; a tile start always runs
        // the full sequence.
        if (!fromTile && serviceLaunched) {
            toggleNavBarMode(this);
            return;
        }

        AccessibilityHelper.updateFlags(new WeakReference<>(getBaseContext()), true, false);
        UbkUtil.applyLanguage(getBaseContext());

        // If the main accessibility service is off, it is switched on through secure settings when
        // that is allowed. Otherwise the app is marked not running, the missing-permissions state
        // is broadcast, both tiles are refreshed and the start is abandoned.
        if (!UbkUtil.isServiceEnabled(getApplicationContext(), "AccessibleService")) {
            if (UbkUtil.canWriteSecureSettings(getApplicationContext())) {
                UbkUtil.enableService(getApplicationContext(), "AccessibleService");
            } else {
                serviceLaunched = false;
                UbkUtil.writeSetting("APP_IS_RUNNING", false);
                if (!tutorialMode) {
                    UbkUtil.toast(getBaseContext(), R.string.missing_permissions, Toast.LENGTH_LONG);
                }
                broadcastLaunchState();
                broadcastState("eu.galsano.ubktouch.setting.ACTION_MISSING_PERMISSIONS", false);
                refreshTile();
                refreshNavBarTile();
                return;
            }
        }

        // The custom-actions service is enabled on a best-effort basis only; if that is not
        // possible, the start still goes ahead.
        if (!UbkUtil.isServiceEnabled(getApplicationContext(), "AccessibleServiceCustomActions")) {
            if (UbkUtil.canWriteSecureSettings(getApplicationContext())) {
                UbkUtil.enableService(getApplicationContext(), "AccessibleServiceCustomActions");
            }
        }

        UbkUtil.log("ACCESSIBLE SERVICE START FOLLOW " + serviceLaunched, Log.DEBUG);

        // Without a window manager there is nowhere to add views, so this returns before the
        // running flag is set and before any trigger is built.
        if (windowManager == null) {
            return;
        }
        setPersistentNotification(UbkUtil.readSetting("PERSISTENT_NOTIFICATION_PREF", false),
                UbkUtil.readSetting("ICON_WITH_PERSISTENT_NOTIFICATION_PREF", false));

        // The running flag is stored before the triggers are built, so the broadcasts and tile
        // refreshes that follow report the service as running.
        serviceLaunched = true;
        UbkUtil.writeSetting("APP_IS_RUNNING", true);

        initializeTriggers();

        broadcastLaunchState();
        refreshTile();
        refreshNavBarTile();
        UbkUtil.onEdgesShown(this);
        toggleNavBarMode(this);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void stopCore() {
        UbkUtil.log("ACTION STOP", Log.DEBUG);
        serviceLaunched = false;
        UbkUtil.writeSetting("APP_IS_RUNNING", false);
        // The running flag is cleared first; then the cursor is stopped and trigger removal is
        // posted, the navigation bar is restored, and stopForeground(true) also removes the
        // foreground notification.
        onStopCursor();
        removeTriggers();
        UbkUtil.showNavigationBar(this, false);
        UbkUtil.onEdgesRemoved(this);
        broadcastLaunchState();
        stopForeground(true);
    }

    public final void initializeTriggers() {
        // The removal runnable is posted before the creation runnable below, so existing trigger
        // views are removed and their slots nulled before new triggers fill them.
        removeTriggers();

        if (windowManager == null) {
            return;
        }
        triggersActive.set(true);

        // The lock only covers posting the runnable; the runnable itself runs later without
        // holding it.
        synchronized (triggers) {
            MainExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // One EdgeOverlay is created lazily and shared by all three triggers as
                        // their cursor receiver.
                        if (cursorReceiver == null) {
                            cursorReceiver = new EdgeOverlay(AccessibleService1Triggers.this,
                                    windowManager);
                        }

                        // Only empty slots get a new trigger of the matching side. Every slot, new
                        // or reused, then gets refreshEnabled(lastAction), which runs even for a
                        // slot outside 0 to 2, but triggers.length is 3, so the switch always
                        // fills it.
                        for (int i = 0; i < triggers.length; i++) {
                            if (triggers[i] == null) {
                                switch (i) {
                                    case 0:
                                        triggers[0] = new TriggerLeft(AccessibleService1Triggers.this,
                                                windowManager, cursorReceiver);
                                        break;
                                    case 1:
                                        triggers[1] = new TriggerRight(AccessibleService1Triggers.this,
                                                windowManager, cursorReceiver);
                                        break;
                                    case 2:
                                        triggers[2] = new TriggerBottom(AccessibleService1Triggers.this,
                                                windowManager, cursorReceiver);
                                }
                            }
                            triggers[i].refreshEnabled(lastAction);
                        }
                    } catch (RuntimeException e) {
                        UbkUtil.log("initializeTriggers " + e, Log.DEBUG);
                    }
                }
            });
        }
    }

    /**
     * The flag is cleared at once. The posted runnable removes the overlay's two windows, drops
     * the receiver, removes each trigger view and nulls every slot whether or not its removal
     * succeeded, then queues PostStopTask behind this work.
     */
    public final void removeTriggers() {
        triggersActive.set(false);

        synchronized (triggers) {
            MainExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (cursorReceiver != null) {
                            UbkUtil.removeWindow(cursorReceiver.windowManager, cursorReceiver.overlayView);
                            UbkUtil.removeWindow(cursorReceiver.windowManager, cursorReceiver.overlayBackground);
                            cursorReceiver = null;
                        }

                        for (int i = 0; i < triggers.length; i++) {
                            if (triggers[i] != null) {
                                if (!triggers[i].removeView()) {
                                    pendingTriggers.add(triggers[i]);
                                }
                                triggers[i] = null;
                            }
                        }
                        MainExecutor.execute(new PostStopTask(AccessibleService1Triggers.this));
                    } catch (RuntimeException e) {
                        UbkUtil.log("removeTriggers " + e, Log.DEBUG);
                    }
                }
            });
        }
    }

    @Override
    public void reset() {
        // Pausing stops the cursor and removes the triggers; refresh undoes this only if paused is
        // still set, so calling refresh without a prior reset does nothing.
        paused.set(true);
        onStopCursor();
        removeTriggers();
    }

    @Override
    public void refresh() {
        if (paused.get()) {
            paused.set(false);
            if (!triggersActive.get()) {
                initializeTriggers();
            }
        }
    }

    /**
     * mode is stored as cursor.side: the LEFT show-cursor action passes 0 and the RIGHT one passes
     * 1.
     */
    public final void showCursor(int mode) {

        if (windowManager == null) {
            return;
        }

        boolean ok = true;

        // Permissions are only checked while the service is not launched; a launched service is
        // assumed to already have its accessibility service enabled.
        if (!serviceLaunched && !UbkUtil.isServiceEnabled(getApplicationContext(), "AccessibleService")) {
            if (UbkUtil.canWriteSecureSettings(getApplicationContext())) {
                UbkUtil.enableService(getApplicationContext(), "AccessibleService");
            } else {
                ok = false;
                UbkUtil.toast(getBaseContext(), R.string.missing_permissions, Toast.LENGTH_LONG);
            }
        }

        if (ok) {
            setCursorVisibility(-1);

            // The controller is created once and then reused, so later calls only bring its state
            // in line with the current rotation and preferences before moving it.
            if (cursorController == null) {
                cursorController = new CursorController(this, windowManager, mode, null);
            }
            CursorController cursor = cursorController;
            // Screen rotated: take the new screen size
            int rotation = UbkUtil.displayRotation(cursor.context);
            // A changed display rotation means a new screen size, so the size is read again, the
            // controller is told of it and its views are rebuilt.
            if (rotation != cursor.rotation) {
                cursor.rotation = rotation;
                cursor.screenSize = UbkUtil.screenSize(cursor.context);
                cursor.onScreenSizeChanged();
                cursor.createViews();
            }
            // CURSOR_SIZE_PREF is in dp (default 72) and is converted to px; when it changes, the
            // old tracker window is removed before the views are recreated at the new size.
            int cursorSize = UbkUtil.dpToPx(UbkUtil.readSetting("CURSOR_SIZE_PREF", 72));
            if (cursor.cursorSize != cursorSize) {
                UbkUtil.removeWindow(cursor.windowManager, cursor.tracker);
                cursor.cursorSize = cursorSize;
                cursor.createViews();
            }
            // These string preferences go through Integer.parseInt, so a non-numeric stored value
            // throws NumberFormatException, which nothing in this method catches. Each one is
            // applied to an existing view only when its value changed.
            int cursorTrailEffect = Integer.parseInt(UbkUtil.readSetting("CURSOR_TRAIL_EFFECT_PREF", "1"));
            if (cursor.cursorTrailEffect != cursorTrailEffect) {
                if (cursor.pointer != null) {
                    cursor.pointer.setCursorTrailEffect(cursorTrailEffect);
                }
                cursor.cursorTrailEffect = cursorTrailEffect;
            }
            int countdownAppearance = Integer.parseInt(UbkUtil.readSetting("TRACKER_COUNTDOWN_APPEARANCE_PREF", "1"));
            if (cursor.countdownAppearance != countdownAppearance) {
                if (cursor.tracker != null) {
                    cursor.tracker.setCountdownAppearance(countdownAppearance);
                }
                cursor.countdownAppearance = countdownAppearance;
            }
            // Unlike the settings above, these fields are overwritten on every call, and
            // doubleClickExtra is reset to 0 each time the cursor is shown.
            cursor.trackerDoubleClick = Integer.parseInt(UbkUtil.readSetting("TRACKER_DOUBLE_CLICK_PREF", "0"));
            cursor.doubleClickExtra = 0;
            cursor.trackerClickOutside = Integer.parseInt(UbkUtil.readSetting("TRACKER_CLICK_OUTSIDE_PREF", "0"));
            cursor.trackerClickOutsideSecondFinger = Integer.parseInt(UbkUtil.readSetting("TRACKER_CLICK_OUTSIDE_SECOND_FINGER_PREF", "2"));

            cursor.trackerFling = UbkUtil.readSetting("TRACKER_FLING_PREF", false);
            cursor.shortPressVibrateFollowSystem = UbkUtil.readSetting("SHORT_PRESS_VIBRATE_FOLLOW_SYSTEM_PREF", false);
            cursor.shortPressVibratePeriod = UbkUtil.readSetting("SHORT_PRESS_VIBRATE_PERIOD_PREF", 0);
            cursor.vibrateFollowSystem = UbkUtil.readSetting("VIBRATE_FOLLOW_SYSTEM_PREF", false);
            cursor.vibratePeriod = UbkUtil.readSetting("VIBRATE_PERIOD_PREF", 15);

            // Centres the cursor. The half screen uses integer division before the float
            // subtraction, e.g. for 1080x2340 with cursorSize 189: px = 540 - 94.5 = 445.5, which
            // becomes 445, and py = 1170 - 94.5 = 1075.5, which becomes 1075.
            int px = (int) (cursor.screenSize.x / 2 - cursor.cursorSize / 2.0F);
            int py = (int) (cursor.screenSize.y / 2 - cursor.cursorSize / 2.0F);
            cursor.cursorVisible = true;

            cursor.side = mode;
            cursor.init(px);
            cursor.moveTo(px, py, true);
        }
    }

    @Override
    public void updateOverlay() {
        // Only the first call starts the starter thread; later calls return at once because
        // overlayStart is never cleared here.
        if (overlayStart) {
            return;
        }
        overlayStart = true;
        new Thread(new ServiceStarterRunnable(this)).start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Triggers are rebuilt for the new configuration only while running and when lastAction is
        // neither the fixed package nor a blacklisted app, so a rotation does not bring triggers
        // back over a hidden app. The cursor is told of the change in every case.
        if (serviceLaunched && !"com.google.android.gms".equals(lastAction) && (!UbkUtil.readSetting("APPS_BLACKLISTED_PREF", Collections.emptySet()).contains(lastAction))) {
            removeTriggers();
            initializeTriggers();
        }

        if (cursorController != null) {
            cursorController.onConfigChanged();
        }
    }

    @Override
    public void onDestroy() {
        // stopCore runs before the screen receiver is unregistered from the application context,
        // so teardown happens even if unregistering throws.
        super.onDestroy();
        UbkUtil.log("ACCESSIBLE SERVICE onDestroy", Log.DEBUG);
        stopCore();
        getApplicationContext().unregisterReceiver(screenReceiver);
    }

    // Custom Actions
    @SuppressLint("ApplySharedPref")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only intents with an action are dispatched; every call, including one with a null
        // intent, ends in the superclass onStartCommand with the same arguments.
        if (intent != null) {
            if (intent.getAction() != null) {
                String intentAction = intent.getAction();

                switch (intentAction) {
                    case "eu.galsano.accessibilityservice.action.APP_SWITCH":
                        // An APP_SWITCH without a package name is ignored entirely, with no state
                        // notification.
                        String pack = intent.getStringExtra("eu.galsano.ubktouch.INTENT_EXTRA_PACKAGE_NAME");
                        if (pack != null) {
                            // The stored blacklist is copied into a new HashSet, so adding the
                            // fixed package below leaves the saved preference set unchanged.
                            Set<String> blackApps = new HashSet<>(UbkUtil.readSetting("APPS_BLACKLISTED_PREF",
                                    Collections.emptySet()));
                            // Apps that always hide the triggers, whatever the blacklist
                            String[] importantBlackApps = {"com.google.android.gms"};
                            for (String pkg : importantBlackApps) {
                                blackApps.add(pkg);
                            }

                            // For a blacklisted app, active triggers are removed, the
                            // edges-removed hook runs, and the navigation bar is shown if
                            // SHOW_NAVBAR_FOR_BLACKLISTED_APPS_PREF allows it. The break skips
                            // notifyStateChanged, and nothing happens if the triggers were already
                            // inactive.
                            if (blackApps.contains(pack)) {
                                if (triggersActive.get()) {
                                    if (UbkUtil.readSetting("SHOW_NAVBAR_FOR_BLACKLISTED_APPS_PREF", true)) {
                                        UbkUtil.showNavigationBar(this, false);
                                    }
                                    removeTriggers();
                                    UbkUtil.onEdgesRemoved(this);
                                }
                                break;
                            }
                            // For any other app, triggers are rebuilt only if they are not active,
                            // but notifyStateChanged runs on every such switch.
                            if (!triggersActive.get()) {
                                toggleNavBarMode(this);
                                initializeTriggers();
                                UbkUtil.onEdgesShown(this);
                            }
                            notifyStateChanged();
                        }
                        break;
                    case "eu.galsano.accessibilityservice.action.ACTION_PERMISSION_MANAGEMENT_IN_TUTO_MODE":
                        tutorialMode = intent.getBooleanExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", false);
                        break;
                    case "SHOW_KEYBOARD_OPTIONS_PREF":
                        // showKeyboardOptions becomes true for any value other than "NONE"; a
                        // missing extra leaves it unchanged.
                        if (intent.getStringExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE") != null) {
                            showKeyboardOptions = !intent.getStringExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE").equals("NONE");
                        }
                        break;
                    case "EDGES_KEYBOARD_PREF":
                        edgesKeyboard = intent.getBooleanExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", true);
                        break;
                    case "BOTTOM_EDGE_KEYBOARD_PREF":
                        bottomEdgeKeyboard = intent.getBooleanExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", false);
                        break;
                    case "eu.galsano.accessibilityservice.action.ACTION_SHOW_CURSOR_LEFT":
                        showCursor(0);
                        break;
                    case "eu.galsano.accessibilityservice.action.ACTION_SHOW_CURSOR_RIGHT":
                        showCursor(1);
                        break;
                    case "eu.galsano.accessibilityservice.action.ACTION_PASS_CLICK_UNDER0":
                    case "eu.galsano.accessibilityservice.action.ACTION_PASS_CLICK_UNDER1":
                    case "eu.galsano.accessibilityservice.action.ACTION_PASS_CLICK_UNDER2":
                        // -1 marks a missing coordinate, so the click is dropped if either extra
                        // is absent, and also if a real coordinate equals -1.
                        int posX = intent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_START_X", -1);
                        int posY = intent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_START_Y", -1);
                        if (posX == -1 || posY == -1)
                            break;

                        // The edge index goes with the point into PassClickUnderTask, which runs
                        // later on the main executor.
                        int pos1 = UbkUtil.edgeOfAction(intent.getAction());
                        Point p = new Point(posX, posY);
                        synchronized (triggers) {
                            MainExecutor.execute(new PassClickUnderTask(this, pos1, p));
                        }
                        break;
                    case "LEFT_EDGE_SWITCH_PREF":
                        boolean leftEdgeSwitch = intent.getBooleanExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", true);
                        MainExecutor.execute(new LeftEdgeSwitchTask(this, leftEdgeSwitch));
                        break;
                    case "BOTTOM_EDGE_SWITCH_PREF":
                        boolean bottomEdgeSwitch = intent.getBooleanExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", false);
                        MainExecutor.execute(new BottomEdgeSwitchTask(this, bottomEdgeSwitch));
                        break;
                    case "RIGHT_EDGE_SWITCH_PREF":
                        boolean rightEdgeSwitch = intent.getBooleanExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", true);
                        MainExecutor.execute(new RightEdgeSwitchTask(this, rightEdgeSwitch));
                        break;
                    case "EDGE_PRESET_CURVE_LEFT_RIGHT_PREFS":
                    case "EDGE_PRESET_CURVE_LEFT_RIGHT_WAVE_BOTTOM_PREFS":
                    case "EDGE_PRESET_PIE_LEFT_RIGHT_PREFS":
                        UbkUtil.log("ACCESSIBLE SERVICE applyPresets running:" + serviceLaunched, Log.DEBUG);
                        // A preset is applied by a full restart; fromTile is true so that
                        // startCore skips its early toggle-only branch and rebuilds the triggers.
                        stopCore();
                        startCore(true);
                        break;
                    case "eu.galsano.accessibilityservice.action.RELOAD_TRIGGER_PREF0":
                    case "eu.galsano.accessibilityservice.action.RELOAD_TRIGGER_PREF1":
                    case "eu.galsano.accessibilityservice.action.RELOAD_TRIGGER_PREF2":
                        // The preference reload for the edge is always posted; the refresh task is
                        // only posted when a window manager exists to show the result.
                        int pos2 = UbkUtil.edgeOfAction(intent.getAction());
                        synchronized (triggers) {
                            MainExecutor.execute(new ReloadTriggerPrefTask(this, pos2));
                        }

                        if (windowManager != null) {
                            synchronized (triggers) {
                                MainExecutor.execute(new ReloadTriggerRefreshTask(this, pos2));
                            }
                        }
                        break;
                    case "EDGE_THICKNESS_PREF0":
                    case "EDGE_THICKNESS_PREF1":
                    case "EDGE_THICKNESS_PREF2":
                        int pos3 = UbkUtil.edgeOfAction(intent.getAction());
                        // When the extra is missing, the defaults are used: thickness 40, height
                        // ratio 60, position 50 and long-click wait 600.
                        int edgeWidth = intent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", 40);
                        MainExecutor.execute(new EdgeThicknessTask(this, pos3, edgeWidth));
                        break;
                    case "EDGE_COLOR_PREF0":
                    case "EDGE_COLOR_PREF1":
                    case "EDGE_COLOR_PREF2":
                        int pos4 = UbkUtil.edgeOfAction(intent.getAction());
                        int edgeColor = intent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", 1070518015);
                        MainExecutor.execute(new EdgeColorTask(this, pos4, edgeColor));
                        break;
                    case "EDGE_HEIGHT_RATIO_PREF0":
                    case "EDGE_HEIGHT_RATIO_PREF1":
                    case "EDGE_HEIGHT_RATIO_PREF2":
                        int pos5 = UbkUtil.edgeOfAction(intent.getAction());
                        int edgeHeight = intent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", 60);
                        MainExecutor.execute(new EdgeHeightTask(this, pos5, edgeHeight));
                        // onEdgeSettingChanged runs right away on this thread, so it can be called
                        // before the posted EdgeHeightTask has applied the new height; the
                        // position case below does the same.
                        onEdgeSettingChanged(UbkUtil.edgeOfAction(intent.getAction()));
                        break;
                    case "EDGE_POSITION_PREF0":
                    case "EDGE_POSITION_PREF1":
                    case "EDGE_POSITION_PREF2":
                        int pos6 = UbkUtil.edgeOfAction(intent.getAction());
                        int edgePosition = intent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", 50);
                        MainExecutor.execute(new EdgePositionTask(this, pos6, edgePosition));
                        onEdgeSettingChanged(UbkUtil.edgeOfAction(intent.getAction()));
                        break;
                    case "LONG_CLICK_WAITING_TIME_PREF0":
                    case "LONG_CLICK_WAITING_TIME_PREF1":
                    case "LONG_CLICK_WAITING_TIME_PREF2":
                        int pos7 = UbkUtil.edgeOfAction(intent.getAction());
                        int longClickTime = intent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", 600);
                        // Unlike height and position, thickness, color and long-click changes do
                        // not call onEdgeSettingChanged.
                        MainExecutor.execute(new LongClickTimeTask(this, pos7, longClickTime));
                        break;
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
