package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import eu.galsano.ubktouch.R;

/** The views of the ADB help layout: the included toolbar and the list of steps. */
public final class HelpActivityBinding
{
	/** The included toolbar layout, whose root is the toolbar (the include's id replaces its own). */
	public static final class ToolbarBinding
	{
		public final Toolbar toolbar;

		ToolbarBinding(View root)
		{
			toolbar = (Toolbar) root;
		}
	}

	public final View root;
	public final ToolbarBinding toolbarLayout;
	public final RecyclerView faqList;

	public HelpActivityBinding(View root)
	{
		this.root = root;
		toolbarLayout = new ToolbarBinding(root.findViewById(R.id.toolbar_layout));
		faqList = root.findViewById(R.id.faq_list);
	}
}
