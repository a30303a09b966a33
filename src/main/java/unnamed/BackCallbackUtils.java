package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

/**
 * Extensions for back invoked callbacks.
 */
public abstract class BackCallbackUtils {

    /**
     * Obtains the {@link OnBackInvokedDispatcher} for the given {@code Activity}.
     */
    public static OnBackInvokedDispatcher getDispatcher(Activity activity) {
        // getOnBackInvokedDispatcher exists only from API level 33.
        return activity.getOnBackInvokedDispatcher();
    }

    /**
     * Registers the given {@code callback}.
     */
    public static OnBackInvokedCallback registerCallback(
            Object dispatcher,
            BackCallback callback
    ) {
        // Fails before anything is registered.
        Objects.requireNonNull(callback);
        var platformCallback = new BackCallbackAdapter(0, callback);
        BackCallbackCompat.register((OnBackInvokedDispatcher) dispatcher, platformCallback);
        // Keep the returned wrapper: unregisterCallback must be given this same object. The
        // dispatcher argument must really be an OnBackInvokedDispatcher, or the cast throws.
        return platformCallback;
    }

    /**
     * Unregisters the given {@code callback}.
     */
    public static void unregisterCallback(
            Object dispatcher,
            Object callback
    ) {
        var platformCallback = BackCallbackCompat.toPlatform(callback);
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback(platformCallback);
    }
}
