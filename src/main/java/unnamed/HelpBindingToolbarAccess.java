package unnamed;

public final class HelpBindingToolbarAccess
{
	private HelpBindingToolbarAccess()
	{
	}

	public static HelpActivityBinding.ToolbarBinding getToolbarBinding(HelpActivityBinding binding)
	{
		return binding.toolbarLayout;
	}
}
