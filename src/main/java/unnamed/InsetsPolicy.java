/*
 * types is a WindowInsets.Type mask, such as systemBars(); each new set of insets replaces any
 * padding the view had.
 */
package unnamed;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

/** Pads a view clear of the system bars of the given WindowInsets types. */
public class InsetsPolicy implements View.OnApplyWindowInsetsListener
{
	private final int types;

	public InsetsPolicy(int types)
	{
		this.types = types;
	}

	@Override
	public WindowInsets onApplyWindowInsets(View view, WindowInsets insets)
	{
		Insets bars = insets.getInsets(types);
		view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
		// The insets are returned unconsumed, so children still receive them.
		return insets;
	}
}
