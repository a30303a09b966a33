package eu.galsano.ubktouch.ui.menu;

import android.content.Context;
import android.graphics.PointF;
import android.view.WindowManager;

import unnamed.EdgeOverlay;
import unnamed.MenuItem;

/**
 * Menu whose items share a half circle, hit-tested through toPolar.
 */
public abstract class MenuLeftRight extends Menu {

    // --- FIELDS & CONFIG ---
    public int edgeMargin;

    public MenuLeftRight(
            Context context,
            WindowManager windowManager,
            int side,
            EdgeOverlay edgeOverlay,
            boolean leftSide
    ) {
        super(context, windowManager, side, edgeOverlay, leftSide);
    }

    @Override
    public void layoutItems() {
        // Example: 4 items give a sweep of π/4, with starts at 0, π/4, π/2 and 3π/4. With no items
        // the division yields Infinity, but the loop never runs.
        float sectionAngle = 3.1415927F / items.size();
        float currentAngle = sectionAngle / 2;
        for (MenuItem item : items) {
            // each item gets an equal slice of the half circle
            item.startAngle = currentAngle - (sectionAngle / 2);
            item.sweepAngle = sectionAngle;
            currentAngle += sectionAngle;
        }
    }

    public float toMenuAngle(double lastAngle) {
        // Radians to degrees, offset from 270. Example: π/2 gives 180, and 0 gives 270.
        return (float) (270d - lastAngle * 180 / Math.PI);
    }

    public float clampPosition(float x) {
        // Side 0 caps x at edgeMargin; other sides keep it at or above center.x - edgeMargin.
        if (side == 0) {
            if (x > edgeMargin) {
                x = edgeMargin;
            }
        } else {
            if (x < center.x - edgeMargin) {
                x = center.x - edgeMargin;
            }
        }
        return x;
    }

    // get the polar coordinates of the touch relative to the center point
    public PointF toPolar(float x, float y) {
        // The result packs the angle in x and the radius in y.
        PointF np = new PointF();
        // horizontal distance, mirrored when the center is near the left edge
        float dx = center.x - x;
        // For centres within 40 px of the left edge, dx is mirrored so angles run the same way as
        // on the right.
        if (center.x < 40) {
            dx = -dx;
        }
        // vertical distance
        float dY = center.y - y;
        // radius
        np.y = (float) Math.sqrt(dx * dx + dY * dY);
        // angle
        np.x = dY > 0 ? (float) Math.asin(dx / np.y)
                : dY < 0 ? (float) (Math.PI - Math.asin(dx / np.y))
                : 1.5707964F;
        return np;
    }
}
