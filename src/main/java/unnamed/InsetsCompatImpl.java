/*
 * Insets implementation that reads values straight from the wrapped platform WindowInsets. It
 * translates compat type masks to platform types and wraps each result in InsetsValues.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class InsetsCompatImpl extends InsetsCompatBase {
    /**
     * Shared wrapper around the platform's already-consumed insets.
     */
    public static final WindowInsetsWrapper CONSUMED_INSETS = WindowInsetsWrapper.of(null, WindowInsets.CONSUMED);

    public InsetsCompatImpl(WindowInsetsWrapper windowInsetsWrapper, WindowInsets windowInsets) {
        super(windowInsetsWrapper, windowInsets);
    }

    @Override
    public InsetsValues getInsets(int type) {
        return InsetsValues.of(platformInsets.getInsets(InsetsTypes.toPlatformType(type)));
    }

    @Override
    public InsetsValues getInsetsIgnoringVisibility(int type) {
        return InsetsValues.of(platformInsets.getInsetsIgnoringVisibility(InsetsTypes.toPlatformType(type)));
    }

    @Override
    public final void onRootViewChanged(View view) {
    }
}
