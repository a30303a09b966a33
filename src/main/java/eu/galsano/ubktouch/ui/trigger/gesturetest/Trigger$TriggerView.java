/*
 * Touch handling for the gesture-test trigger views. A move event whose first-pointer coordinate
 * is not above zero is turned down at once. Every other event is handled while holding the view's
 * lock.
 */
package eu.galsano.ubktouch.ui.trigger.gesturetest;

import android.view.MotionEvent;
import android.widget.RelativeLayout;

import unnamed.ActionBridges;
import unnamed.Bridges;

public abstract class Trigger$TriggerView extends RelativeLayout {

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The negated test also catches NaN, because NaN > 0 is false. Returning false leaves the
        // move unconsumed, so it can pass on to the parent.
        if (!(Bridges.pointerCoordinate(event, 0) > 0) && ActionBridges.actionOf(event) == MotionEvent.ACTION_MOVE) {
            return false;
        }
        synchronized (this) {
            if (ActionBridges.actionOf(event) == MotionEvent.ACTION_DOWN) {
                throw null;
            }
            throw null;
        }
    }

    protected Trigger$TriggerView() {
        super(null);
    }
}
