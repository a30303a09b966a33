package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public final class ToolbarInstaller
{
	private ToolbarInstaller()
	{
	}

	public static void setSupportActionBar(AppCompatActivity activity, Toolbar toolbar)
	{
		activity.setSupportActionBar(toolbar);
	}
}
