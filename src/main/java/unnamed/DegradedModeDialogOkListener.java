/*
 * A named DialogDismissListener: a click or a run closes the degraded-mode dialog it was given.
 */
package unnamed;

import eu.galsano.ubktouch.feedback.DialogMain;

/** The degraded-mode dialog's OK: closes it. */
public class DegradedModeDialogOkListener extends DialogDismissListener
{
	public DegradedModeDialogOkListener(DialogMain dialog)
	{
		super(dialog);
	}
}
