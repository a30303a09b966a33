/*
 * Static wrappers that set the pending-intent background activity start mode on a caller's
 * ActivityOptions. One forwards any mode the caller gives, and two apply the fixed values 4 and 1
 * and return what the platform setter returns.
 */
package unnamed;

import android.app.ActivityOptions;

public abstract class ActivityOptionsHelper {
    public ActivityOptionsHelper() {
    }

    public static void setBackgroundStartMode(ActivityOptions options, int mode) {
        options.setPendingIntentBackgroundActivityStartMode(mode);
    }

    /**
     * Passes the raw mode value 4 (allow if visible) rather than a named constant.
     */
    public static ActivityOptions allowBackgroundStartIfVisible(ActivityOptions options) {
        return options.setPendingIntentBackgroundActivityStartMode(4);
    }

    public static ActivityOptions allowBackgroundStartAlways(ActivityOptions options) {
        return options.setPendingIntentBackgroundActivityStartMode(1);
    }
}
