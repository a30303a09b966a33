/*
 * A named DialogDismissListener meant to be posted as a Runnable that closes its dialog.
 */
package unnamed;

import eu.galsano.ubktouch.feedback.DialogMain;

/** Closes the alert when its time is up. */
public class DialogTimeoutRunnable extends DialogDismissListener
{
	public DialogTimeoutRunnable(DialogMain dialog)
	{
		super(dialog);
	}
}
