/*
 * A click listener that dismisses whatever dialog the custom-actions service holds, reading the
 * service's field at click time rather than when built.
 */
package unnamed;

import android.view.View;

import eu.galsano.ubktouch.service.AccessibleServiceCustomActions;

/** Closes the custom-action service's dialog. */
public class CancelListener implements View.OnClickListener
{
	final AccessibleServiceCustomActions service;

	public CancelListener(AccessibleServiceCustomActions service)
	{
		this.service = service;
	}

	@Override
	public void onClick(View v)
	{
		// The service may hold no dialog yet; a click then does nothing.
		if (service.dialog != null)
			service.dialog.dismiss();
	}
}
