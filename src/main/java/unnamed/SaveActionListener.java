/*
 * Turns a recorded view's bounds into a single-point touch action and stores it using
 * SaveScreenListener's list and saved helpers.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import eu.galsano.ubktouch.service.AccessibleServiceCustomActions;

/** Saves the recorded tap: into the tutorial's actions (mode 0) or the custom actions (mode 1). */
public class SaveActionListener extends CancelListener
{
	private final int mode;
	private final CharSequence packageName, screenTitle;
	private final String resourceName;
	private final Rect rect;

	public SaveActionListener(AccessibleServiceCustomActions service, int mode, CharSequence packageName, CharSequence screenTitle,
			String resourceName, Rect rect)
	{
		super(service);
		this.mode = mode;
		this.packageName = packageName;
		this.screenTitle = screenTitle;
		this.resourceName = resourceName;
		this.rect = rect;
	}

	@Override
	public void onClick(View v)
	{
		// The parent's click handling always runs first, whether or not the action is saved.
		super.onClick(v);
		String pkg = packageName.toString();
		// Tutorial recordings are always kept; custom ones are kept only for packages the service
		// allows.
		if (mode == 0 || service.isPackageAllowed(pkg))
		{
			// a tap replays at the rect's left/top: the recorded view's centre
			Rect tap = new Rect(rect.centerX(), rect.centerY(), rect.centerX(), rect.centerY());
			// For example, bounds of (100, 200, 300, 400) give a zero-size rect at (200, 300).
			service.addTouchAction(SaveScreenListener.list(service, mode), pkg, String.valueOf(screenTitle), resourceName, tap, 50L, 0);
			SaveScreenListener.saved(service, mode);
		}
	}
}
