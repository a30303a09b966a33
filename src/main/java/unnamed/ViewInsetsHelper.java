package unnamed;

import android.view.View;

public final class ViewInsetsHelper
{
	private ViewInsetsHelper()
	{
	}

	public static void setInsetsListener(View view, View.OnApplyWindowInsetsListener listener)
	{
		view.setOnApplyWindowInsetsListener(listener);
	}
}
