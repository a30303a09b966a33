/*
 * Paints the view in one fixed colour every time insets are applied to it.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Edge to edge (Android 15): the status bar shows the colour through the window's background. */
public class InsetsColorListener implements View.OnApplyWindowInsetsListener
{
	private final int color;

	public InsetsColorListener(int color)
	{
		this.color = color;
	}

	@Override
	public WindowInsets onApplyWindowInsets(View view, WindowInsets insets)
	{
		view.setBackgroundColor(color);
		// Handing on to the view's own handling keeps its usual inset behaviour and return value.
		return view.onApplyWindowInsets(insets);
	}
}
