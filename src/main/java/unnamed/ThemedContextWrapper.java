package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;

/** A context with the given theme. */
public class ThemedContextWrapper extends ContextThemeWrapper
{
	public ThemedContextWrapper(Context base, int theme)
	{
		super(base, theme);
	}
}
