/*
 * A Runnable that sends one paste action to a stored accessibility node when run; the delay comes
 * from whoever posts it.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import eu.galsano.ubktouch.service.AccessibleService2Action;

/** Pastes the clipboard into the focused field, a moment after the paste was asked for. */
public class DelayedPasteRunnable implements Runnable
{
	private final AccessibleService2Action service;
	private final AccessibilityNodeInfo field;

	public DelayedPasteRunnable(AccessibleService2Action service, AccessibilityNodeInfo field)
	{
		this.service = service;
		this.field = field;
	}

	@Override
	public void run()
	{
		// A failing paste is dropped without a trace, since a runnable has no caller to return an
		// error to.
		try
		{
			field.performAction(AccessibilityNodeInfo.ACTION_PASTE);
		}
		catch (IllegalStateException ignored)
		{
			// the field is gone
		}
	}
}
