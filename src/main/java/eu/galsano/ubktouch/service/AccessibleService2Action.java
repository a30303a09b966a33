package eu.galsano.ubktouch.service;

import android.accessibilityservice.GestureDescription;
import android.accessibilityservice.GestureDescription.StrokeDescription;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import eu.galsano.ubktouch.UbkUtil;

import com.allyants.model.AppScreen;

import eu.galsano.ubktouch.R;
import eu.galsano.ubktouch.feedback.DialogMain;
import eu.galsano.ubktouch.ui.menu.cursor.CardinalCurve.CurvePoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.AccessibilityAlertClickListener;
import unnamed.DegradedModeDialogOkListener;
import unnamed.DegradedModeSwitchListener;
import unnamed.DelayedPasteRunnable;
import unnamed.DialogTimeoutRunnable;
import unnamed.DialogViewClickListener;
import unnamed.InputMethodDialogOkListener;
import unnamed.InputMethodItemClickListener;
import unnamed.InputMethodListAdapter;

@SuppressLint("Registered")
public abstract class AccessibleService2Action extends AccessibleService3Manager {
    /**
     * Starting attempt count passed to performDoubleClick.
     */
    public static final int placeholder = 0;
    /**
     * Set by DRAW_STOP or when the service is turned off, cleared at the start of each DRAW, and
     * checked before each chained gesture.
     */
    public boolean drawCancelled;
    public DialogMain dialog = null;
    public ArrayList<String> appList = null;
    public int cursorCounter = 0;
    /**
     * -1 means not decided yet; 0 and 1 are set by the counting in recordGestureSuccess and
     * performNodeAction. In mode 1, node actions show the degraded-mode dialog.
     */
    public int cursorMode = -1;
    public boolean inputWindowShown = false;
    public boolean wasInputShown = false;

    public abstract void onAccessibilityDisabled();

    public abstract void onSoftInputShown();

    public abstract void stopCursor();

    /**
     * Plays the gestures one at a time. The next one is dispatched only from onCompleted of the
     * previous, so strokes never overlap and keep list order. The chain ends at the end of the
     * list, when drawCancelled is set, or when a gesture is cancelled, since onCancelled does not
     * advance the index.
     */
    public final void dispatchGestureChain(final ArrayList<GestureDescription> gestures, final int index) {
        if (index == gestures.size()) {
            return;
        }
        if (drawCancelled) {
            return;
        }

        dispatchGesture(gestures.get(index), new GestureResultCallback() {
            @Override
            public void onCancelled(GestureDescription gestureDescription) {
                super.onCancelled(gestureDescription);
            }

            @Override
            public void onCompleted(GestureDescription gestureDescription) {
                super.onCompleted(gestureDescription);
                dispatchGestureChain(gestures, index + 1);
            }
        }, null);
    }

    public void performBack() {
        if (!performGlobalAction(GLOBAL_ACTION_BACK))
            UbkUtil.toast(this, getString(R.string.action_failed), Toast.LENGTH_LONG);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (!serviceLaunched)
            return;
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            // When the service check fails, drawCancelled is set so a running gesture chain stops
            // at its next step. The dialog is closed and no further handling is done for this
            // event.
            if (!UbkUtil.isMainServiceEnabled(this)) {
                // AccessibilityService has been disabled from Android Settings->Accessibility
                drawCancelled = true;
                if (dialog != null) {
                    dialog.dismiss();
                }
                onAccessibilityDisabled();
                return;
            }
            boolean inputMethodShown = (event.getClassName() != null)
                    && event.getClassName().equals("android.inputmethodservice.SoftInputWindow");

            if (inputMethodShown) {
                if (edgesKeyboard || bottomEdgeKeyboard || showKeyboardOptions) {
                    inputWindowShown = true;
                    onSoftInputShown();
                }
            } else {
                String packageName = null;
                if (event.getPackageName() != null) {
                    packageName = event.getPackageName().toString();
                }
                // Filters on the event's own package before the lastAction comparison, so system
                // UI and this app's cursor events never become lastAction.
                if (isIgnoredPackage(packageName, event)) {
                    return;
                }
                // The same package as last reported is only logged, and no app-switch intent is
                // sent again.
                if (lastAction != null && lastAction.equals(packageName)) {
                    UbkUtil.log(event.getClassName() != null
                            ? "----------------------> NULL : " + event.getClassName()
                            : "----------------------> NULL : NULL", Log.DEBUG);
                } else {
                    // With no package on the event, the package is taken from the active window
                    // root, then from the event source. The resolved package is filtered again
                    // because it may itself be an ignored one.
                    if (packageName == null) {
                        AppScreen screen = null;
                        try {
                            screen = buildAppScreen(getActiveRootInfo());
                        } catch (Exception ignored) {
                        }
                        if (screen == null) {
                            try {
                                CharSequence eventPackage = event.getPackageName();
                                if (eventPackage != null) {
                                    AccessibilityNodeInfo source = event.getSource();
                                    if (source != null) {
                                        AppScreen eventScreen = new AppScreen(eventPackage);
                                        StringBuilder outPutSB = new StringBuilder();
                                        collectResourceName(source, outPutSB, 0);
                                        if (outPutSB.length() > 0) {
                                            eventScreen.setResourceName(outPutSB.toString());
                                        }
                                        // getWindow exists from LOLLIPOP and the window title from
                                        // N, so the title is read only on N and later.
                                        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                                && (source.getWindow() != null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N))
                                            eventScreen.setScreenTitle(source.getWindow().getTitle());
                                        screen = eventScreen;
                                    }
                                }
                            } catch (Exception e) {
                                String message = "AccessibleService currentAccessibilityNodeInfo " + e;
                            }
                        }
                        if (screen != null) {
                            packageName = screen.getPackageName();
                        }
                        if (isIgnoredPackage(packageName, event)) {
                            return;
                        }
                    }
                    // lastAction is updated before the services start, so a repeated event for
                    // this package is dropped even if startService throws.
                    if (packageName != null && !packageName.equals(lastAction)) {
                        lastAction = packageName;
                        Intent launchActionIntent = new Intent(this, AccessibleService.class)
                                .setAction("eu.galsano.accessibilityservice.action.APP_SWITCH")
                                .putExtra("eu.galsano.ubktouch.INTENT_EXTRA_PACKAGE_NAME", packageName);
                        try {
                            startService(launchActionIntent);
                        } catch (IllegalStateException ignored) {
                        }

                        // Both services get the same action and extra. Each start has its own try,
                        // so a failure of one does not skip the other.
                        Intent launchActionIntentCustom = new Intent(this, AccessibleServiceCustomActions.class)
                                .setAction("eu.galsano.accessibilityservice.action.APP_SWITCH")
                                .putExtra("eu.galsano.ubktouch.INTENT_EXTRA_PACKAGE_NAME", packageName);
                        try {
                            startService(launchActionIntentCustom);
                        } catch (IllegalStateException ignored) {
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Loaded only once here, and ACTION_LIST_APPS reloads it.
        if (appList == null) {
            appList = UbkUtil.launcherPackages(this);
        }
        // Gesture dispatch needs API 24, so older devices are fixed to mode 1. Otherwise the
        // stored mode is used, with -1 meaning not decided yet.
        cursorMode = (Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? 1
                : UbkUtil.readSetting("CURSOR_MODE_PREF", Integer.valueOf(-1)).intValue());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final int sdk = Build.VERSION.SDK_INT;
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "eu.galsano.accessibilityservice.action.ACTION_TAKE_SCREENSHOT":
                    if (sdk >= Build.VERSION_CODES.P) {
                        if (!performGlobalAction(GLOBAL_ACTION_TAKE_SCREENSHOT))
                            UbkUtil.toast(this, getString(R.string.action_failed), Toast.LENGTH_LONG);
                    } else
                        UbkUtil.toast(this, R.string.needs_newer_android, Toast.LENGTH_LONG);
                    break;

                case "eu.galsano.accessibilityservice.action.PASTE_CLIPBOARD":
                    AccessibilityNodeInfo nodeInfo = getActiveRootInfo();
                    if (nodeInfo == null) {
                        UbkUtil.toast(this, getString(R.string.action_failed), Toast.LENGTH_LONG);
                        break;
                    }
                    AccessibilityNodeInfo receiver =
                            nodeInfo.findFocus(AccessibilityNodeInfo.FOCUS_INPUT);
                    if (receiver != null) //We have an AccessibilityNodeInfo to receive clipboard
                    {
                        // The manufacturer string is compared exactly, so only the lowercase value
                        // takes the 100 ms delayed paste.
                        if (Build.MANUFACTURER.equals("samsung")) {
                            (new Handler()).postDelayed(new DelayedPasteRunnable(this, AccessibilityNodeInfo.obtain(receiver)), 100);
                        } else {
                            //Let input text field to be target of paste action!
                            if (receiver.getClassName() != null) {
                                try {
                                    receiver.performAction(AccessibilityNodeInfo.ACTION_PASTE);
                                } catch (IllegalStateException ignored) {
                                }
                            }
                        }
                        nodeInfo.recycle();
                        receiver.recycle();
                    }
                    break;


                case "eu.galsano.accessibilityservice.action.ACTION_ALERT_ACCESSIBILITY_NOT_STARTED":
                    // Any open dialog is closed first, so the dialog field holds only one overlay
                    // at a time.
                    if (dialog != null)
                        dialog.dismiss();
                    dialog = new DialogMain(getBaseContext(), windowManager);
                    AccessibilityAlertClickListener dialogSettingsListener = new AccessibilityAlertClickListener(this);
                    String message = getString(R.string.accessibility_not_started);
                    dialog.binding.actionButton.setVisibility(View.VISIBLE);
                    dialog.binding.actionButton.setOnClickListener(dialogSettingsListener);
                    dialog.binding.messageView.setText(message);
                    dialog.dialogView.setBackgroundColor(16777215);
                    dialog.dialogView.addView(dialog.binding.ubkDialogVipContainer);
                    WindowManager.LayoutParams params = UbkUtil.fullScreenParams();
                    UbkUtil.addWindow(dialog.windowManager, dialog.dialogView, params);
                    dialog.dialogView.setOnClickListener(new DialogViewClickListener(dialog));
                    dialog.handler = new Handler();
                    // DialogTimeoutRunnable runs 7000 ms later, and a tap on the view goes to
                    // DialogViewClickListener.
                    dialog.handler.postDelayed(new DialogTimeoutRunnable(dialog), 7000);
                    break;

                case "eu.galsano.accessibilityservice.action.ACTION_ALERT_PLAYSTORE":
                    if (dialog != null)
                        dialog.dismiss();
                    dialog = UbkUtil.showMessageDialog(this, windowManager, getString(R.string.play_store_alert));
                    break;

                case "eu.galsano.accessibilityservice.action.ACTION_SHOW_INPUT_METHOD_PICKER":
                    InputMethodManager imeManager =
                            (InputMethodManager) getApplicationContext().getSystemService(
                                    INPUT_METHOD_SERVICE);
                    if (imeManager != null) {
                        List<InputMethodInfo> enabledKeyboards = imeManager.getEnabledInputMethodList();
                        // A TreeMap keyed by label lists keyboards in case-sensitive alphabetical
                        // order. Keyboards sharing a label keep only the last one seen.
                        TreeMap<String, InputMethodInfo> sortedKeyboards  = new TreeMap<>();
                        PackageManager pm = getPackageManager();
                        for (InputMethodInfo info : enabledKeyboards) {
                            sortedKeyboards.put(info.loadLabel(pm).toString(), info);
                        }
                        // The enabled list is refilled in sorted order, and the adapter and click
                        // listener receive this sorted list.
                        enabledKeyboards.clear();
                        for(Map.Entry<String, InputMethodInfo> entry : sortedKeyboards.entrySet()) {
                            enabledKeyboards.add(entry.getValue());
                        }
                        if (dialog != null)
                            dialog.dismiss();
                        dialog = new DialogMain(this, windowManager);
                        InputMethodItemClickListener itemClickListener = new InputMethodItemClickListener(this, enabledKeyboards);
                        String currentID = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                        PackageManager packageManager = getPackageManager();
                        Context context = UbkUtil.themedContext(this);
                        InputMethodListAdapter adapter = new InputMethodListAdapter(context,
                                android.R.layout.simple_list_item_single_choice, enabledKeyboards, context,
                                enabledKeyboards, currentID, packageManager);
                        View view = ((LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE))
                                .inflate(R.layout.keyboard_chooser, null);
                        ListView listView = (ListView) view.findViewById(R.id.keyboard_list);
                        listView.setAdapter(adapter);
                        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                        listView.setOnItemClickListener(itemClickListener);
                        listView.setDivider(new ColorDrawable(0));
                        listView.setDividerHeight(5);
                        dialog.showTitle(getString(R.string.keyboard_chooser_title));
                        dialog.addContentView(view);
                        InputMethodDialogOkListener okListener = new InputMethodDialogOkListener(this);
                        dialog.showPrimaryButton(getBaseContext().getString(R.string.ok), okListener);
                        dialog.show();
                    }
                    break;

                case "eu.galsano.accessibilityservice.action.ACTION_QUICK_SETTINGS":
                    if (!performGlobalAction(GLOBAL_ACTION_QUICK_SETTINGS))
                        UbkUtil.toast(this, getString(R.string.action_failed), Toast.LENGTH_LONG);
                    break;

                case "eu.galsano.accessibilityservice.action.ACTION_TOGGLE_SPLIT_SCREEN":
                    if (sdk >= Build.VERSION_CODES.N) {
                        if (!performGlobalAction(GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN))
                            UbkUtil.toast(this, getString(R.string.action_failed), Toast.LENGTH_LONG);
                    } else
                        UbkUtil.toast(this, R.string.needs_newer_android, Toast.LENGTH_LONG);
                    break;

                case "eu.galsano.accessibilityservice.action.EXEC_RECENTS":
                    performRecents();
                    break;

                case "eu.galsano.accessibilityservice.action.EXEC_OPEN_NOTIFICATIONS":
                    if (!performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS))
                        UbkUtil.toast(this, getString(R.string.action_failed), Toast.LENGTH_LONG);
                    break;

                case "eu.galsano.accessibilityservice.action.DRAG":
                    // Missing extras default to -1.
                    int startX = intent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_START_X", -1);
                    int startY = intent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_START_Y", -1);
                    int endX = intent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_END_X", -1);
                    int endY = intent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_END_Y", -1);
                    Point startPoint = new Point(startX, startY);
                    Point endPoint = new Point(endX, endY);
                    int deltaX = endPoint.x - startPoint.x;
                    int deltaY = endPoint.y - startPoint.y;
                    int distance = (int) Math.sqrt((deltaX * deltaX) + (deltaY * deltaY));
                    //Drag duration proportional to drag distance
                    long duration = (distance / 3) / 3;
                    if (duration < 100) { //Too short for a drag
                        performLongClick(endPoint);
                    } else if (sdk >= Build.VERSION_CODES.N) {
                        GestureDescription.Builder builder = new GestureDescription.Builder();
                        Path p = new Path();
                        p.moveTo(startPoint.x, startPoint.y);
                        p.lineTo(endPoint.x, endPoint.y);
                        try {
                            StrokeDescription stroke = new StrokeDescription(p, 0, duration);
                            builder.addStroke(stroke);
                            dispatchGesture(builder.build(), null, null);
                        } catch (IllegalArgumentException | IllegalStateException ignored) {
                        }
                    }
                    break;

                // Only sets the flag. Gestures already handed to the system keep running, and the
                // chain stops before its next gesture.
                case "eu.galsano.accessibilityservice.action.DRAW_STOP":
                    drawCancelled = true;
                    break;

                case "eu.galsano.accessibilityservice.action.ACTION_LOCK_SCREEN":
                    if (sdk >= Build.VERSION_CODES.P) {
                        if (!performGlobalAction(GLOBAL_ACTION_LOCK_SCREEN))
                            UbkUtil.toast(this, getString(R.string.action_failed), Toast.LENGTH_LONG);
                    } else
                        UbkUtil.toast(this, R.string.needs_newer_android, Toast.LENGTH_LONG);
                    break;

                case "eu.galsano.accessibilityservice.action.DRAW":
                    ArrayList<CurvePoint> pointsForDraw = intent.getParcelableArrayListExtra("eu.galsano.ubktouch.INTENT_EXTRA_POINTS");
                    // Cleared at the start of each drawing, so an earlier DRAW_STOP does not block
                    // a new one.
                    drawCancelled = false;
                    if (sdk >= Build.VERSION_CODES.N) {
                        // Exactly two points give one straight stroke lasting the time between
                        // them. A zero or negative duration makes StrokeDescription throw, which
                        // is swallowed.
                        if (pointsForDraw.size() == 2) {
                            if (sdk >= Build.VERSION_CODES.N) {
                                GestureDescription.Builder builder = new GestureDescription.Builder();
                                Path p = new Path();
                                long endTime = pointsForDraw.get(1).time;
                                long startTime = pointsForDraw.get(0).time;
                                long delta = endTime - startTime;
                                p.reset();
                                p.moveTo(pointsForDraw.get(0).x, pointsForDraw.get(0).y);
                                p.lineTo(pointsForDraw.get(1).x, pointsForDraw.get(1).y);
                                try {
                                    StrokeDescription stroke = new StrokeDescription(p, 0, delta);
                                    builder.addStroke(stroke);
                                    if (!drawCancelled)
                                        dispatchGesture(builder.build(), null, null);
                                } catch (IllegalArgumentException | IllegalStateException ignored) {
                                }
                            }
                            break;
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            boolean batchDispatched = false;
                            ArrayList<GestureDescription> gestures = new ArrayList<>();
                            int currentStrokesCount = 0;
                            long curveDuration = 0;
                            GestureDescription.Builder builder = null;
                            Path p = new Path();
                            CurvePoint prev = null;
                            CurvePoint next = null;
                            // The iterator walks a sliding window. The first pass takes two points
                            // and each later pass shifts by one, so every iteration sees a
                            // consecutive pair (prev, next). With a single point, next stays null
                            // and nothing is drawn.
                            Iterator<CurvePoint> iterator = pointsForDraw.iterator();
                            while (iterator.hasNext()) {
                                if (prev == null) {
                                    prev = iterator.next();
                                    next = iterator.hasNext() ? iterator.next() : null;
                                } else {
                                    CurvePoint following = iterator.next();
                                    prev = next;
                                    next = following;
                                }
                                if ((prev == null) || (next == null)) {
                                    continue;
                                }
                                // Pairs whose timestamps differ by 1 ms or less add no segment,
                                // and their time is not added to curveDuration.
                                long durationFull = next.time - prev.time;
                                if (durationFull > 1) {
                                    if (currentStrokesCount == 0) {
                                        p.reset();
                                        builder = new GestureDescription.Builder();
                                        p.moveTo(prev.x, prev.y);
                                    }
                                    // The control point equals the segment start, so each quadTo
                                    // draws a straight line to next.
                                    p.quadTo(
                                            prev.x, prev.y,
                                            next.x, next.y);
                                    curveDuration += durationFull;
                                    currentStrokesCount++;
                                    try {
                                        // Once the segment count passes
                                        // GestureDescription.getMaxStrokeCount(), the whole
                                        // accumulated path becomes one stroke whose duration is
                                        // the sum of its segment durations, and that batch is
                                        // queued. The counters then reset, so the next segment
                                        // starts a fresh builder and path. For example, with a
                                        // limit of 10, the 11th segment closes a batch of 11
                                        // segments.
                                        if (currentStrokesCount > GestureDescription.getMaxStrokeCount()) {
                                            StrokeDescription stroke = new StrokeDescription(p, 0, curveDuration);
                                            builder.addStroke(stroke);
                                            gestures.add(builder.build());
                                            batchDispatched = true;
                                            curveDuration = 0;
                                            currentStrokesCount = 0;
                                        }
                                        // On the last point, the open batch is queued only if it
                                        // holds more than one segment, so a single trailing
                                        // segment is not added to the gestures list.
                                        if (!iterator.hasNext() && currentStrokesCount > 1) {
                                            StrokeDescription stroke = new StrokeDescription(p, 0, curveDuration);
                                            builder.addStroke(stroke);
                                            gestures.add(builder.build());
                                        }
                                    } catch (IllegalStateException | IllegalArgumentException ignored) {
                                    }
                                }
                            }
                            if (!gestures.isEmpty()) {
                                dispatchGestureChain(gestures, 0);
                            }
                        }
                    }
                    break;

                case "eu.galsano.accessibilityservice.action.ACTION_SHUTDOWN_DIALOG":
                    if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
                        if (!performGlobalAction(GLOBAL_ACTION_POWER_DIALOG))
                            UbkUtil.toast(this, getString(R.string.action_failed), Toast.LENGTH_LONG);
                    } else
                        UbkUtil.toast(this, R.string.needs_newer_android, Toast.LENGTH_LONG);
                    break;

                // Two recents presses 300 ms apart. On Android N and later, a second recents press
                // while the overview is shown switches to the previous app.
                case "eu.galsano.accessibilityservice.action.ALT_TAB_NATIVE":
                    if (sdk >= Build.VERSION_CODES.N) {
                        performRecents();
                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                performRecents();
                            }
                        }, 300);
                    } else
                        UbkUtil.toast(this, R.string.needs_newer_android, Toast.LENGTH_LONG);
                    break;

                case "eu.galsano.accessibilityservice.action.QUICK_BACK":
                    // Taken before the back action, so wasInputShown holds the keyboard state from
                    // before it.
                    wasInputShown = inputWindowShown;
                    performBack();
                    break;

                case "eu.galsano.accessibilityservice.action.CLICK":
                    // Reuses the start variables declared in the DRAG case. Missing extras give
                    // the point (-1, -1).
                    startX = intent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_START_X", -1);
                    startY = intent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_START_Y", -1);
                    Point p = new Point(startX, startY);
                    performClick(p);
                    break;

                case "eu.galsano.accessibilityservice.action.HOME":
                    if (!performGlobalAction(GLOBAL_ACTION_HOME))
                        UbkUtil.toast(this, getString(R.string.action_failed), Toast.LENGTH_LONG);
                    break;

                case "eu.galsano.accessibilityservice.action.DOUBLE_CLICK":
                    startX = intent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_START_X", -1);
                    startY = intent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_START_Y", -1);
                    p = new Point(startX, startY);
                    performDoubleClick(p, placeholder);
                    break;

                case "eu.galsano.accessibilityservice.action.LONG_CLICK":
                    startX = intent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_START_X", -1);
                    startY = intent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_START_Y", -1);
                    p = new Point(startX, startY);
                    performLongClick(p);
                    break;

                case "eu.galsano.accessibilityservice.action.BACK":
                    performBack();
                    break;

                case "eu.galsano.accessibilityservice.action.ACTION_LIST_APPS":
                    appList = UbkUtil.launcherPackages(this);
                    UbkUtil.notifyAppsRefreshed(this);
                    break;

            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public final void performRecents() {
        if (!performGlobalAction(GLOBAL_ACTION_RECENTS))
            UbkUtil.toast(this, getString(R.string.action_failed), Toast.LENGTH_LONG);
    }

    /**
     * Any exception from getRootInActiveWindow becomes null, so callers must handle a null root.
     */
    public AccessibilityNodeInfo getActiveRootInfo() {
        AccessibilityNodeInfo info = null;
        try {
            info = getRootInActiveWindow();
        } catch (Exception ignored) {
        }
        return info;
    }

    /**
     * Depth-first search for the first view id resource name. Children are checked before the node
     * itself, and nothing more is appended once the buffer is non-empty, so the first match wins
     * and the buffer must be empty on entry. A child id counts only if it contains the parent's
     * package name, while the node's own id is taken without that check. Each child is recycled
     * after use.
     */
    public final void collectResourceName(AccessibilityNodeInfo eventNode, StringBuilder resourceName, int depth) {
        if (depth > 50)
            return;
        for (int index = 0; index < eventNode.getChildCount(); index++) {
            AccessibilityNodeInfo child = eventNode.getChild(index);
            if (child != null) {
                String resName = child.getViewIdResourceName();
                if (resourceName.length() == 0 && resName != null && resName.contains(eventNode.getPackageName())) {
                    resourceName.append(resName);
                }
                if (resourceName.length() == 0 && child.getChildCount() > 0) {
                    collectResourceName(child, resourceName, depth + 1);
                }
                child.recycle();
            }
        }
        // check the node itself last
        if (resourceName.length() == 0 && eventNode.getViewIdResourceName() != null) {
            resourceName.append(eventNode.getViewIdResourceName());
        }
    }

    /**
     * Returns null when the root or its package is null, or when reading the tree throws. Callers
     * treat a failure like having no screen.
     */
    public final AppScreen buildAppScreen(AccessibilityNodeInfo rootNode) {
        if (rootNode == null)
            return null;
        try {
            CharSequence rootNodePackage = rootNode.getPackageName();
            if (rootNodePackage == null)
                return null;
            AppScreen currentScreen = new AppScreen(rootNodePackage);
            StringBuilder outPutSB = new StringBuilder();
            collectResourceName(rootNode, outPutSB, 0);
            if (outPutSB.length() > 0) {
                currentScreen.setResourceName(outPutSB.toString());
            }
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    && (rootNode.getWindow() != null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N))
                currentScreen.setScreenTitle(rootNode.getWindow().getTitle());
            return currentScreen;

        } catch (Exception e) {
            String message = "AccessibleService currentAccessibilityNodeInfo " + e;
            return null;
        }
    }

    /**
     * System UI and the "android" package are always ignored. This app's own events are ignored
     * only when the content description carries the cursor process marker. A null package is never
     * ignored.
     */
    public final boolean isIgnoredPackage(String packageName, AccessibilityEvent event) {
        if ((packageName != null) && (packageName.equals("com.android.systemui")
                || packageName.equals("android")
                || (packageName.equals(getPackageName()) && event.getContentDescription() != null
                && event.getContentDescription().equals("eu.galsano.cursor:ubkTouchProcess")))) {
            return true;
        }
        return false;
    }

    /**
     * Learning step for the cursor mode, active only while cursorMode is -1. Dispatched gestures
     * count up here and node-action fallbacks count down in performNodeAction. A net count above
     * 10 stores mode 0 in the preference; below -5 stores mode 1. The counter lives only in
     * memory, while the chosen mode persists.
     */
    public final void recordGestureSuccess() {
        if (cursorMode != -1) {
            return;
        }
        cursorCounter++;
        // more than 10 dispatched gestures switch the cursor mode
        if (cursorCounter > 10) {
            UbkUtil.writeSetting("CURSOR_MODE_PREF", 0);
            cursorMode = 0;
        }
    }

    /**
     * Performs the action through the node tree instead of a gesture. Each call counts as a failed
     * gesture while the mode is undecided. In mode 1, the degraded-mode dialog is built only when
     * no dialog is held or its view is null, and it is shown only if the skip preference is false.
     */
    public void performNodeAction(Point p, int nodeAction) {
        if (cursorMode == -1) {
            cursorCounter--;
            if (cursorCounter < -5) {
                UbkUtil.writeSetting("CURSOR_MODE_PREF", 1);
                cursorMode = 1;
            }
        }

        UbkUtil.log("performAction " + nodeAction, Log.DEBUG);
        if (cursorMode == 1) {
            if (dialog == null || dialog.dialogView == null) {
                DialogMain degradedDialog = new DialogMain(this, windowManager);
                dialog = degradedDialog;
                if (!UbkUtil.readSetting("SKIP_DEGRADED_MODE_CURSOR_PREF", Boolean.FALSE).booleanValue()) {
                    Context context = UbkUtil.themedContext(this);
                    LinearLayout dialogContentLL = new LinearLayout(context);
                    ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    dialogContentLL.setLayoutParams(lp);
                    dialogContentLL.setGravity(Gravity.END);
                    Switch dialogContentGestureSwitch = new Switch(this);
                    dialogContentGestureSwitch.setTextColor(ContextCompat.getColor(context, R.color.degraded_mode_switch_text));
                    dialogContentGestureSwitch.setText(getString(R.string.degraded_mode_switch));
                    dialogContentGestureSwitch.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    dialogContentGestureSwitch.setOnCheckedChangeListener(new DegradedModeSwitchListener());
                    dialogContentLL.addView(dialogContentGestureSwitch);
                    degradedDialog.showTitle(getString(R.string.degraded_mode_title));
                    degradedDialog.showSubtitle(getString(R.string.degraded_mode_message));
                    degradedDialog.addContentView(dialogContentLL);
                    DegradedModeDialogOkListener finishWithoutCheck = new DegradedModeDialogOkListener(degradedDialog);
                    degradedDialog.showPrimaryButton(getString(R.string.ok), finishWithoutCheck);
                    degradedDialog.show();
                }
            }
        }
        AccessibilityNodeInfo nodeInfo = null;
        AccessibilityNodeInfo rootNode = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

            // Picks the first window whose bounds and whose root node bounds both contain the
            // point. Windows that throw SecurityException are skipped. If none match, including
            // when the list is empty, the active window root is used.
            List<AccessibilityWindowInfo> allWindows = getWindows();
            Rect nodeWindowBounds = new Rect();
            for (AccessibilityWindowInfo nodeInfoWindow : allWindows) {
                try {
                    nodeInfoWindow.getBoundsInScreen(nodeWindowBounds);
                    if (nodeWindowBounds.contains(p.x, p.y)) {
                        AccessibilityNodeInfo nodeInfoCandidate = nodeInfoWindow.getRoot();
                        if (nodeInfoCandidate == null) {
                            continue;
                        }
                        nodeInfoCandidate.getBoundsInScreen(nodeWindowBounds);
                        if (nodeWindowBounds.contains(p.x, p.y)) {
                            rootNode = nodeInfoCandidate;
                            break;
                        }
                    }
                } catch (SecurityException ignored) {
                }
            }
        }
        if (rootNode == null) {
            rootNode = getActiveRootInfo();
        }
        if (rootNode != null) {
            NodeSearch ns = new NodeSearch(p, nodeAction, 0);
            nodeInfo = findClickableNode(rootNode, ns);
        }
        if (nodeInfo == null) {
            UbkUtil.log("performAction Unable to execute the action  : No Node", Log.DEBUG);
            return;
        }
        // Keeps only the requested actions the node supports. If more than one requested bit is
        // supported, a long click is performed; with exactly one, that action runs; with none,
        // nothing is done.
        int compoundAction = nodeInfo.getActions() & nodeAction;
        if (Integer.bitCount(compoundAction) > 1) {
            UbkUtil.log("performAction execute Long Click", Log.DEBUG);
            compoundAction = AccessibilityNodeInfo.ACTION_LONG_CLICK;
        } else if (Integer.bitCount(nodeInfo.getActions() & nodeAction) == 1) {
            UbkUtil.log("performAction execute Click ", Log.DEBUG);
            if (compoundAction == 0) {
                return;
            }
        } else {
            UbkUtil.log("performAction Unable to execute the action  : No action associated with the node", Log.DEBUG);
            return;
        }
        nodeInfo.performAction(compoundAction);
    }

    /**
     * Search state shared by every level of one findClickableNode call. bounds is a scratch Rect
     * that each node overwrites. depth is incremented once per child visited and never
     * decremented, so it counts children visited across the whole search rather than tree depth.
     * Use a new instance for each search.
     */
    public static class NodeSearch {
        public final Point target;
        public final int actionMask;
        public final Rect bounds = new Rect();
        public int depth;

        public NodeSearch(Point target, int actionMask, int depth) {
            this.target = target;
            this.actionMask = actionMask;
            this.depth = depth;
        }
    }

    /**
     * Returns the last visible node, in child order and deepest-first, whose screen bounds contain
     * the target and whose actions overlap actionMask. A matching descendant replaces its
     * ancestor, and a later matching sibling replaces an earlier one. A node that misses the point
     * or is invisible prunes its whole subtree. The search gives up once about 100 children have
     * been visited.
     */
    public static AccessibilityNodeInfo findClickableNode(final AccessibilityNodeInfo nodeInfo, final NodeSearch ns) {
        if (nodeInfo == null) {
            return null;
        }
        if (ns.depth > 100) { //No more search at this level!
            return null;
        }
        nodeInfo.getBoundsInScreen(ns.bounds);
        if (!(ns.bounds.contains(ns.target.x, ns.target.y))) {//No intersection of target point with child node
            return null;
        }

        if (!nodeInfo.isVisibleToUser()) { //Not usefull to take into account invisible node!
            return null;
        }

        boolean hasCapability = ((nodeInfo.getActions() & ns.actionMask) != 0);

        AccessibilityNodeInfo bestCandidate = hasCapability ? nodeInfo : null;

        for (int i = 0, childrenMax = nodeInfo.getChildCount(); i < childrenMax; i++) {
            AccessibilityNodeInfo child = nodeInfo.getChild(i);

            ns.depth++;

            AccessibilityNodeInfo candidate = findClickableNode(child, ns);

            if (candidate != null) {
                bestCandidate = candidate;
            }
        }
        return bestCandidate;
    }

    /**
     * Taps with a 50 ms stroke that begins 50 ms after dispatch. If the system refuses the
     * gesture, or cancels it later, the click is retried as a node action. A
     * dispatched-then-cancelled tap therefore counts once up in recordGestureSuccess and once down
     * in performNodeAction. Below API 24 gestures are unavailable, so only the node action is
     * used.
     */
    public final void performClick(final Point p) {
        UbkUtil.log("Cursor Accessible Service 2 Action performClick " + System.currentTimeMillis(), Log.DEBUG);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            GestureDescription.Builder builder = new GestureDescription.Builder();
            Path p2 = new Path();
            p2.moveTo(p.x, p.y);
            try {
                StrokeDescription stroke = new StrokeDescription(p2, 50, 50);
                builder.addStroke(stroke);
                boolean dispatchResult = dispatchGesture(builder.build(), new GestureResultCallback() {
                    @Override
                    public void onCancelled(GestureDescription gestureDescription) {
                        super.onCancelled(gestureDescription);
                        performNodeAction(p, AccessibilityNodeInfo.ACTION_CLICK);
                        UbkUtil.log("Cursor performClick onCancelled " + System.currentTimeMillis() + " " + gestureDescription.getStrokeCount(), Log.DEBUG);
                    }

                    @Override
                    public void onCompleted(GestureDescription gestureDescription) {
                        super.onCompleted(gestureDescription);
                        UbkUtil.log("Cursor performClick onCompleted " + System.currentTimeMillis() + " " + gestureDescription.getStrokeCount(), Log.DEBUG);
                    }
                }, null);
                if (!dispatchResult) {
                    performNodeAction(p, AccessibilityNodeInfo.ACTION_CLICK);
                } else {//gesture dispatched
                    recordGestureSuccess();
                }
            } catch (IllegalArgumentException |
                    IllegalStateException ignored) {
            }
        } else {
            performNodeAction(p, AccessibilityNodeInfo.ACTION_CLICK);
        }
    }

    /**
     * The first tap is dispatched here, and on completion the second tap comes from performClick.
     * A cancelled first tap is retried with count + 1. Calls with count above 10 return at once,
     * so there are at most 11 attempts starting from 0. This first tap does not touch
     * cursorCounter.
     */
    public final void performDoubleClick(final Point p, final int count) {
        UbkUtil.log("Accessible Service 2 Action performDoubleClick " + count, Log.DEBUG);
        if (count > 10) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            GestureDescription.Builder builder = new GestureDescription.Builder();
            Path p2 = new Path();
            p2.moveTo(p.x, p.y);
            try {
                StrokeDescription stroke = new StrokeDescription(p2, 50, 50);
                builder.addStroke(stroke);
                dispatchGesture(builder.build(), new GestureResultCallback() {
                    @Override
                    public void onCancelled(GestureDescription gestureDescription) {
                        super.onCancelled(gestureDescription);
                        UbkUtil.log("performDoubleClick onCancelled " + gestureDescription.getStrokeCount(), Log.DEBUG);
                        performDoubleClick(p, count + 1);
                    }

                    @Override
                    public void onCompleted(GestureDescription gestureDescription) {
                        super.onCompleted(gestureDescription);
                        UbkUtil.log("performDoubleClick onCompleted " + gestureDescription.getStrokeCount(), Log.DEBUG);
                        performClick(p);
                    }
                }, null);

            } catch (IllegalArgumentException |
                    IllegalStateException ignored) {
            }
        } else
            UbkUtil.toast(this, R.string.double_click_needs_nougat, Toast.LENGTH_SHORT);
    }

    /**
     * Long press as an 800 ms stroke starting immediately, falling back to ACTION_LONG_CLICK on
     * the node under the point when dispatch is refused or cancelled.
     */
    public final void performLongClick(final Point l) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            GestureDescription.Builder builder = new GestureDescription.Builder();
            Path p = new Path();
            p.moveTo(l.x, l.y);
            try {
                StrokeDescription stroke = new StrokeDescription(p, 0, 800);
                builder.addStroke(stroke);
                boolean dispatchResult = dispatchGesture(builder.build(), new GestureResultCallback() {
                    @Override
                    public void onCancelled(GestureDescription gestureDescription) {
                        super.onCancelled(gestureDescription);
                        performNodeAction(l, AccessibilityNodeInfo.ACTION_LONG_CLICK);
                        UbkUtil.log("performClick onCancelled " + gestureDescription.getStrokeCount(), Log.DEBUG);
                    }

                    @Override
                    public void onCompleted(GestureDescription gestureDescription) {
                        super.onCompleted(gestureDescription);
                        UbkUtil.log("performClick onCompleted " + gestureDescription.getStrokeCount(), Log.DEBUG);
                    }
                }, null);
                if (!dispatchResult) //gesture did not dispatch
                {
                    performNodeAction(l, AccessibilityNodeInfo.ACTION_LONG_CLICK);
                } else {//gesture dispatched
                    recordGestureSuccess();
                }
            } catch (IllegalArgumentException | IllegalStateException ignored) {
            }
        } else {
            performNodeAction(l, AccessibilityNodeInfo.ACTION_LONG_CLICK);
        }
    }

}
