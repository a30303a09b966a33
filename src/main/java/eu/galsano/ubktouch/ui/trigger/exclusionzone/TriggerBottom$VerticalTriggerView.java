/*
 * Bottom trigger view that handles each touch while holding its own lock. It hands non-down events
 * to the base class and then reports them as not consumed.
 */
package eu.galsano.ubktouch.ui.trigger.exclusionzone;

import android.annotation.SuppressLint;
import android.view.MotionEvent;

import unnamed.TouchBridges;

public class TriggerBottom$VerticalTriggerView extends Trigger$TriggerView {

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        synchronized (this) {
            if (TouchBridges.actionOf(event) == MotionEvent.ACTION_DOWN) {
                throw null;
            }
            super.onTouchEvent(event);
            // The base class result is thrown away, so false is returned whatever the base
            // decided.
            return false;
        }
    }
}
