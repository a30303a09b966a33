package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** Sets an activity's layout and returns the binding of its views (the help screen's is the only one). */
public final class BindingInflater
{
	private BindingInflater()
	{
	}

	public static Object setContentView(Activity activity, int layout)
	{
		activity.setContentView(layout);
		View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return new HelpActivityBinding(root);
	}
}
