/*
 * A named DialogDismissListener: a click or a run closes the dialog it was given.
 */
package unnamed;

import android.content.Context;

import eu.galsano.ubktouch.feedback.DialogMain;

/** Closes the action log. */
public class CloseLogListener extends DialogDismissListener
{
	public CloseLogListener(DialogMain dialog, Context context)
	{
		super(dialog);
	}
}
