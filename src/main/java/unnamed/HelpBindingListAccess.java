package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class HelpBindingListAccess
{
	private HelpBindingListAccess()
	{
	}

	public static RecyclerView getRecyclerView(HelpActivityBinding binding)
	{
		return binding.faqList;
	}
}
