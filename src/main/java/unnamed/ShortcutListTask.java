/*
 * Queries every activity that answers ACTION_CREATE_SHORTCUT through the service's package manager
 * and sends the list as an ACTION_LIST_SHORTCUTS broadcast under INTENT_EXTRA_VALUE.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;

import eu.galsano.ubktouch.service.AccessibleService3Manager;

/** Lists the apps' shortcut activities and broadcasts them as "package/class" names. */
public class ShortcutListTask implements Runnable
{
	private final AccessibleService3Manager service;

	public ShortcutListTask(AccessibleService3Manager service)
	{
		this.service = service;
	}

	@Override
	public void run()
	{
		ArrayList<String> shortcuts = new ArrayList<>();
		// Each entry joins package and activity class with "/", as in "a.b/a.b.Make"; with no
		// matches an empty list is still broadcast.
		for (ResolveInfo info : service.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0))
			shortcuts.add(info.activityInfo.packageName + "/" + info.activityInfo.name);
		service.sendBroadcast(new Intent("eu.galsano.ubktouch.setting.ACTION_LIST_SHORTCUTS")
				.putStringArrayListExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", shortcuts));
	}
}
