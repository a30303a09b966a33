/*
 * A ResolvedAction built from an app's info, passing its label and package name to ResolvedAction
 * and keeping the info and a drawable icon.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import eu.galsano.ubktouch.model.CustomApplicationInfo;

/** An app with its icon. */
public class CachedIcon extends ResolvedAction
{
	public final Drawable icon;
	public final CustomApplicationInfo applicationInfo;

	public CachedIcon(CustomApplicationInfo applicationInfo, Drawable icon)
	{
		super(applicationInfo.getLabel(), applicationInfo.getPackageName());
		this.applicationInfo = applicationInfo;
		this.icon = icon;
	}
}
