/*
 * create loads the resource through ResourcesCompat with the given theme and calls mutate, which
 * gives this drawable its own state; the private constructor leaves create as the only way to
 * build one.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

import androidx.core.content.res.ResourcesCompat;

/** A drawable of its own (mutated) that can be tinted without tinting the resource's other users. */
public class TintedDrawable extends DrawableWrapper
{
	private TintedDrawable(Drawable drawable)
	{
		super(drawable);
	}

	public static TintedDrawable create(Resources resources, int drawable, Resources.Theme theme)
	{
		return new TintedDrawable(ResourcesCompat.getDrawable(resources, drawable, theme).mutate());
	}
}
