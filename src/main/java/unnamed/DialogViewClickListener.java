/*
 * A named DialogDismissListener for the alert view: a tap closes the dialog.
 */
package unnamed;

import eu.galsano.ubktouch.feedback.DialogMain;

/** A tap on the alert closes it. */
public class DialogViewClickListener extends DialogDismissListener
{
	public DialogViewClickListener(DialogMain dialog)
	{
		super(dialog);
	}
}
