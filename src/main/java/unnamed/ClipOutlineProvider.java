/*
 * Supplies a view's outline from one of four sources, picked by the type code fixed at
 * construction. Type 0 defers to a Chip's background drawable, 1 draws a circle, 2 draws a rounded
 * rectangle from stored bounds, and any other value uses a path. source is cast to the class its
 * type expects, so a mismatched pair throws ClassCastException only when getOutline runs.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.linroid.filtermenu.library.FilterMenuLayout;

public final class ClipOutlineProvider extends ViewOutlineProvider {
    public final int type;
    public final Object source;

    public ClipOutlineProvider(int type, Object source) {
        this.type = type;
        this.source = source;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (this.type) {
            case 0:
                Chip chip = (Chip) this.source;
                // With no drawable the outline is made fully transparent instead of being left
                // unset.
                ChipBackgroundDrawable drawable = chip.a;
                if (drawable != null) {
                    drawable.getOutline(outline);
                    return;
                } else {
                    outline.setAlpha(0.0f);
                    return;
                }
            case 1:
                FilterMenuLayout layout = (FilterMenuLayout) this.source;
                int baseRadius = layout.c;
                // Radius interpolated between the two menu radii by the current progress
                int radius = (int) ((layout.d - baseRadius) * layout.s + baseRadius);
                Point center = layout.g;
                outline.setRoundRect(new Rect(center.x - radius, center.y - radius, center.x + radius, center.y + radius), (float) radius);
                return;
            case 2:
                RoundRectShapeDelegate delegate = (RoundRectShapeDelegate) this.source;
                // The outline is left untouched while there is no shape model or the bounds are
                // empty; otherwise the float bounds are truncated to int.
                if (delegate.shapeModel != null && !delegate.bounds.isEmpty()) {
                    RectF rectF = delegate.bounds;
                    outline.setRoundRect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom, delegate.cornerRadius);
                    return;
                }
                return;
            default:
                Path path = ((PathShapeDelegate) this.source).shapePath;
                if (!path.isEmpty()) {
                    outline.setPath(path);
                    return;
                }
                return;
        }
    }
}
