package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class LayoutManagerSetter
{
	private LayoutManagerSetter()
	{
	}

	public static void setLayoutManager(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager)
	{
		recyclerView.setLayoutManager(layoutManager);
	}
}
