package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Lets a list go: no layout manager and no recycled views are kept. */
public final class RecyclerReleaser
{
	private RecyclerReleaser()
	{
	}

	public static void release(RecyclerView recyclerView)
	{
		recyclerView.setLayoutManager(null);
		recyclerView.getRecycledViewPool().clear();
	}
}
