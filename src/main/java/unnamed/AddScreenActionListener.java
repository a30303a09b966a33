/*
 * A tap opens UbkUtil's recorder for the stored package, screen title and resource name, then
 * dismisses the dialog it came from.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.feedback.DialogMain;

/** Records, on the full screen, a new touch action for this screen, and closes the list. */
public class AddScreenActionListener implements View.OnClickListener
{
	private final Context context;
	private final String packageName, screenTitle, resourceName;
	private final DialogMain dialog;

	public AddScreenActionListener(Context context, String packageName, String screenTitle, String resourceName, DialogMain dialog)
	{
		this.context = context;
		this.packageName = packageName;
		this.screenTitle = screenTitle;
		this.resourceName = resourceName;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		// The three values identify the screen that the new action belongs to and are passed on
		// unchanged.
		UbkUtil.openRecorder(context, packageName, screenTitle, resourceName);
		dialog.dismiss();
	}
}
