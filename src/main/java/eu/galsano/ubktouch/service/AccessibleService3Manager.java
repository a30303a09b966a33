/*
 * Base accessibility service that handles lifecycle and control commands, while subclasses supply
 * the core overlay behaviour through abstract methods such as startCore, stopCore and
 * notifyStateChanged. Control arrives as intents in onStartCommand, where the action string
 * selects start, stop, restart, state broadcast, language, app refresh or settings handling.
 * Lifecycle callbacks for interruption, low memory, trim and task removal all lead into
 * attemptRestart. That method rate-limits restarts through a stored list of attempt times and
 * starts the core only when the app is marked as running. onServiceConnected sets up the window
 * and input method managers before the first startCore.
 */
package eu.galsano.ubktouch.service;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.service.quicksettings.TileService;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import eu.galsano.ubktouch.UbkUtil;

import eu.galsano.ubktouch.R;
import eu.galsano.ubktouch.ui.settings.ActivitySettingsMain;

import io.paperdb.Paper;
import io.paperdb.PaperDbException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ScreenStateReceiver;
import unnamed.ShortcutListTask;

@SuppressLint("Registered")
public abstract class AccessibleService3Manager extends AccessibilityService {
    public boolean serviceLaunched = false;
    public String lastAction = null;
    public WindowManager windowManager;
    /**
     * Reflective handle to InputMethodManager.getInputMethodWindowVisibleHeight, looked up in
     * onServiceConnected; it stays null when the method is not found.
     */
    public Method inputWindowHeightMethod = null;
    public InputMethodManager inputMethodManager = null;
    public BroadcastReceiver screenReceiver;
    /**
     * Keyboard-related flags, loaded once in onCreate from stored settings.
     */
    public boolean edgesKeyboard,bottomEdgeKeyboard, showKeyboardOptions;

    public abstract void startCore(boolean threadSleep);

    public abstract void stopCore();

    public abstract void reset();

    public abstract void refresh();

    /**
     * Sends a broadcast with the given action and a fixed value extra; notifyStateChanged is
     * called only when updateTile is true.
     */
    public void broadcastState(String action, boolean updateTile) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", "AccessibleService");
        sendBroadcast(intent);
        if (updateTile) {
            notifyStateChanged();
        }
    }

    public void broadcastLaunchState() {
        Intent intent = new Intent();
        intent.setAction(serviceLaunched ? "eu.galsano.ubktouch.setting.ACTION_SERVICE_LAUNCHED"
                : "eu.galsano.ubktouch.setting.ACTION_SERVICE_STOPPED");
        sendBroadcast(intent);
    }

    public void refreshNavBarTile() {
        // The nav-bar tile is refreshed only from API 24 up to, but not including, API 30 (Android
        // R), the same limit that setNavBarMode uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            TileService.requestListeningState(this, new ComponentName(this, UbkNavBarTileService.class));
        }
    }

    public void refreshTile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            TileService.requestListeningState(this, new ComponentName(this, UbkTileService.class));
        }
    }

    public abstract void updateOverlay();

    public void setNavBarMode(boolean mode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // When enabling, stores the result of hideNavigationBar; when disabling, stores the
            // negation of the result of showNavigationBar.
            UbkUtil.writeSetting("NAVBAR_MODE_PREF", mode ? UbkUtil.hideNavigationBar(this, true) : !UbkUtil.showNavigationBar(this, true));
        } else {
            UbkUtil.toast(this, R.string.feature_not_less_than_android_r, 0);
        }
    }

    /**
     * Attempts to start the core again.
     * Once more than 10 attempts are recorded the history is cleared, and if they all fell
     * within 3 seconds the core is not started.
     * The core is only started if the app is marked as running.
     *
     * @param quick passed on to startCore
     */
    public final void attemptRestart(boolean quick) {
        // Attempt times are appended until the list holds 11, and the next call checks the span
        // from the first entry to the last. Eleven attempts spread over 2500 ms give a span under
        // 3000, so that call does not start the core; eleven spread over 8000 ms still start it.
        // Either way the list is replaced by an empty one, and that attempt is not recorded.
        List<Date> listAttemptRestart = UbkUtil.readSetting("LIST_ATTEMPT_RESTART", new ArrayList<>());
        boolean shouldStart = true;
        if (listAttemptRestart.size() > 10) {
            if (listAttemptRestart.get(listAttemptRestart.size() - 1).getTime() - listAttemptRestart.get(0).getTime() < 3000) {
                shouldStart = false;
            }
            listAttemptRestart = new ArrayList<>();
        } else {
            listAttemptRestart.add(new Date());
        }
        UbkUtil.writeSetting("LIST_ATTEMPT_RESTART", listAttemptRestart);

        if (!shouldStart) return;

        // A PaperDbException leaves exists false, so the shared-preference fallback is used.
        boolean exists = false;
        try {
            exists = Paper.book().contains("APP_IS_RUNNING");
        } catch (PaperDbException ignore) {
        }

        boolean shouldRestart;
        // Without the stored running flag, START_SERVICE_PREF in the eu.galsano.cursor.prefs
        // preferences decides, with false as the default.
        if (!exists) {
            SharedPreferences prefs = getSharedPreferences("eu.galsano.cursor.prefs", Context.MODE_PRIVATE);
            shouldRestart = prefs.getBoolean("START_SERVICE_PREF", false);
        } else {
            shouldRestart = UbkUtil.readSetting("APP_IS_RUNNING", false);

        }
        if (shouldRestart) {
            startCore(quick);
        }
    }

    public void toggleNavBarMode(Context context) {
        // Does nothing from API 30 on; below that it applies the stored nav-bar mode and refreshes
        // the nav-bar tile.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return;
        if (UbkUtil.readSetting("NAVBAR_MODE_PREF", false)) {
            UbkUtil.hideNavigationBar(context, false);
        } else {
            UbkUtil.showNavigationBar(context, false);
        }
        refreshNavBarTile();
    }

    public abstract void notifyStateChanged();

    @Override
    public void onCreate() {
        super.onCreate();

        edgesKeyboard = UbkUtil.readSetting("EDGES_KEYBOARD_PREF", true);
        bottomEdgeKeyboard = UbkUtil.readSetting("BOTTOM_EDGE_KEYBOARD_PREF", false);
        // Options are shown for any stored value other than NONE, and NONE is passed as the
        // default.
        showKeyboardOptions = !UbkUtil.readSetting("SHOW_KEYBOARD_OPTIONS_PREF", "NONE").equals("NONE");

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction("android.intent.action.USER_PRESENT");
        // The receiver is registered on the application context and is given the same filter it is
        // registered with.
        screenReceiver = new ScreenStateReceiver(this, filter);
        getApplicationContext().registerReceiver(screenReceiver, filter);
    }

    @Override
    public void onInterrupt() {
        UbkUtil.log("AccessibleService3Manager onInterrupt", Log.DEBUG);
        attemptRestart(true);
    }

    /**
     * We restart the service if running in a situation of low memory
     */
    @Override
    public void onLowMemory() {
        attemptRestart(true);
        UbkUtil.log("ACCESSIBLE SERVICE onLowMemory", Log.DEBUG);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        UbkUtil.log("AccessibleService3Manager onRebind", Log.DEBUG);
    }

    /**
     * At this point we know the service is connected!!!
     */
    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        UbkUtil.log("AccessibleService3Manager onServiceConnected", Log.DEBUG);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // The method is looked up by name through reflection; when it is absent, the stack
            // trace is printed and the field stays null.
            inputWindowHeightMethod = InputMethodManager.class.getMethod("getInputMethodWindowVisibleHeight");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        long endRequest = UbkUtil.readSetting("ACCESSIBILITY_PERMISSIONS_REQUEST_DATE", 0L);

        // A request date within the last 30 s counts as just granted. A date stored 10000 ms ago
        // gives 10000 < 30000, so the date is reset to 0 and the event is broadcast without a tile
        // update. A stored 0 lies far in the past and never matches.
        if ((System.currentTimeMillis() - endRequest) < 30000) {
            UbkUtil.writeSetting("ACCESSIBILITY_PERMISSIONS_REQUEST_DATE", 0L);
            broadcastState("ACCESSIBILITY_PERMISSIONS_JUST_ENABLED", false);
        }
        // windowManager is assigned before startCore, so it is already set when the core starts.
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        startCore(true);
    }

    @Override
    public int onStartCommand(final Intent thisIntent, int flags, int startId) {

        // A missing intent, or one with no action, is treated as a restart request.
        if (thisIntent == null || thisIntent.getAction() == null) {
            UbkUtil.log("ACCESSIBLE SERVICE ON START COMMAND INTENT NULL", Log.DEBUG);
            attemptRestart(true);
        } else {
            UbkUtil.log("intent.getAction() " + thisIntent.getAction(), Log.DEBUG);
            String action = thisIntent.getAction();
            switch (action) {
                case "eu.galsano.accessibilityservice.action.RESTART":
                    UbkUtil.log("ACCESSIBLE SERVICE ACTION_RESTART ", Log.DEBUG);
                    // RESTART stops the core first, then starts it with quick set to false.
                    stopCore();
                    startCore(false);
                    break;
                case "eu.galsano.accessibilityservice.action.START":
                    UbkUtil.log("ACCESSIBLE SERVICE ACTION_START running:" + serviceLaunched, Log.DEBUG);
                    // The boolean extra supplies the quick flag, and it is false when absent.
                    startCore(thisIntent.getBooleanExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", false));
                    break;
                case "eu.galsano.accessibilityservice.action.SHOULD_START_ON_LOAD_MAIN":
                case "eu.galsano.accessibilityservice.action.SHOULD_START":
                    // SHOULD_START_ON_LOAD_MAIN attempts a restart with quick false; SHOULD_START
                    // attempts one with quick true.
                    attemptRestart(!action.equals("eu.galsano.accessibilityservice.action.SHOULD_START_ON_LOAD_MAIN"));
                    break;
                case "eu.galsano.accessibilityservice.action.STOP":
                    UbkUtil.log("ACCESSIBLE SERVICE ACTION_STOP running:" + serviceLaunched, Log.DEBUG);
                    stopCore();
                    // After stopping, both tiles are asked to refresh so they can pick up the
                    // stopped state.
                    refreshTile();
                    refreshNavBarTile();
                    break;
                case "eu.galsano.accessibilityservice.action.REQUEST_STATE":
                    broadcastLaunchState();
                    break;
                case "eu.galsano.accessibilityservice.action.ACTION_LANGUAGE":
                    // The exact value LANGUAGE_DEFAULT resets the language; any other value, or
                    // none, calls applyLanguage.
                    if ("LANGUAGE_DEFAULT".equals(thisIntent.getStringExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE"))) {
                        UbkUtil.resetLanguage(getBaseContext());
                    } else {
                        UbkUtil.applyLanguage(getBaseContext());
                    }
                    break;
                case "eu.galsano.accessibilityservice.action.ACTION_REFRESH_APPS":
                    // The icons folder is deleted before the apps are announced as refreshed.
                    UbkUtil.deleteRecursively(UbkUtil.appFolder(this, "icons"));
                    UbkUtil.notifyAppsRefreshed(this);
                    break;
                case "eu.galsano.accessibilityservice.action.ACTION_LIST_SHORTCUTS":
                    // Shortcut listing runs on a new thread rather than on the thread of this
                    // callback.
                    new Thread(new ShortcutListTask(this)).start();
                    break;
                case "android.settings.SETTINGS":
                    Intent settingsIntent = new Intent(this, ActivitySettingsMain.class);
                    // NEW_TASK is required to start an activity from a service context, and
                    // REORDER_TO_FRONT brings an existing settings screen forward.
                    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(settingsIntent);
                    break;
            }
        }
        // Unmatched actions fall through to here, and the superclass result is returned in every
        // case.
        return super.onStartCommand(thisIntent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        UbkUtil.log("ACCESSIBLE SERVICE onTaskRemoved", Log.DEBUG);
        attemptRestart(true);
    }

    /**
     * Logs the trim level and, for every level except TRIM_MEMORY_RUNNING_MODERATE, attempts a restart.
     */
    @Override
    public void onTrimMemory(int level) {
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
                UbkUtil.log("ACCESSIBLE SERVICE onTrimMemory Level=" + level, Log.DEBUG);
                break;
            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
            case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                UbkUtil.log("ACCESSIBLE SERVICE onTrimMemory Level=" + level, Log.DEBUG);
                attemptRestart(true);
                break;
            default:
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The core is stopped before the superclass unbind runs.
        stopCore();
        UbkUtil.log("AccessibleService3Manager onUnbind", Log.DEBUG);
        return super.onUnbind(intent);
    }
}
