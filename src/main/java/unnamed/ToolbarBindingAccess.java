package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarBindingAccess
{
	private ToolbarBindingAccess()
	{
	}

	public static Toolbar getToolbar(HelpActivityBinding.ToolbarBinding binding)
	{
		return binding.toolbar;
	}
}
