/*
 * A named CancelListener: a click dismisses the dialog the service holds, if any.
 */
package unnamed;

import eu.galsano.ubktouch.service.AccessibleServiceCustomActions;

/** Closes the "save this click" dialog. */
public class DismissListener extends CancelListener
{
	public DismissListener(AccessibleServiceCustomActions service)
	{
		super(service);
	}
}
