/*
 * Base of the dismiss listeners: a view click and a direct run both end in dismissing the one
 * dialog held.
 */
package unnamed;

import android.view.View;

import eu.galsano.ubktouch.feedback.DialogMain;

/** Closes an overlay dialog. */
public class DialogDismissListener implements View.OnClickListener, Runnable
{
	private final DialogMain dialog;

	public DialogDismissListener(DialogMain dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		// The click delegates to run, so posting it on a handler and clicking behave alike.
		run();
	}

	@Override
	public void run()
	{
		dialog.dismiss();
	}
}
