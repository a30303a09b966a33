/*
 * Static one-line wrappers around newer Android APIs. They cover notification channels,
 * accessibility gesture strokes, configuration color mode, canvas clipping and focus highlights,
 * so callers reach these APIs from one place.
 */
package unnamed;

import android.accessibilityservice.GestureDescription;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.skydoves.balloon.radius.RadiusLayout;

public abstract class PlatformCompat {
    public static NotificationChannel createChannel(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }

    public static GestureDescription.StrokeDescription createStrokeDescription(Path path, long j, boolean z) {
        // The stroke starts at time 0 and lasts j milliseconds; z marks whether a later stroke
        // will continue it.
        return new GestureDescription.StrokeDescription(path, 0L, j, z);
    }

    public static NotificationChannel findAvailabilityChannel(NotificationManager notificationManager) {
        // Looks the channel up by a fixed id; the platform returns null when no such channel
        // exists.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static void noOp() {
    }

    public static void disableChannelLights(NotificationChannel notificationChannel) {
        notificationChannel.enableLights(false);
    }

    public static void setColorMode(Configuration configuration, int i) {
        configuration.colorMode = i;
    }

    public static void clipOutCanvasRect(Canvas canvas, RectF rectF) {
        // Removes the rectangle from the canvas clip, so later drawing skips that area.
        canvas.clipOutRect(rectF);
    }

    public static NotificationChannel createProjectionChannel(String str) {
        // Uses a fixed channel id and importance 2, the platform's low importance level.
        return new NotificationChannel("ubktouch_channel_id_projection", str, 2);
    }

    public static void disableFocusHighlight(FrameLayout frameLayout) {
        frameLayout.setDefaultFocusHighlightEnabled(false);
    }

    public static void disableRadiusFocusHighlight(RadiusLayout radiusLayout) {
        radiusLayout.setDefaultFocusHighlightEnabled(false);
    }

    public static GestureDescription.StrokeDescription continueStrokeDescription(GestureDescription.StrokeDescription strokeDescription, Path path, long j, boolean z) {
        // Extends the given stroke with a new path that starts at time 0 and lasts j milliseconds;
        // z again marks whether another continuation follows.
        return strokeDescription.continueStroke(path, 0L, j, z);
    }

    public static void disableFrameFocusHighlight(FrameLayout frameLayout) {
        frameLayout.setDefaultFocusHighlightEnabled(false);
    }
}
