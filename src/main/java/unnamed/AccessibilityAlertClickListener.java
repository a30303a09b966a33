/*
 * A tap opens the system accessibility settings and, if the service holds an alert dialog,
 * dismisses it.
 */
package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import eu.galsano.ubktouch.service.AccessibleService2Action;

/** Opens the accessibility settings from the "service not started" alert, and closes the alert. */
public class AccessibilityAlertClickListener implements View.OnClickListener
{
	private final AccessibleService2Action service;

	public AccessibilityAlertClickListener(AccessibleService2Action service)
	{
		this.service = service;
	}

	@Override
	public void onClick(View v)
	{
		// FLAG_ACTIVITY_NEW_TASK is needed because a service has no task of its own to start an
		// activity in.
		service.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		if (service.dialog != null)
			service.dialog.dismiss();
	}
}
