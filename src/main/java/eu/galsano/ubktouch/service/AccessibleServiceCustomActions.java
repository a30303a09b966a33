package eu.galsano.ubktouch.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eu.galsano.ubktouch.UbkUtil;

import com.allyants.model.Action;
import com.allyants.model.AppScreen;

import eu.galsano.ubktouch.R;
import eu.galsano.ubktouch.feedback.DialogFullScreen;
import eu.galsano.ubktouch.feedback.DialogMain;
import eu.galsano.ubktouch.model.ActionLog;

import io.paperdb.Paper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ActionRun;
import unnamed.CancelListener;
import unnamed.SaveActionListener;
import unnamed.LogBuilder;
import unnamed.DismissListener;
import unnamed.SaveScreenListener;
import unnamed.ActionLogAdapter;
import unnamed.CloseLogListener;
import unnamed.LogButtonListener;
import unnamed.ActionListAdapter;
import unnamed.ActionMatcher;
import unnamed.AddScreenActionListener;
import unnamed.AccessibilityHelper;
import unnamed.MenuAction;

/**
 * Replays recorded touch gestures and node clicks per app and action number, and records new ones
 * from user taps or explicit start/end coordinates.
 */
@SuppressLint("Registered")
public class AccessibleServiceCustomActions extends AccessibilityService
{
    private static final String MAX_TIME_BETWEEN_ACTION_AND_SUBACTION_PREF =
            "MAX_TIME_BETWEEN_ACTION_AND_SUBACTION_PREF";
    private static final String SHOW_DEBUG_LOG_PREF = "SHOW_DEBUG_LOG_PREF";

    private static final String PAPER_BOOK_ACTIONS = "PAPER_BOOK_ACTIONS";
    private static final String PAPER_BOOK_TUTO_ACTIONS = "PAPER_BOOK_TUTO_ACTIONS";
    private static final String APP_ACTION_DEFAULT_ACTION = "APP_ACTION_DEFAULT_ACTION";
    private static final String CUSTOM_ACTION_DEFAULT_ACTION = "CUSTOM_ACTION_DEFAULT_ACTION";
    private static final String ACCESSIBILITY_PERMISSIONS_REQUEST_DATE =
            "ACCESSIBILITY_PERMISSIONS_REQUEST_DATE";
    public static final int DEFAULT_STATE = 0;
    public ArrayList<Action> tutoActions = new ArrayList<>();
    public WindowManager windowManager;
    public Point screenSize;
    public ArrayList<Action> bookActions;
    /**
     * -1 means no recording is pending; 0 records into the tutorial flow and 1 records a normal
     * action. Cleared back to -1 when a recording ends.
     */
    public int pendingMode = -1;
    public AppScreen currentScreen;
    /**
     * Bounds of the first non-fullscreen event source seen while recording. The 3 s timer offers
     * it when no click was captured.
     */
    public Action pendingAction = null;
    public Handler handler;
    public DialogMain dialog;
    public DialogFullScreen fullScreenDialog;
    public LinkedHashSet<ActionLog> actionLogs = new LinkedHashSet<>();
    public boolean debugLogEnabled = true;
    public int actionNum = 0;
    public String currentPackage;
    public String defaultActionName;
    public ArrayList<String> installedPackages = null;
    public int maxSubactionDelay;
    /**
     * Event time of the newest run seen. -1 means none yet. Older runs abort once this moves past
     * them.
     */
    public long lastEventTime = -1L;

    /**
     * Replaces any open dialog, so only one overlay is on screen. The title shows the rect centre
     * and a fixed 50 ms, matching the tap duration that type 0 replays with. type is passed on
     * unchanged; the callers here pass 0 from tutorial recording and 1 from normal recording.
     */
    public static void showTapConfirmDialog(AccessibleServiceCustomActions service,
                                            CharSequence packageName,
                                            CharSequence screenTitle,
                                            String resourceName,
                                            Rect rect,
                                            int type) {

        String message = String.format(
                service.getString(R.string.tap_save_title),
                packageName,
                rect.centerX(),
                rect.centerY(),
                50L
        );
        if (service.dialog != null) {
            service.dialog.dismiss();
        }

        service.dialog = new DialogMain(service.getBaseContext(), service.windowManager);
        service.dialog.showSubtitle(service.getString(
                R.string.qs_add_click_event_service_title));
        service.dialog.showTitle(message);

        View.OnClickListener cancelButtonListener = new CancelListener(service);

        service.dialog.showPrimaryButton(
                service.getBaseContext().getString(R.string.cancel),
                cancelButtonListener
        );

        View.OnClickListener yesButtonListener =
                new SaveActionListener(service,
                        type, packageName, screenTitle, resourceName, rect);

        service.dialog.showSecondaryButton(
                service.getBaseContext().getString(R.string.next),
                yesButtonListener
        );
        service.dialog.show();
    }

    /**
     * Groups are keyed by the pair (actionNum, packageName). The first group that matches gets the
     * child. Otherwise a new group is appended at the end, so the list is left unsorted until the
     * next reload.
     */
    public final void addActionToPackageGroup(List<Action> actions, String packageName, Action action) {
        for (Action group : actions) {
            if (group.getNumAction() == actionNum && group.getPackageName().equals(packageName))
            {
                group.addChild(action);

                return;
            }
        }
        PackageManager packageManager = getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        // An uninstalled or unknown package still gets a group, labelled with the "other" string.
        String name = (applicationInfo != null ? (String) packageManager.getApplicationLabel(applicationInfo) : getString(R.string.other));
        Action newAction = new Action(actionNum, name, packageName);
        newAction.addChild(action);
        actions.add(newAction);
    }

    public final void addTouchAction(List<Action> actions, String packageName, String screenTitle, String idResourceName, Rect rect, long time, int actionType) {
        Action touchAction = new Action(actionNum, packageName, screenTitle, idResourceName, rect, time, actionType, 0L);
        addActionToPackageGroup(actions, packageName, touchAction);
    }

    public final void addAction(List<Action> actions, String packageName, String screenTitle, String idResourceName, String className, String alternativeText) {
        Action newAction = new Action(actionNum, packageName, screenTitle, idResourceName, className, alternativeText);
        addActionToPackageGroup(actions, packageName, newAction);
    }

    /**
     * Logs are collected only in debug mode, and are kept in insertion order for the log dialog.
     */
    public final void logAction(Action action, int status, int messageRes) {
        if (debugLogEnabled) {
            actionLogs.add(new ActionLog(action, status, getString(messageRes)));
        }
    }

    /**
     * The square root is truncated to an int before two integer divisions by 3, so the result is
     * distance / 9 in ms. Example: (100,100) to (100,1000) is 900 px, which gives 100 ms. Anything
     * under 9 px gives 0, and the stroke builder then throws IllegalArgumentException, which
     * dispatchSwipe catches.
     */
    public final int computeSwipeDuration(Point from, int toX, int toY) {
        return (int) Math.sqrt((toX - from.x) * (toX - from.x) + (toY - from.y) * (toY - from.y)) / 3 / 3;
    }

    /**
     * The count is over all groups in bookActions, whatever their action number. With fewer than 2
     * groups anything is allowed. With exactly 2, only a package that already has a group for the
     * current actionNum is allowed. With more, nothing is. Callers must not record when this
     * returns false; the limit dialog has already been shown by then.
     */
    public final boolean isPackageAllowed(String packageName) {
        if (AccessibilityHelper.isServiceEnabled()) {
            return true;
        }
        // if accessibility service is not enabled, only 2 different packages are allowed
        boolean allow;
        if (bookActions.size() < 2) {
            allow = true;
        } else {
            allow = false;
            if (bookActions.size() == 2) {
                for (Action group : bookActions) {
                    if (group.getNumAction() == actionNum && group.getPackageName().equals(packageName)) {
                        allow = true;
                        break;
                    }
                }
            }
        }
        if (!allow) {
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = UbkUtil.showMessageDialog(getBaseContext(), windowManager, MessageFormat.format(getBaseContext().getString(R.string.INTENT_EXTRA_TEXT_NOT_ALLOWED), 2));
        }
        return allow;
    }

    /**
     * Runs on the calling thread only up to the point where matching actions are found. The replay
     * itself goes to a single-thread executor, and shutdown() still lets that submitted task
     * finish. defaultActionName must be non-null before this is called. Both callers set it, with
     * "NONE" meaning no default.
     */
    public final void runActionsOnScreen(List<Action> actions, boolean visibleOnly) {
        try {
            AccessibilityNodeInfo rootNode = getActiveRootNode();
            if (rootNode != null) {
                // Stored so that touch-only children can be checked against the screen they were
                // recorded on.
                currentScreen = createScreenFromNode(rootNode);

                // if accessibility service is not enabled, only 2 different packages are allowed
                boolean allowedSilently = AccessibilityHelper.isServiceEnabled();
                boolean restricted = false;
                CharSequence currentPackageName = rootNode.getPackageName();
                if (currentPackageName == null) {
                    return;
                }
                Action currentPackageAction = null;
                // Counts the groups for this actionNum up to and including the match, so list
                // order decides which packages lie past the limit of two.
                int packageCount = 0;
                for (Action group : actions) {
                    if (group.getNumAction() == actionNum) {
                        packageCount++;
                    }
                    if (group.getNumAction() == actionNum && group.getPackageName().equals(currentPackageName.toString())) {
                        // Only a third or later group is blocked, and only when the helper reports
                        // the service as not enabled. The dialog then explains why nothing ran.
                        if (!allowedSilently && packageCount > 2) {
                            restricted = true;
                            break;
                        }
                        currentPackageAction = group;
                        break;
                    }
                }
                UbkUtil.log(currentScreen.getPackageName(), Log.DEBUG);
                AppScreen screen = currentScreen;
                ArrayList<Action> screenActions = new ArrayList<>();
                if (screen != null && currentPackageAction != null) {
                    for (Action child : currentPackageAction.getChildren()) {
                        // touch actions only apply on the screen they were recorded on
                        if (child.isTouchOnlyAction() && !child.isInScreen(screen)) {
                            continue;
                        }
                        screenActions.add(child);
                    }
                }
                if (screenActions.size() > 0) {
                    // Each run starts a fresh log, so the debug dialog shows this run only.
                    actionLogs = new LinkedHashSet<>();
                    ActionRun actionRun = new ActionRun(rootNode, screenActions, visibleOnly);
                    ExecutorService executorService = Executors.newSingleThreadExecutor();
                    executorService.submit(new ActionTask(actionRun, new ActionTaskCallback()));
                    executorService.shutdown();
                } else {
                    // Nothing will be replayed here, so the root node is released now. On the
                    // executor path it is released inside executeActions instead.
                    rootNode.recycle();
                    if (restricted) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        dialog = UbkUtil.showMessageDialog(getBaseContext(), windowManager, MessageFormat.format(getBaseContext().getString(R.string.INTENT_EXTRA_TEXT_ACTIONS_IN_APP_NOT_ALLOWED), 2));
                    }
                    // try to use default action for this app and this action number
                    String defaultAppActionName = UbkUtil.readSetting(APP_ACTION_DEFAULT_ACTION + "_" + currentPackageName + "_NUM_" + actionNum, (String) null);
                    if (defaultAppActionName != null && !defaultAppActionName.equals("NONE")) {
                        if (!allowedSilently) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            dialog = UbkUtil.showMessageDialog(getBaseContext(), windowManager, getString(R.string.INTENT_EXTRA_TEXT_DEFAULT_NOT_ALLOWED));
                            // Cleared so the global default below is tried in place of the blocked
                            // per-app one.
                            defaultAppActionName = null;
                        } else {
                            new MenuAction(defaultAppActionName).perform(this);
                        }
                    }

                    // The global default runs only when no per-app default ran. This applies both
                    // when none was stored and when it was blocked above.
                    if ((defaultAppActionName == null || defaultAppActionName.equals("NONE")) && !defaultActionName.equals("NONE")) {
                        new MenuAction(defaultActionName).perform(this);
                    }
                    UbkUtil.log("No action found in current screen", Log.DEBUG);
                }
            } else {
                // No active window root means the service cannot read the screen, so the main
                // service is asked to alert the user.
                Intent intent = new Intent(this, AccessibleService.class).setAction("eu.galsano.accessibilityservice.action.ACTION_ALERT_ACCESSIBILITY_NOT_STARTED");
                try {
                    startService(intent);
                } catch (IllegalStateException ignored) {

                }
            }
        } catch (Exception e) {
            String err = "AccessibleService currentAccessibilityNodeInfo " + e;
        }
    }

    /**
     * Precondition: actions is non-empty. Only the first action's package is compared with
     * currentPackage, which APP_SWITCH intents keep up to date. A null package always counts as
     * changed.
     */
    public final boolean isPackageChanged(List<Action> actions) {

        if (actions.get(0).getPackageName() == null) {
            return true;
        }

        if (!actions.get(0).getPackageName().equals(currentPackage)) {
            return true;
        }

        return false;
    }

    /**
     * getRootInActiveWindow can throw while the service is connecting or disconnecting. Callers
     * treat null as "no screen".
     */
    public AccessibilityNodeInfo getActiveRootNode() {
        try {
            return getRootInActiveWindow();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Depth-first search for the first child view id that contains the app's package name. The
     * search stops at depth 50 and stops adding once resourceName is non-empty. If no child yields
     * one, the node's own id is used. Each child obtained is recycled after use.
     */
    public final void collectResourceName(AccessibilityNodeInfo accessNode, StringBuilder resourceName, int depth) {
        if (depth > 50) return;
        for (int j = 0; j < accessNode.getChildCount(); j++) {
            AccessibilityNodeInfo node = accessNode.getChild(j);
            if (node != null) {
                String resName = node.getViewIdResourceName();
                if (resourceName.length() == 0 && resName != null) {
                    if (resName.contains(accessNode.getPackageName())) {
                        resourceName.append(resName);
                    }
                }
                if (resourceName.length() == 0 && node.getChildCount() > 0) {
                    collectResourceName(node, resourceName, depth + 1);
                }
                node.recycle();
            }
        }

        if (resourceName.length() == 0 && accessNode.getViewIdResourceName() != null) {
            resourceName.append(accessNode.getViewIdResourceName());
        }
    }

    /**
     * Fallback when no active root is available while recording. Returns null when the event has
     * no package or no source node.
     */
    public final AppScreen createScreenFromEvent(AccessibilityEvent event) {
        try {
            CharSequence packageName = event.getPackageName();
            if (packageName == null) {
                return null;
            }

            AccessibilityNodeInfo rootNode = event.getSource();
            if (rootNode == null) {
                return null;
            }

            AppScreen screen = new AppScreen(packageName);

            StringBuilder resourceName = new StringBuilder();
            collectResourceName(rootNode, resourceName, 0);
            if (resourceName.length() > 0) {
                screen.setResourceName(resourceName.toString());
            }

            // The window title is read only on API 24 (N) and above. Below that the screen has no
            // title.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && rootNode.getWindow() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                screen.setScreenTitle(rootNode.getWindow().getTitle());
            }
            return screen;
        } catch (Exception e) {
            String err = "AccessibleService currentAccessibilityNodeInfo " + e;
        }
        return null;
    }

    /**
     * Same as createScreenFromEvent, but built from a window root. A null node gives null.
     */
    public final AppScreen createScreenFromNode(AccessibilityNodeInfo rootNode) {
        if (rootNode == null) {
            return null;
        }
        try {
            CharSequence packageName = rootNode.getPackageName();
            if (packageName == null) {
                return null;
            }

            AppScreen screen = new AppScreen(packageName);

            StringBuilder resourceName = new StringBuilder();
            collectResourceName(rootNode, resourceName, 0);
            if (resourceName.length() > 0) {
                screen.setResourceName(resourceName.toString());
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && rootNode.getWindow() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                screen.setScreenTitle(rootNode.getWindow().getTitle());
            }
            return screen;
        } catch (Exception e) {
            String err = "AccessibleService currentAccessibilityNodeInfo " + e;
        }
        return null;
    }

    /**
     * part is used as the broadcast action. The extra names this service as the sender. updateMenu
     * also asks the main service to rebuild its menu.
     */
    public void sendUpdateBroadcast(String part, boolean updateMenu) {
        Intent intent = new Intent();
        intent.setAction(part);
        intent.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", "AccessibleServiceCustomActions");
        sendBroadcast(intent);
        if (updateMenu) {
            Intent localIntent = new Intent(this, AccessibleService.class).setAction("eu.galsano.accessibilityservice.action.ACTION_UPDATE_MENU");
            try {
                startService(localIntent);
            } catch (IllegalStateException ignored) {

            }
        }
    }

    /**
     * Returns 3 when the run was dropped, 0 when something was dispatched, and 1 when nothing
     * matched. After a match, the run's actions are replaced by that action's children and the
     * method recurses, so a chain of sub-actions is replayed one level per call. Every exit path
     * recycles the root node it holds.
     */
    public final Integer executeActions(ActionRun actionRun) {
        AccessibilityNodeInfo rootNode = actionRun.rootNode;
        if (lastEventTime == -1) {
            lastEventTime = actionRun.eventTime;
        } else {
            if (actionRun.eventTime > lastEventTime) {
                lastEventTime = actionRun.eventTime;
            }
            // a newer run has started, drop this one
            if (actionRun.eventTime < lastEventTime) {
                rootNode.recycle();

                return 3;
            }
        }
        boolean performed = false;

        ArrayList<Action> touchActions = new ArrayList<>();
        for (Action action : actionRun.actions) {
            if (action.isTouchOnlyAction()) {
                touchActions.add(action);
            }
        }


        // Only the first touch action that passes the checks is dispatched. Later ones are reached
        // only through the retry loop.
        for (Action action : touchActions) {
            if (screenSize == null) {
                UbkUtil.log(" sizeScreen is null", Log.DEBUG);
                logAction(action, -1, R.string.set_by_admin);
                continue;
            }

            // Touch actions replay at the rect's left/top corner, which holds the recorded start
            // point.
            Point point = new Point(action.getRect().left, action.getRect().top);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                logAction(action, -1, R.string.requires_marshmallow);
                continue;
            }
            // Both 0 and the exact screen edge count as off screen.
            if (point.x <= 0 || point.x >= screenSize.x || point.y <= 0 || point.y >= screenSize.y) {
                logAction(action, -1, R.string.coords_offscreen);
                continue;
            }
            if (debugLogEnabled) {
                actionLogs.add(new ActionLog(action, 0, ""));
            }
            // From here on the run waits for this action's children as the next level.
            actionRun.actions = action.getChildren();
            actionRun.retryCount = 0;

            actionRun.matched = true;

            switch (action.getType()) {
                case 1: {
                    dispatchTap(point, action.getDuration());
                    break;
                }
                case 0: {
                    dispatchTap(point, 50L);
                    break;
                }
                case 2:
                case 3:
                case 4:
                case 5: {
                    dispatchSwipe(point, action);
                    break;
                }
                case 6: {
                    dispatchRectGesture(action);
                    break;
                }
            }
            performed = true;
            break;
        }

        if (!performed) {
            matchActionsInTree(rootNode, actionRun);
        }

        // Children are pending, so wait for the screen to change and try them again.
        if (actionRun.actions != null && actionRun.actions.size() > 0) {
            if (isPackageChanged(actionRun.actions)) {
                rootNode.recycle();
                return 3;
            }
            actionRun.retryCount++;
            // Retries are capped at maxSubactionDelay / 50, with a floor of 5. Example: 500 ms
            // gives 10 retries; 200 ms gives 4, raised to 5. The counter resets to 0 whenever a
            // level matches.
            int maxRetry = maxSubactionDelay / 50;
            if (actionRun.retryCount > (maxRetry < 5 ? 5 : maxRetry)) {
                rootNode.recycle();
                return 3;
            }

            // Waits the next action's duration plus 50 ms plus its waiting time, in 200 ms steps,
            // so the real wait rounds up to a multiple of 200. Example: 50 + 50 + 0 = 100 ms gives
            // one 200 ms sleep. Staleness and app switches are checked after every step.
            long waitingTime = actionRun.actions.get(0).getDuration() + 50L + actionRun.actions.get(0).getWaitingTime();
            while (waitingTime > 0) {
                try {
                    Thread.sleep(200);
                    waitingTime -= 200;
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                if (actionRun.eventTime < lastEventTime) {
                    rootNode.recycle();
                    return 3;
                }
                if (isPackageChanged(actionRun.actions)) {
                    rootNode.recycle();
                    return 3;
                }
            }
            // The old root is kept if no new one with a package is available; the one not kept
            // is recycled.
            AccessibilityNodeInfo rootNode2 = getActiveRootNode();
            if (rootNode2 != null && rootNode2.getPackageName() != null) {
                rootNode.recycle();
                actionRun.rootNode = rootNode2;
            } else if (rootNode2 != null) {
                rootNode2.recycle();
            }
            // Reset so the next level reports 1 unless something matches again.
            actionRun.matched = false;
            return executeActions(actionRun);
        } else {
            rootNode.recycle();
        }
        if (actionRun.matched) {
            return (0);
        } else {
            return (1);
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {

        // While recording, the first usable screen and event bounds are captured, and a click with
        // both class name and text ends the recording at once.
        if (pendingMode >= 0) {
            if (currentScreen == null) {
                AccessibilityNodeInfo rootNode = null;
                try {
                    rootNode = getActiveRootNode();
                    currentScreen = createScreenFromNode(rootNode);
                } catch (Exception ignored) {

                }
                if (rootNode != null) rootNode.recycle();
            }
            if (currentScreen == null) {
                currentScreen = createScreenFromEvent(event);
            }
            if (currentScreen != null) {
                if (pendingAction == null) {
                    AccessibilityNodeInfo source = event.getSource();
                    if (source != null) {
                        Rect rect = new Rect();
                        source.getBoundsInScreen(rect);
                        source.recycle();
                        // Skips sources that fill the screen in both width and height, so a
                        // whole-window event does not become the recorded tap.
                        if (screenSize != null && !(screenSize.x == rect.width() && screenSize.y == rect.height())) {
                            pendingAction = new Action(actionNum, currentScreen.getPackageName(), currentScreen.getScreenTitle(), currentScreen.getResourceName(), rect, 50L, 0, 0L);
                        }
                    }
                }
                if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                    try {
                        AccessibilityNodeInfo node = event.getSource();
                        CharSequence className = null;
                        CharSequence text = null;
                        int j = 0;
                        if (node != null) {
                            className = node.getClassName();
                            text = node.getContentDescription();
                            // The content description is preferred. The visible text is used only
                            // when there is no description.
                            if (text == null && node.getText() != null) {
                                text = node.getText();
                            }
                            UbkUtil.log("2 -- packageName=" + currentScreen.getPackageName() + " className=" + className + " text=" + text + " alt=" + node.getText(), Log.DEBUG);
                            // A true result means the dialog is showing and the recording has
                            // ended, so the rest of this event is not examined.
                            if (offerRecordedAction(currentScreen, className, text, pendingMode)) {
                                node.recycle();
                                return;
                            }
                            // Clicks on containers often carry no text, so the direct children are
                            // tried in order, and the first one with class and text wins.
                            for (j = 0; j < node.getChildCount(); j++) {
                                AccessibilityNodeInfo node2 = node.getChild(j);
                                if (node2 != null) {
                                    className = node2.getClassName();
                                    text = node2.getContentDescription();
                                    if (text == null && node2.getText() != null) {
                                        text = node2.getText();
                                    }
                                    UbkUtil.log("3 -- packageName=" + currentScreen.getPackageName() + " className=" + className + " text=" + text + " alt=" + node2.getText(), Log.DEBUG);
                                    if (offerRecordedAction(currentScreen, className, text, pendingMode)) {
                                        break;
                                    }
                                    node2.recycle();
                                }
                            }
                            node.recycle();
                        } else {
                            className = event.getClassName();
                            text = event.getContentDescription();
                            // Without a source node, the event's own text is used only when it
                            // holds exactly one entry.
                            if (text == null && event.getText().size() == 1) {
                                text = event.getText().get(0);
                            }
                            UbkUtil.log("1 -- packageName=" + currentScreen.getPackageName() + " className=" + className + " text=" + text + " alt=" + event.getText(), Log.DEBUG);
                            offerRecordedAction(currentScreen, className, text, pendingMode);
                        }
                    } catch (Exception e) {
                        String err = "AccessibleService onAccessibilityEvent " + e;
                    }
                }
            }
        }
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED && !UbkUtil.isMainServiceEnabled(this)) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (fullScreenDialog != null) {
                fullScreenDialog.dismiss();
            }

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Actions are sorted on load. The package limit in runActionsOnScreen depends on this
        // order.
        bookActions = (ArrayList<Action>) UbkUtil.readSetting(PAPER_BOOK_ACTIONS);
        if (bookActions == null) {
            bookActions = new ArrayList<>();
        }
        Collections.sort(bookActions);

        // Debug logging is off and the sub-action delay is 500 ms unless stored otherwise. Both
        // can later be changed through onStartCommand.
        debugLogEnabled = UbkUtil.readSetting(SHOW_DEBUG_LOG_PREF, Boolean.FALSE).booleanValue();
        maxSubactionDelay = UbkUtil.readSetting(MAX_TIME_BETWEEN_ACTION_AND_SUBACTION_PREF, 500).intValue();
        if (installedPackages == null) {
            installedPackages = UbkUtil.launcherPackages(this);
        }
    }

    @Override
    public void onInterrupt() {
        UbkUtil.log("AccessibleServiceCustomActions onInterrupt ", Log.DEBUG);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        UbkUtil.log("AccessibleServiceCustomActions onRebind", Log.DEBUG);
    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        UbkUtil.log("AccessibleServiceCustomActions onServiceConnected", Log.DEBUG);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        screenSize = UbkUtil.screenSize(windowManager);

        long timeStamp = UbkUtil.readSetting(ACCESSIBILITY_PERMISSIONS_REQUEST_DATE, 0L).longValue();
        // An enable that follows a permission request by less than 30 s is reported once, and the
        // timestamp is reset to 0 so it is not reported again. Example: a request made 12 s
        // earlier gives 12000 < 30000.
        if (System.currentTimeMillis() - timeStamp < 30 * 1000)
        {
            UbkUtil.writeSetting(ACCESSIBILITY_PERMISSIONS_REQUEST_DATE, 0L);
            sendUpdateBroadcast("ACCESSIBILITY_PERMISSIONS_JUST_ENABLED", false);
        }
        UbkUtil.log("ACCESSIBLE SERVICE EXEC onServiceConnected", Log.DEBUG);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AccessibilityNodeInfo rootNode = null;
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "eu.galsano.accessibilityservice.action.APP_SWITCH": {
                    currentPackage = intent.getStringExtra("eu.galsano.ubktouch.INTENT_EXTRA_PACKAGE_NAME");
                    break;
                }
                case MAX_TIME_BETWEEN_ACTION_AND_SUBACTION_PREF: {
                    maxSubactionDelay = intent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", 500);
                    break;
                }
                case SHOW_DEBUG_LOG_PREF: {
                    debugLogEnabled = intent.getBooleanExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", false);
                    break;
                }

                case "eu.galsano.accessibilityservice.action.ACTION_FULLSCREEN_TRIGGER": {

                    String packageName = intent.getStringExtra("eu.galsano.ubktouch.INTENT_EXTRA_PACKAGE_NAME");

                    String screenTitle = intent.getStringExtra("eu.galsano.ubktouch.INTENT_EXTRA_SCREEN_TITLE");
                    String resourceName = intent.getStringExtra("eu.galsano.ubktouch.INTENT_EXTRA_ID_RESOURCE_NAME");
                    // Needs the window manager from onServiceConnected. Before that the trigger is
                    // ignored.
                    if (windowManager == null) {
                        break;
                    }
                    fullScreenDialog = new DialogFullScreen(
                            getApplicationContext(), windowManager, packageName, screenTitle, resourceName);

                    break;
                }
                case "eu.galsano.accessibilityservice.action.ACTION_RECORD_TOUCH_ACTION": {

                    String packageName = intent.getStringExtra("eu.galsano.ubktouch.INTENT_EXTRA_PACKAGE_NAME");
                    if (!isPackageAllowed(packageName)) {
                        break;
                    }

                    int startX, startY, endX, endY;
                    long duration;
                    String screenTitle;
                    String idResourceName;
                    // Missing coordinates default to -1, which replay rejects as off screen.
                    startX = intent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_START_X", -1);
                    startY = intent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_START_Y", -1);
                    endX = intent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_END_X", -1);
                    endY = intent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_END_Y", -1);
                    duration = intent.getLongExtra("eu.galsano.ubktouch.INTENT_EXTRA_DURATION", 50L);
                    idResourceName = intent.getStringExtra("eu.galsano.ubktouch.INTENT_EXTRA_ID_RESOURCE_NAME");
                    screenTitle = intent.getStringExtra("eu.galsano.ubktouch.INTENT_EXTRA_SCREEN_TITLE");

                    // The rect is not normalised: left/top hold the start and right/bottom hold
                    // the end, so a drag keeps its direction.
                    Rect rect = new Rect(startX, startY, endX, endY);
                    // If start and end are within 1 px on both axes, the gesture is a tap. It
                    // becomes a long press (type 1) above 100 ms and a plain tap (type 0)
                    // otherwise. Any larger movement is a drag (type 6). Example: (200,300) to
                    // (201,300) in 80 ms is type 0, while (200,300) to (600,300) is type 6.
                    int actionType = 6;
                    if (Math.abs(startX - endX) <= 1 && Math.abs(startY - endY) <= 1) {
                        if (duration > 100) {
                            actionType = 1;
                        } else {
                            actionType = 0;
                        }
                    }
                    addTouchAction(bookActions, packageName, screenTitle, idResourceName, rect, duration, actionType);
                    // Saved before the broadcast, so listeners that reload the book see the new
                    // action.
                    UbkUtil.writeSetting(PAPER_BOOK_ACTIONS, bookActions);
                    sendUpdateBroadcast("eu.galsano.ubktouch.setting.ACTION_CUSTOM_ACTIONS_UPDATED", true);
                    UbkUtil.toast(this, R.string.action_added, 0);

                    break;
                }

                case "eu.galsano.accessibilityservice.action.REFRESH_ACTIONS": {
                    // Reloads from storage and re-sorts, keeping the same ordering rule as
                    // onCreate.
                    bookActions = (ArrayList<Action>) UbkUtil.readSetting(PAPER_BOOK_ACTIONS);
                    if (bookActions == null) {
                        bookActions = new ArrayList<>();
                    }
                    Collections.sort(bookActions);
                    sendUpdateBroadcast("eu.galsano.ubktouch.setting.ACTION_CUSTOM_ACTIONS_UPDATED", true);
                    break;
                }

                case "eu.galsano.accessibilityservice.action.RELOAD_ACTIONS_TUTO": {
                    tutoActions = (ArrayList<Action>) UbkUtil.readSetting(PAPER_BOOK_TUTO_ACTIONS);
                    if (tutoActions == null) {
                        tutoActions = new ArrayList<>();
                    }
                    break;
                }

                case "eu.galsano.accessibilityservice.action.RECORD_TUTO": {
                    rootNode = getActiveRootNode();
                    if (rootNode == null) {
                        Intent localIntent = new Intent(this, AccessibleService.class).setAction("eu.galsano.accessibilityservice.action.ACTION_ALERT_ACCESSIBILITY_NOT_STARTED");
                        try {
                            startService(localIntent);
                        } catch (IllegalStateException ignored) {

                        }
                        break;
                    }
                    currentScreen = createScreenFromNode(rootNode);

                    // Tutorial recordings always use action number 0 and this app's own package.
                    actionNum = 0;

                    currentPackage = this.getPackageName();
                    pendingMode = 0;
                    // Cancels any earlier recording timer, so only the latest 3 s window fires.
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A capture in the meantime, or a newer recording in another mode, has
                            // already changed pendingMode, so this timer does nothing.
                            if (pendingMode != 0) {
                                return;
                            }
                            pendingMode = -1;

                            if (pendingAction != null) {

                                showTapConfirmDialog(AccessibleServiceCustomActions.this,
                                        pendingAction.getPackageName(),
                                        pendingAction.getScreenTitle(),
                                        pendingAction.getIdResourceName(),
                                        pendingAction.getRect(),
                                        0
                                );
                                pendingAction = null;
                            } else {
                                UbkUtil.toast(AccessibleServiceCustomActions.this,
                                        R.string.tap_missed, 1);
                            }
                        }
                    }, 3000L);
                    break;
                }

                case "eu.galsano.accessibilityservice.action.RESET_TUTO": {
                    tutoActions = new ArrayList<>();
                    Paper.book().delete(PAPER_BOOK_TUTO_ACTIONS);
                    break;
                }

                case "eu.galsano.accessibilityservice.action.CUSTOM_TUTO": {
                    // The tutorial replays with no global default and considers visible nodes
                    // only.
                    actionNum = 0;
                    defaultActionName = "NONE";
                    currentPackage = this.getPackageName();
                    runActionsOnScreen(tutoActions, true);
                    break;
                }

                case "eu.galsano.accessibilityservice.action.RECORD": {
                    rootNode = getActiveRootNode();
                    if (rootNode == null) {
                        Intent localIntent = new Intent(this, AccessibleService.class).setAction("eu.galsano.accessibilityservice.action.ACTION_ALERT_ACCESSIBILITY_NOT_STARTED");
                        try {
                            startService(localIntent);
                        } catch (IllegalStateException ignored) {

                        }
                        break;
                    }
                    currentScreen = createScreenFromNode(rootNode);

                    actionNum = intent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_NUM_ACTION", 0);
                    pendingMode = 1;
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Same guard as the tutorial timer, but for mode 1.
                            if (pendingMode != 1) {
                                return;
                            }
                            pendingMode = -1;
                            if (pendingAction != null) {
                                showTapConfirmDialog(AccessibleServiceCustomActions.this, pendingAction.getPackageName(), pendingAction.getScreenTitle(), pendingAction.getIdResourceName(), pendingAction.getRect(), 1);

                                pendingAction = null;
                            } else {
                                // No tap bounds were captured, so the matcher lists candidate
                                // actions for the current screen.
                                if (currentScreen == null) {
                                    UbkUtil.toast(AccessibleServiceCustomActions.this,
                                            R.string.info_missed, 1);
                                } else {
                                    ArrayList<Action> list = new ArrayList<>();
                                    AccessibilityNodeInfo rootNode = getActiveRootNode();
                                    // The root node may be null here.
                                    ActionMatcher.match(0, rootNode, currentScreen, actionNum, list);
                                    if (list.size() == 0) {
                                        final String packageName = currentScreen.getPackageName();
                                        final String screenTitle = currentScreen.getScreenTitle();
                                        final String resourceName = currentScreen.getResourceName();
                                        String message = String.format(getBaseContext().getString(R.string.no_actions_found), packageName);

                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        dialog = new DialogMain(getBaseContext(), windowManager);
                                        dialog.showSubtitle(getString(R.string.no_actions));
                                        dialog.showTitle(message);
                                        View.OnClickListener noButtonListener = new View.OnClickListener() {
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        };
                                        dialog.showPrimaryButton(
                                                getBaseContext().getString(R.string.close),
                                                noButtonListener
                                        );
                                        View.OnClickListener yesButtonListener = new View.OnClickListener() {
                                            public void onClick(View v) {
                                                UbkUtil.openRecorder(getBaseContext(), packageName, screenTitle, resourceName);
                                                dialog.dismiss();
                                            }
                                        };
                                        dialog.showSecondaryButton(
                                                getBaseContext().getString(android.R.string.yes),
                                                yesButtonListener
                                        );
                                    } else {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        dialog = new DialogMain(getBaseContext(), windowManager);

                                        String destinationPackage = currentScreen.getPackageName();

                                        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
                                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                                addActionToPackageGroup(bookActions, destinationPackage, (Action) adapterView.getItemAtPosition(position));
                                                UbkUtil.writeSetting(PAPER_BOOK_ACTIONS, bookActions);
                                                sendUpdateBroadcast("eu.galsano.ubktouch.setting.ACTION_CUSTOM_ACTIONS_UPDATED", true);
                                                UbkUtil.toast(getBaseContext(),
                                                        R.string.action_added, 0);
                                                dialog.dismiss();
                                            }
                                        };
                                        Context context = getBaseContext();

                                        AppScreen screen = currentScreen;
                                        DialogMain targetDialog = dialog;

                                        context = UbkUtil.themedContext(context);
                                        // The adapter shows the candidates without duplicates,
                                        // and a click stores the row tapped.
                                        ActionListAdapter arrayAdapter = new ActionListAdapter(context,
                                                android.R.layout.simple_list_item_single_choice,
                                                new ArrayList<>(new HashSet<>(list)),
                                                context,
                                                list);
                                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        View convertView = inflater.inflate(R.layout.add_actions_dialog, null);
                                        TextView textView = (TextView) convertView.findViewById(R.id.matchedActionsText);
                                        // Apostrophes are doubled because MessageFormat treats a
                                        // single quote as a quoting character and would drop it.
                                        // The count shown is of distinct actions.
                                        textView.setText(list.size() > 1 ? MessageFormat.format(context.getString(R.string.multiple_actions_found).replace("'", "''"), new HashSet<>(list).size()) : context.getString(R.string.one_action_found));
                                        ListView listaAccions = (ListView) convertView.findViewById(R.id.actionList);
                                        listaAccions.setAdapter(arrayAdapter);
                                        listaAccions.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                                        String pkgName = screen.getPackageName();
                                        String sTtle = screen.getScreenTitle();
                                        String rName = screen.getResourceName();
                                        RelativeLayout additionalActionParent = (RelativeLayout) convertView.findViewById(R.id.additionalAction);
                                        additionalActionParent.setOnClickListener(
                                                new AddScreenActionListener(context, pkgName, sTtle, rName, targetDialog)
                                        );
                                        TextView additionalActionLabel = (TextView) convertView.findViewById(R.id.additionalActionLabel);
                                        // When there is no screen title, the label falls back to
                                        // the resource name.
                                        additionalActionLabel.setText(sTtle.isEmpty() ? String.format(context.getString(R.string.general_action_for_package), rName) : String.format(context.getString(R.string.general_action), sTtle));
                                        listaAccions.setOnItemClickListener(onItemClickListener);
                                        listaAccions.setDivider(new ColorDrawable(Color.TRANSPARENT));
                                        listaAccions.setDividerHeight(5);

                                        dialog.binding.contentContainer.addView(convertView);
                                        dialog.binding.contentContainer.setVisibility(View.VISIBLE);

                                        View.OnClickListener noButtonListener = new View.OnClickListener() {
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        };
                                        dialog.showPrimaryButton(
                                                getBaseContext().getString(R.string.close),
                                                noButtonListener
                                        );
                                    }
                                    dialog.show();
                                }
                            }
                        }
                    }, 3000L);
                    break;
                }

                case "eu.galsano.accessibilityservice.action.CUSTOM": {
                    actionNum = intent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_NUM_ACTION", 0);

                    // The key has the form CUSTOM_ACTION_DEFAULT_ACTION_<n>. A missing entry means
                    // "NONE".
                    defaultActionName = UbkUtil.readSetting(LogBuilder.of(CUSTOM_ACTION_DEFAULT_ACTION + "_").append(actionNum).toString(), "NONE");

                    runActionsOnScreen(bookActions, false);
                    break;
                }
            }
        }

        // Releases a root node obtained by the RECORD or RECORD_TUTO branch.
        if (rootNode != null) {
            rootNode.recycle();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        UbkUtil.log("AccessibleServiceCustomActions onUnbind", Log.DEBUG);
        return super.onUnbind(intent);
    }

    /**
     * A single-point path makes a tap, or a press when given a longer duration. It starts 50 ms
     * after dispatch. Nothing happens below API 24. Gesture errors are caught so that a bad
     * duration cannot end the replay.
     */
    public void dispatchTap(Point point, long duration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            GestureDescription.Builder builder = new GestureDescription.Builder();
            Path mPath = new Path();
            mPath.moveTo(point.x, point.y);

            try {
                GestureDescription.StrokeDescription strokeDescription = new GestureDescription.StrokeDescription(mPath, 50L, duration);
                builder.addStroke(strokeDescription);
                dispatchGesture(builder.build(), null, null);
                return;
            } catch (IllegalArgumentException e) {
                String err = "IllegalArgumentException " + e;
                UbkUtil.log(err, Log.DEBUG);
            } catch (IllegalStateException e1) {
                String err = "IllegalStateException " + e1;
                UbkUtil.log(err, Log.DEBUG);
            }
        }
    }

    /**
     * Types 2 to 5 swipe from the point to the top, right, bottom or left screen edge. The length
     * sets the duration, and the recorded duration is ignored. Any other type keeps the one-point
     * path and the recorded duration. A zero duration throws, and that swipe is dropped.
     */
    public final void dispatchSwipe(Point point, Action action) {
        if (screenSize == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            return;

        GestureDescription.Builder builder = new GestureDescription.Builder();
        Path mPath = new Path();
        mPath.moveTo(point.x, point.y);
        int duration = (int) action.getDuration();
        // swipe from the point to the screen edge given by the action type
        switch (action.getType()) {
            case 2: {
                mPath.lineTo(point.x, 0);
                duration = computeSwipeDuration(point, point.x, 0);
                break;
            }
            case 3: {
                mPath.lineTo(screenSize.x, point.y);
                duration = computeSwipeDuration(point, screenSize.x, point.y);
                break;
            }
            case 4: {
                mPath.lineTo(point.x, screenSize.y);
                duration = computeSwipeDuration(point, point.x, screenSize.y);
                break;
            }
            case 5: {
                mPath.lineTo(0, point.y);
                duration = computeSwipeDuration(point, 0, point.y);
            }
        }

        try {
            GestureDescription.StrokeDescription strokeDescription = new GestureDescription.StrokeDescription(mPath, 50L, duration);
            builder.addStroke(strokeDescription);
            dispatchGesture(builder.build(), null, null);
        } catch (IllegalArgumentException ignored) {

        }
    }

    /**
     * Type 6 draws a line from left/top to right/bottom, replaying a drag in its recorded
     * direction. Any other type presses at left/top for the recorded duration.
     */
    public final void dispatchRectGesture(Action action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            GestureDescription.Builder builder = new GestureDescription.Builder();
            Path mPath = new Path();
            Rect rect = action.getRect();
            mPath.moveTo(rect.left, rect.top);
            if (action.getType() == 6)
            {
                mPath.lineTo(rect.right, rect.bottom);
            }
            try {
                GestureDescription.StrokeDescription strokeDescription = new GestureDescription.StrokeDescription(mPath, 50L, action.getDuration());
                builder.addStroke(strokeDescription);
                dispatchGesture(builder.build(), null, null);
            } catch (IllegalArgumentException ignored) {

            }
        }
    }

    /**
     * Returns true and ends recording only when both the class name and the text are present.
     * Otherwise the pending state is left as it is, so other nodes can still be tried.
     */
    public final boolean offerRecordedAction(AppScreen currentScreen, CharSequence className, CharSequence text, int mode) {
        if (className != null && text != null) {
            pendingAction = null;
            pendingMode = -1;
            final String packageName = currentScreen.getPackageName();
            final String screenTitle = currentScreen.getScreenTitle();
            final String resourceName = currentScreen.getResourceName();

            String message = String.format(
                    getString(R.string.long_save_title),
                    packageName,
                    className,
                    text
            );

            if (dialog != null) {
                dialog.dismiss();
            }

            dialog = new DialogMain(getBaseContext(), windowManager);
            dialog.showSubtitle(getString(R.string.qs_add_click_event_service_title));
            dialog.showTitle(message);

            View.OnClickListener noButtonListener = new DismissListener(this);

            dialog.showPrimaryButton(
                    getBaseContext().getString(R.string.cancel),
                    noButtonListener
            );

            View.OnClickListener yesButtonListener =
                    new SaveScreenListener(this, mode, packageName, screenTitle, resourceName, className, text);

            dialog.showSecondaryButton(
                    getBaseContext().getString(R.string.next),
                    yesButtonListener
            );
            dialog.show();

            return true;
        }
        return false;
    }

    /**
     * Walks the tree depth-first and stops descending below a node once one of its actions fires.
     * Null fields in an action act as wildcards. Touch-only actions are skipped here because
     * executeActions handles them.
     */
    public final void matchActionsInTree(AccessibilityNodeInfo node, ActionRun actionRun) {
        if (node == null) {
            return;
        }

        if (node.getPackageName() == null) {
            return;
        }

        List<Action> actions = actionRun.actions;
        ArrayList<Action> compareActions = new ArrayList<>();
        for (Action action : actions) {
            if (!action.isTouchOnlyAction()) {
                compareActions.add(action);
            }
        }

        boolean performed = false;
        for (Action action : compareActions) {
            boolean matched = true;
            // In visible-only runs, nodes not visible to the user never match.
            if (actionRun.visibleOnly && !node.isVisibleToUser()) {
                matched = false;
            }

            if (matched && action.getPackageName() != null) {
                if (node.getPackageName() == null || !node.getPackageName().toString().equals(action.getPackageName())) {
                    matched = false;
                }
            }

            if (matched && action.getClassName() != null) {
                if (node.getClassName() == null || !node.getClassName().toString().equals(action.getClassName())) {
                    matched = false;
                }
            }

            if (matched && action.getText() != null) {
                CharSequence alternativeText = node.getContentDescription();
                if (alternativeText == null && node.getText() != null) {
                    alternativeText = node.getText();
                }
                if (alternativeText == null) {
                    matched = false;
                } else {
                    // The stored text is a regular expression, and find() accepts a match anywhere
                    // in the node's description or text.
                    Pattern p = Pattern.compile(action.getText());
                    Matcher m = p.matcher(alternativeText.toString());
                    matched = m.find();
                }
            }

            if (!matched) {
                logAction(action, -1, R.string.set_by_admin);
                continue;
            } else {
                // For a clickable node with a plain tap, the node's own click action is used
                // instead of a screen gesture, so it works without coordinates.
                if (node.isClickable() && action.getType() == 0) {
                    logAction(action, 0, R.string.event_triggered);
                    if (node.getClassName() != null) {
                        try {
                            node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                        } catch (IllegalStateException ignored) {

                        }
                    }
                    actionRun.actions = action.getChildren();
                    actionRun.retryCount = 0;
                    actionRun.matched = true;
                    performed = true;
                    break;
                }

                Rect bounds = new Rect();
                node.getBoundsInScreen(bounds);
                // Gestures other than type 6 aim at the centre of the node's bounds.
                Point point = new Point(bounds.centerX(), bounds.centerY());

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    logAction(action, -1, R.string.requires_marshmallow);
                    break;
                } else {
                    logAction(action, 0, R.string.event_triggered);

                    actionRun.actions = action.getChildren();
                    actionRun.retryCount = 0;
                    actionRun.matched = true;
                    switch (action.getType()) {
                        case 0: {
                            dispatchTap(point, 50L);
                            break;
                        }
                        case 1: {
                            dispatchTap(point, action.getDuration());
                            break;
                        }
                        case 6: {
                            dispatchRectGesture(action);
                            break;
                        }
                        case 2:
                        case 3:
                        case 4:
                        case 5: {
                            dispatchSwipe(point, action);
                        }
                    }
                    performed = true;
                    break;
                }
            }
        }
        if (!performed) {
            for (int i = 0; i < node.getChildCount(); i++) {
                AccessibilityNodeInfo child = node.getChild(i);
                matchActionsInTree(child, actionRun);
                if (child != null) child.recycle();
            }
        }
    }

    /**
     * Passed to each task, but the task does not read it.
     */
    public class ActionTaskCallback {

    }

    /**
     * Runs one replay off the main thread. It then applies default actions when nothing matched
     * and, in debug mode, shows the log.
     */
    public class ActionTask implements Callable {
        public final ActionRun actionRun;
        public final ActionTaskCallback callback;

        public ActionTask(ActionRun actionRun, ActionTaskCallback callback) {
            this.actionRun = actionRun;
            this.callback = callback;
        }

        @Override
        public Object call() {
            int result = executeActions(actionRun);
            AccessibleServiceCustomActions service = AccessibleServiceCustomActions.this;

            if (result == 1) {
                // Unlike runActionsOnScreen, this key uses currentPackage, which APP_SWITCH keeps
                // up to date, not the screen's package.
                String defaultAppActionName = UbkUtil.readSetting(LogBuilder.of(APP_ACTION_DEFAULT_ACTION + "_").append(service.currentPackage).append("_NUM_").append(service.actionNum).toString(), (String) null);
                if (defaultAppActionName != null && !defaultAppActionName.equals("NONE")) {
                    if (!AccessibilityHelper.isServiceEnabled()) {
                        if (service.dialog != null) {
                            service.dialog.dismiss();
                        }
                        service.dialog = UbkUtil.showMessageDialog(
                                service.getBaseContext(),
                                service.windowManager,
                                service.getString(R.string.INTENT_EXTRA_TEXT_DEFAULT_NOT_ALLOWED)
                        );

                        defaultAppActionName = null;
                    } else {
                        new MenuAction(defaultAppActionName).perform(service);
                    }
                }

                if ((defaultAppActionName == null || defaultAppActionName.equals("NONE")) && !service.defaultActionName.equals("NONE")) {
                    new MenuAction(service.defaultActionName).perform(service);
                }
            }
            // Results 0, 1 and 3 all show the log, so a dropped run is reported as well.
            if (service.debugLogEnabled && (result == 3 || result == 0 || result == 1)) {

                Context context = service.getBaseContext();
                WindowManager windowManager = service.windowManager;
                LinkedHashSet<ActionLog> actionLogs = service.actionLogs;

                Context cont = context;
                SparseArray<String> labels = ActionMatcher.labels;
                Stack<ActionLog> stack = new Stack<>();
                boolean hasTriggered = false;
                ActionLog lastLog = null;
                // collapse consecutive duplicate entries
                for (ActionLog actionLog : actionLogs) {
                    if (!actionLog.getAction().isTouchOnlyAction()) {
                        if (actionLog.getResult() == 0) {
                            hasTriggered = true;
                        }
                    }
                    if (actionLog.equalsWithoutStatus(lastLog)) {
                        stack.pop();
                    }
                    stack.push(actionLog);
                    lastLog = actionLog;
                }
                ArrayList<ActionLog> actionLogList = new ArrayList<>();
                // Once any node action has fired, failed node entries are hidden. Touch entries
                // are always kept.
                if (hasTriggered) {
                    for (ActionLog actionLog : stack) {
                        if (actionLog.getAction().isTouchOnlyAction() || actionLog.getResult() != -1) {
                            actionLogList.add(actionLog);
                        }
                    }
                } else {
                    actionLogList = new ArrayList<>(stack);
                }

                context = UbkUtil.themedContext(context);

                // The adapter receives these labels in this fixed order.
                String[] rulesArray = new String[]{context.getString(R.string.matched), context.getString(R.string.failed), context.getString(R.string.dispatched), context.getString(R.string.not_in_screen), context.getString(R.string.dropped), context.getString(R.string.out_of_screen), context.getString(R.string.require_marshmallow)};

                ActionLogAdapter arrayAdapter = new ActionLogAdapter(context,
                        android.R.layout.simple_list_item_single_choice,
                        actionLogList,
                        context,
                        cont,
                        rulesArray
                );

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View convertView = inflater.inflate(R.layout.action_log_dialog, null);

                ListView listaAccions = (ListView) convertView.findViewById(R.id.logText);

                listaAccions.setAdapter(arrayAdapter);
                listaAccions.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                DialogMain dialog = new DialogMain(context, windowManager);
                dialog.showSubtitle(context.getString(R.string.show_action_log_tile));

                // The title is set only when the run logged nothing.
                if (actionLogs.size() == 0) {
                    dialog.showTitle(context.getString(R.string.service_no_action_found));
                }

                dialog.binding.contentContainer.addView(convertView);
                dialog.binding.contentContainer.setVisibility(View.VISIBLE);

                dialog.showPrimaryButton(context.getString(R.string.close),
                        new CloseLogListener(dialog, cont));

                String saveLabel = context.getString(R.string.save);
                LogButtonListener saveListener = new LogButtonListener(cont, dialog);
                dialog.binding.neutralButton.setText(saveLabel);
                dialog.binding.neutralButton.setOnClickListener(saveListener);
                dialog.binding.neutralButtonLayout.setVisibility(View.VISIBLE);

                listaAccions.setDivider(new ColorDrawable(Color.TRANSPARENT));
                listaAccions.setDividerHeight(5);

                dialog.show();

            }
            return result;
        }
    }
}
