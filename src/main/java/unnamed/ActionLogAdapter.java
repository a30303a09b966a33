/*
 * Lists action logs, each row's text built by line from the log's result, action and message.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import eu.galsano.ubktouch.model.ActionLog;

/** The action log's lines: status label (rules[0] ran, rules[1] not), the action and why. */
public class ActionLogAdapter extends ArrayAdapter<ActionLog>
{
	private final String[] rules;

	public ActionLogAdapter(Context context, int layout, ArrayList<ActionLog> logs, Context themed, Context service, String[] rules)
	{
		super(themed, layout, logs);
		this.rules = rules;
	}

	static String line(ActionLog log, String[] rules)
	{
		// Result 0 picks rules[0] and any other result rules[1]; a log with result 0, action Back
		// and message "no node" reads rules[0] + ": Back (no node)", and an empty message adds no
		// brackets.
		return rules[log.getResult() == 0 ? 0 : 1] + ": " + log.getAction() + (log.msg.isEmpty() ? "" : " (" + log.msg + ")");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(line(getItem(position), rules));
		return view;
	}
}
