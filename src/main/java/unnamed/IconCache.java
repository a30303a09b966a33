/*
 * A static map from package name to icon: IconUtils.buildIcon puts each result, a later icon for a
 * package replaces the earlier, and getCached returns null when none was built.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** App icons already built, by package. */
public final class IconCache
{
	private static final Map<String, CachedIcon> icons = new HashMap<>();

	private IconCache()
	{
	}

	static void put(CachedIcon icon)
	{
		icons.put(icon.applicationInfo.getPackageName(), icon);
	}

	public static CachedIcon getCached(String packageName)
	{
		return icons.get(packageName);
	}
}
