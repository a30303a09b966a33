/*
 * Runs as a privileged binder service that a client app attaches to, reaching hidden platform APIs
 * through reflection to list, remove and force-stop tasks and to read and write global, secure and
 * system settings. The constructor resolves the activity manager once into the shared
 * activityManager field, which every task operation then calls through reflection. If that lookup
 * fails, the field stays null and each later call fails inside its own catch. Settings calls
 * instead build a system Context on every call. The client's binder is watched for death, and both
 * that death and destroy end the whole process.
 */
package eu.galsano.ubktouch;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import unnamed.AppIconSource;
import unnamed.ErrorReporter;
import unnamed.Logger;

public class MyUserService extends IUserService.Stub {

    /**
     * Set by attachClient and cleared by destroy; kept so destroy can unlink the same binder that
     * was linked.
     */
    private IBinder clientBinder;
    /**
     * A single recipient instance is kept so that unlinkToDeath in destroy receives the same
     * object attachClient passed to linkToDeath.
     */
    private final IBinder.DeathRecipient deathRecipient = this::onClientDied;
    /**
     * Proxy for the hidden activity manager interface, typed as Object, so every use goes through
     * getMethod and invoke.
     */
    private Object activityManager;

    public MyUserService() {
        // Initialise l'ActivityManager au démarrage du service.
        initActivityManager();
    }

    /**
     * Exécute une commande shell en lisant d'abord le flux d'erreur
     * pour ne pas bloquer le processus, puis en attendant sa terminaison.
     */
    private boolean execShellCommand(String[] command) {
        try {
            Process process = Runtime.getRuntime().exec(command);
            String errorOutput = readFully(process.getErrorStream());
            int exitCode = process.waitFor();

            // A non-zero exit is logged with the captured stderr text and reported as false.
            // Interrupts and I/O failures also yield false, so callers see only success or
            // failure.
            if (exitCode != 0) {
                Logger.forTag("MyUserService").warn("Commande échouée (code=%d): %s", exitCode, errorOutput);
                return false;
            }
            return true;
        } catch (IOException | InterruptedException e) {
            Logger.forTag("MyUserService").error(e, "Erreur exécution commande");
            return false;
        }
    }

    private Object getRecentTasks(int maxNum) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The two trailing int arguments are fixed at zero. The returned object is unwrapped by
        // getTasks through its getList method, so the two helpers are used together.
        return activityManager.getClass()
                .getMethod("getRecentTasks", int.class, int.class, int.class)
                .invoke(activityManager, maxNum, 0, 0);
            }

    private static Context getSystemContext() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {

            // ActivityThread.systemMain() — on a besoin de cette instance
            Class<?> clsActivityThread = Class.forName("android.app.ActivityThread");
            // systemMain is static, hence the null receiver, and the thread it returns is what
            // getSystemContext is invoked on. The settings methods call this anew each time rather
            // than caching the Context.
            Object activityThread = clsActivityThread.getMethod("systemMain").invoke(null);
            Method method = clsActivityThread.getMethod("getSystemContext");

            Context ctx = (Context) method.invoke(activityThread);
            return ctx;
        }

    private List<ActivityManager.RecentTaskInfo> getTasks(Object recentTasks) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // The cast is unchecked, so a list holding another element type would only fail when an
        // element is read.
        return (List<ActivityManager.RecentTaskInfo>) recentTasks.getClass().getMethod("getList").invoke(recentTasks);
    }

    /**
     * Callers take element 0 of the result as the foreground task, passing maxNum 1. An empty list
     * makes their get(0) throw into their own catch.
     */
    private List<ActivityManager.RunningTaskInfo> getTopTask(Object iam, int maxNum) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 (Q) & up
            return (List<ActivityManager.RunningTaskInfo>)
                    iam.getClass().getMethod("getTasks", int.class)
                            .invoke(iam, maxNum);
        } else {
            // Android 9 (Pie)
            return (List<ActivityManager.RunningTaskInfo>)
                    iam.getClass().getMethod("getTasks", int.class)
                    .invoke(iam, maxNum);
        }
    }


    private void initActivityManager() {
        try {
            // Utilise la réflexion pour obtenir l'IBinder du service "activity"
            IBinder iBinder = (IBinder) Class.forName("android.os.ServiceManager")
                    .getMethod("getService", String.class)
                    .invoke(null, Context.ACTIVITY_SERVICE);

            // Convertit l'IBinder en un objet de type IActivityManager via la réflexion
            Class<?> cls = Class.forName("android.app.IActivityManager$Stub");
            // asInterface wraps the raw binder in a proxy. If the lookup or any reflective step
            // throws, the error is reported and activityManager keeps its null value.
            Method m = cls.getMethod("asInterface", IBinder.class);
            activityManager = m.invoke(null, iBinder);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    private boolean isTopTaskLauncher(String packageName) {
        try {
            // An empty task list throws at get(0) and ends in the catch, giving false.
            List<ActivityManager.RunningTaskInfo> taskList= getTopTask(activityManager, 1);
            ActivityManager.RunningTaskInfo taskInfo = taskList.get(0);
            Objects.toString(taskInfo);

            // Vérifie si la tâche au premier plan appartient au paquet donné
            ComponentName compName = null;
            // From Android 10 the package comes from the base intent's component, falling back to
            // origActivity only when baseIntent is null. Older versions read topActivity instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (taskInfo.baseIntent != null) {
                    compName = taskInfo.baseIntent.getComponent();
                } else if (taskInfo.origActivity != null) {
                    compName = taskInfo.origActivity;
                }
                Objects.toString(compName);
                if (compName != null) {
                    compName.getPackageName();

                    return packageName.equals(compName.getPackageName());
                }

            } else {
                if (taskInfo.topActivity != null) {
                    return packageName.equals(taskInfo.topActivity.getPackageName());
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        // Any failure, or a task with no resolvable component, gives false, which callers read as
        // the package not being in the foreground.
        return false;
    }

    // --- Gestion du cycle de vie ---
    private void onClientDied() {
        try {
            // destroy exits the process, so nothing after it runs.
            destroy();
        } catch (RemoteException e) {
            ErrorReporter.report(e);
        }
    }

    private static String readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read;
        // read returns -1 only at end of stream, so this waits until the process closes stderr.
        // The bytes are decoded as UTF-8 once at the end, so multi-byte characters split across
        // buffers stay intact.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toString("UTF-8");
    }

    @Override
    public void attachClient(IBinder clientBinder) {
        this.clientBinder = clientBinder;
        try {
            // If the client is already dead, linkToDeath throws and the service shuts down at
            // once, instead of waiting for a notification that will not arrive.
            clientBinder.linkToDeath(deathRecipient, 0);
        } catch (RemoteException e) {
            onClientDied();
        }
    }

    private void removeFromRecentsByPkg(String packageName) {

        try {
            // Looks at up to 50 recent tasks; a package whose first task lies beyond that is left
            // untouched.
            Object recentTasks = getRecentTasks(50);
            if (recentTasks != null) {
                List<ActivityManager.RecentTaskInfo> taskList = getTasks(recentTasks);
                Objects.toString(taskList);

                if (taskList != null) {
                    for (ActivityManager.RecentTaskInfo taskInfo : taskList) {
                        ComponentName compName = null;
                        // When baseIntent exists but has no component, origActivity is not
                        // consulted and the task is skipped.
                        if (taskInfo.baseIntent != null) {
                            compName = taskInfo.baseIntent.getComponent();
                        } else if (taskInfo.origActivity != null) {
                            compName = taskInfo.origActivity;
                        }
                        if (compName != null && compName.getPackageName().equals(packageName)) {
                            compName.toString();
                            removeTask(taskInfo);
                            // Seule la première tâche du paquet est retirée
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void removeTask(ActivityManager.RecentTaskInfo taskInfo) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // Tasks are removed by persistentId, the same id getRecents stores as a string in each
        // AppIconSource.
        activityManager.getClass()
                .getMethod("removeTask", int.class)
                .invoke(activityManager, taskInfo.persistentId);
    }

    @Override
    public void destroy() throws RemoteException {
        if (clientBinder != null) {
            clientBinder.unlinkToDeath(deathRecipient, 0);
            clientBinder = null;
        }
        // Ends the whole service process, so this method never returns normally.
        System.exit(0);
    }

    public void forceStop(String packageName) {
        try {
            // Any failure, including a null activityManager, is swallowed, so callers cannot tell
            // whether the package was stopped.
            activityManager.getClass()
                    .getMethod("forceStopPackage", String.class, int.class)
                    .invoke(activityManager, packageName, 0);
        } catch (Exception e) {
            e.getMessage();
        }
    }


    @Override
    public String getGlobalSetting(String key)  {
        try {
            // Each settings accessor follows this shape: it uses a fresh system Context's
            // ContentResolver and turns any exception into null, the default, or false. A failure
            // therefore looks like a missing key or a refused write.
            return Settings.Global.getString(getSystemContext().getContentResolver(), key);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public List<AppIconSource> getRecents(int maxNum, boolean topOnly) {
        // Entries follow the platform's recent-task order, and the foreground task is optionally
        // dropped. On any exception, the entries built so far are returned instead of an error.
        ArrayList<AppIconSource> appIconSources = new ArrayList<AppIconSource>();
        try {
            Object recentTasks = getRecentTasks(maxNum);
            if (recentTasks != null) {
                List<ActivityManager.RecentTaskInfo> taskList = getTasks(recentTasks);
                Objects.toString(taskList);
                List<ActivityManager.RunningTaskInfo> taskList2 = getTopTask(activityManager, 1);
                ActivityManager.RunningTaskInfo taskInfo = taskList2.get(0);
                int topTaskId = 0;
                String topTask = null;
                Objects.toString(taskInfo);
                // Android 10 and up identifies the foreground task by taskId. Older versions use
                // only the package of topActivity, so there any recent task of that package can
                // match.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Android 10 & up : top task ID;
                    topTaskId = taskInfo.taskId;
                    topTask = taskInfo.baseIntent.getPackage();

                } else {
                    // Android 9 (Pie)
                    if (taskInfo.topActivity != null) {
                        topTask = taskInfo.topActivity.getPackageName();
                    }
                }

                if (taskList != null) {
                    taskList.size();
                    for (ActivityManager.RecentTaskInfo taskInfoR : taskList) {
                        ComponentName compName = taskInfoR.baseIntent.getComponent();
                        if (compName != null) {

                            if (topOnly) {
                                // La tâche au premier plan n'est plus à écarter
                            } else {
                                // Écarte la tâche au premier plan de la liste
                                   boolean match;
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    // Android 10 (Q) & up
                                    match = ((topTaskId != 0) && (taskInfoR.taskId == topTaskId));
                                } else {
                                    //Android 9 and below
                                    match = ((topTask != null) && (topTask.equals(compName.getPackageName())));
                                }
                                if (match) {
                                    compName.getPackageName();
                                    // When the foreground task is the only one listed, a
                                    // placeholder home entry is added so callers such as
                                    // previousApp still get a result.
                                    if (taskList.size() == 1) {
                                        // Seule la tâche au premier plan est présente : on renvoie l'accueil
                                        appIconSources.add(new AppIconSource("android.home"));
                                    }
                                    // Setting topOnly after the first match means at most one task
                                    // is skipped. With [A id 5 in front, B id 7] the result is
                                    // [B]; with [A] alone it is only the home entry.
                                    topOnly = true;
                                    continue;
                                }
                            }
                            String action, dataString, cat, flg, componentString;
                            action = taskInfoR.baseIntent.getAction();
                            dataString = taskInfoR.baseIntent.getDataString();
                            componentString = taskInfoR.baseIntent.getComponent().flattenToString();
                            Set<String> categories = taskInfoR.baseIntent.getCategories();
                            // Flags print as eight zero-padded hex digits, so 4 becomes
                            // 0x00000004.
                            flg = String.format("0x%08x", taskInfoR.baseIntent.getFlags());
                            if (categories != null && !categories.isEmpty()) {
                                // Categories are copied into a list only for its bracketed
                                // toString form. A null or empty set leaves nothing after cat=.
                                cat = new ArrayList<>(categories).toString();
                            } else {
                                cat = "";
                            }
                            String baseIntentString = "act=" + action + " cat=" + cat + " dat=" + dataString + " flg=" + flg + " cmp=" + componentString;
                            // The persistentId is passed as a string, and removeTaskIDFromRecents
                            // parses it back to an int.
                            AppIconSource appIcon = new AppIconSource(compName.getPackageName(), compName.getClassName(), baseIntentString, String.valueOf(taskInfoR.persistentId));
                            appIconSources.add(appIcon);
                            appIcon.toString();
                        }
                    }
                }

            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return appIconSources;
    }

    @Override
    public String getSecureSetting(String key) {
        try {
            return Settings.Secure.getString(getSystemContext().getContentResolver(), key);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getSystemSettingInt(String key, int defaultValue)  {
        try {
            return Settings.System.getInt(getSystemContext().getContentResolver(), key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public boolean grantSecureSettingsPermission(String packageName) {
        Log.v("MyUserService", "grantSecureSettingsPermission: " + packageName);
        // Success means only that pm exited with code 0.
        return execShellCommand(new String[]{"pm", "grant", packageName, "android.permission.WRITE_SECURE_SETTINGS"});
    }

    @Override
    public AppIconSource previousApp() {

        try {
            //retrieve the 2 most recent apps
            List<AppIconSource> recentTasks = getRecents(2, false);
            recentTasks.size();
            if (!recentTasks.isEmpty()) {
                return recentTasks.get(0);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    @Override
    public boolean putGlobalSetting(String key, String val)  {
        try {
            return Settings.Global.putString(getSystemContext().getContentResolver(), key, val);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean putSecureSetting(String key, String val) {
        try {
            return Settings.Secure.putString(getSystemContext().getContentResolver(), key, val);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean putSystemSettingInt(String key, int val) {
        try {
            return Settings.System.putInt(getSystemContext().getContentResolver(), key, val);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void removeFromRecents(boolean isInvocationFromOverviewScreen, String packageName) {

        try {
            // Depuis la vue d'ensemble, ne rien faire si le paquet donné est au premier plan
            if (isInvocationFromOverviewScreen && isTopTaskLauncher(packageName)) {
                return;
            }
            // Depuis la vue d'ensemble, seule la tâche la plus récente est retirée
            Object recentTasks = getRecentTasks(isInvocationFromOverviewScreen ? 1 : 50);
            if (recentTasks != null) {

                List<ActivityManager.RecentTaskInfo> taskList = getTasks(recentTasks);
                Objects.toString(taskList);

                if (taskList != null) {
                    for (ActivityManager.RecentTaskInfo taskInfo : taskList) {
                        ComponentName compName = null;
                        if (taskInfo.baseIntent != null) {
                            compName = taskInfo.baseIntent.getComponent();
                        } else if (taskInfo.origActivity != null) {
                            compName = taskInfo.origActivity;
                        }
                        Objects.toString(compName);
                        removeTask (taskInfo);
                        if (isInvocationFromOverviewScreen) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void removeFromRecentsAndStopApp(String packageName) {
        try {
            Log.v("UBK_MyUserService", "removeFromRecentsAndStopApp: " + packageName);
            // The recents entry is removed before the package is force-stopped. Both helpers catch
            // their own exceptions, so a failed removal does not prevent the stop.
            removeFromRecentsByPkg(packageName);
            forceStop(packageName);

        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void removeTaskIDFromRecents(String recentTaskID) {
        try {
            activityManager.getClass()
                    .getMethod("removeTask", int.class)
                    .invoke(activityManager, Integer.parseInt(recentTaskID));
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public void rootStopApp(String packageName) {
        try {
            Log.v("UBK_MyUserService", "RootStopApp: " + packageName);
            // forceStop already swallows its errors, so a failed stop is not reported here.
            forceStop(packageName);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void rootStopForegroundApp(String packageName) {
        try {
            // Vérifie si le paquet donné est au premier plan
            if (isTopTaskLauncher(packageName)) {
                //C'est l'écran d'accueil, ne faites rien
                return;
            }
            // Otherwise the most recent task's package is force-stopped, which need not be the
            // package that was passed in.
            Object recentTasks = getRecentTasks(1);
            if (recentTasks != null) {
                List<ActivityManager.RecentTaskInfo> taskList = getTasks(recentTasks);
                Objects.toString(taskList);
                if (taskList != null) {
                    for (ActivityManager.RecentTaskInfo taskInfo : taskList) {
                        ComponentName compName = null;
                        if (taskInfo.baseIntent != null) {
                            compName = taskInfo.baseIntent.getComponent();
                        } else if (taskInfo.origActivity != null) {
                            compName = taskInfo.origActivity;
                        }
                        Objects.toString(compName);
                        if (compName != null) {
                            forceStop(compName.getPackageName());
                        }
                        compName.getPackageName();

                        //Stop only the first
                        break;

                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
