/*
 * Copies every row of the dialog's log list to the clipboard, one line per row, then shows a toast
 * and dismisses the dialog.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.R;
import eu.galsano.ubktouch.feedback.DialogMain;

/** Saves the action log to the clipboard, as text, and closes it. */
public class LogButtonListener implements View.OnClickListener
{
	private final Context context;
	private final DialogMain dialog;

	public LogButtonListener(Context context, DialogMain dialog)
	{
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		ListView log = dialog.binding.contentContainer.findViewById(R.id.logText);
		StringBuilder text = new StringBuilder();
		// getView with no recycled view builds a fresh row for each index, and each row must be a
		// TextView. Every line, the last one included, ends in a newline, and an empty log copies
		// empty text.
		for (int i = 0; i < log.getAdapter().getCount(); i++)
			text.append(((TextView) log.getAdapter().getView(i, null, log)).getText()).append('\n');
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.show_action_log_tile), text));
		UbkUtil.toast(context, R.string.log_saved, 0);
		dialog.dismiss();
	}
}
