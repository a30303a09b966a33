package unnamed;

import java.util.WeakHashMap;

/** Values kept per view, for as long as the view lives. */
public final class ViewTags
{
	public static final WeakHashMap<Object, Object> viewMap = new WeakHashMap<>();

	private ViewTags()
	{
	}
}
