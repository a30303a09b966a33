/*
 * A dialog button listener that finishes the tutorial activity, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import eu.galsano.ubktouch.ui.intro.ActivityTuto;

/** Yes to skipping: the tutorial ends. */
public class ExitOnClick implements DialogInterface.OnClickListener
{
	private final ActivityTuto activity;

	public ExitOnClick(ActivityTuto activity, int index)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
