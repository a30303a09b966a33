/*
 * Bottom-edge variant of the menu, always side 2, which spreads its items evenly over a half
 * circle of π radians and turns touch points into an angle and a distance around center.
 */
package eu.galsano.ubktouch.ui.menu;

import android.content.Context;
import android.graphics.PointF;
import android.view.WindowManager;

import unnamed.EdgeOverlay;
import unnamed.MenuItem;

public abstract class MenuBottom extends Menu {
    public int edgeOffset;

    public MenuBottom(Context context, WindowManager manager, EdgeOverlay settings, boolean leftSide) {
        super(context, manager, 2, settings, leftSide);
    }
    public float toAngle(double radians) {
        // Example: π/2 radians gives 90 - 180 = -90 degrees.
        float angle = (float) (radians * 180 / Math.PI - 180);
        return angle;
    }

    public float clampY(float y) {
        // Returns y, but never less than center.y - edgeOffset.
        float result = center.y - edgeOffset;
        return y<result?result:y;
    }

    public PointF toPolar(float x, float y) {
        PointF point = new PointF();
        float adjustedX;
        float adjustedY;
        // Touches within 100 px of center on both axes count as the center itself, giving radius 0
        // and angle π/2.
        if ((Math.abs(y - center.y) < 100) && (Math.abs(x - center.x) < 100)) {
            adjustedX = 0;
            adjustedY = 0;
        } else {
            adjustedX = center.x - x;
            adjustedY = center.y - y;
        }
        float h = (float) Math.sqrt(adjustedX * adjustedX + adjustedY * adjustedY); // hypothenuse

        point.y = h;

        // asin gives -π/2 to π/2. Points left of center keep it, while points right of center are
        // mirrored to π - asin.
        if (adjustedX > 0) {
            point.x = (float) Math.asin(adjustedY / h);
        }
        else if (adjustedX < 0) {
            point.x = (float) (3.14159265358979323846 - Math.asin(adjustedY / h));
        }
        else {
            point.x = (float) (0.5 * 3.14159265358979323846);
        }

        return point;
    }

    @Override
    public void layoutItems() {
        // Example: 4 items give sweep π/4, and start angles 0, π/4, π/2 and 3π/4.
        float sweep = (float) Math.PI / items.size();
        float startAngle = sweep / 2;

        for (MenuItem item : items) {
            item.startAngle = startAngle - sweep / 2;
            item.sweepAngle = sweep;
            startAngle += sweep;
        }
    }
}
