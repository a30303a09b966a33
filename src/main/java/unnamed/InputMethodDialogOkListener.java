/*
 * A click listener that dismisses whatever dialog the action service holds, reading the field at
 * click time.
 */
package unnamed;

import android.view.View;

import eu.galsano.ubktouch.service.AccessibleService2Action;

/** The keyboard chooser's OK: closes it. */
public class InputMethodDialogOkListener implements View.OnClickListener
{
	private final AccessibleService2Action service;

	public InputMethodDialogOkListener(AccessibleService2Action service)
	{
		this.service = service;
	}

	@Override
	public void onClick(View v)
	{
		// The service may hold no dialog yet; the click then does nothing.
		if (service.dialog != null)
			service.dialog.dismiss();
	}
}
