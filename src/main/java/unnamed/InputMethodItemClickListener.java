/*
 * Handles a tap in the keyboard chooser list. The tapped row's InputMethodInfo id becomes the
 * active input method: on Android 11 and up through the accessibility service's soft keyboard
 * controller, and below that through the secure default-input-method setting. The service's dialog
 * is closed in every case.
 */
package unnamed;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.widget.AdapterView;

import java.util.List;

import eu.galsano.ubktouch.service.AccessibleService2Action;

/** Switches to the keyboard chosen in the list, and closes the chooser. */
public class InputMethodItemClickListener implements AdapterView.OnItemClickListener
{
	private final AccessibleService2Action service;
	private final List<InputMethodInfo> keyboards;

	public InputMethodItemClickListener(AccessibleService2Action service, List<InputMethodInfo> keyboards)
	{
		this.service = service;
		this.keyboards = keyboards;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// position indexes keyboards directly, so this list must be in the same order as the
		// adapter's rows.
		String keyboard = keyboards.get(position).getId();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
			service.getSoftKeyboardController().switchToInputMethod(keyboard);
		else
		{
			try
			{
				Settings.Secure.putString(service.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, keyboard);
			}
			catch (SecurityException ignored)
			{
				// without the secure settings permission the keyboard stays
			}
		}
		if (service.dialog != null)
			service.dialog.dismiss();
	}
}
