package unnamed;

import android.view.MenuItem;

public final class HostAccess
{
	private HostAccess()
	{
	}

	public static int getItemId(MenuItem item)
	{
		return item.getItemId();
	}
}
