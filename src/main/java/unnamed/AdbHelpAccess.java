package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import eu.galsano.ubktouch.ui.help.ActivityAdbGrantHelp;

public final class AdbHelpAccess
{
	private AdbHelpAccess()
	{
	}

	public static RecyclerView getRecyclerView(ActivityAdbGrantHelp activity)
	{
		return activity.recyclerView;
	}
}
