/*
 * Shows the actions in single-TextView rows, each labelled with String.valueOf of its action.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allyants.model.Action;

import java.util.ArrayList;

/**
 * The actions found on the screen, one row per distinct action, as the count above the list tells;
 * the list's click handler stores the row's action.
 */
public class ActionListAdapter extends ArrayAdapter<Action>
{
	public ActionListAdapter(Context context, int layout, ArrayList<Action> distinct, Context themed, ArrayList<Action> all)
	{
		// Rows are inflated with the themed context from layout, which must be a TextView since
		// getView casts the row to one.
		super(themed, layout, distinct);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(String.valueOf(getItem(position)));
		return view;
	}
}
