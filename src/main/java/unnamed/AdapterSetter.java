package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class AdapterSetter
{
	private AdapterSetter()
	{
	}

	public static void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter)
	{
		recyclerView.setAdapter(adapter);
	}
}
