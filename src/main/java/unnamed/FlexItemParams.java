/*
 * Layout params that start at wrap-content both ways and report the public flexGrow to the flexbox
 * manager; it starts at 0, so a tile grows only once set.
 */
package unnamed;

import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayoutManager;

/** A tile's place in a flex list; flexGrow is how much of the free room it takes. */
public class FlexItemParams extends FlexboxLayoutManager.LayoutParams
{
	public float flexGrow;

	public FlexItemParams()
	{
		super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public float getFlexGrow()
	{
		return flexGrow;
	}
}
