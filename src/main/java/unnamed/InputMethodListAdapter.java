/*
 * Shows each keyboard as a checkable row with its loaded label, and ticks the row whose id equals
 * currentId.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/** The enabled keyboards by name, the current one checked. */
public class InputMethodListAdapter extends ArrayAdapter<InputMethodInfo>
{
	private final String currentId;
	private final PackageManager packageManager;

	public InputMethodListAdapter(Context context, int layout, List<InputMethodInfo> keyboards, Context themed, List<InputMethodInfo> shown,
			String currentId, PackageManager packageManager)
	{
		super(themed, layout, shown);
		this.currentId = currentId;
		this.packageManager = packageManager;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The layout's root view must be a CheckedTextView, or this cast fails; the adapter's
		// default text for the row is replaced on the next line.
		CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
		InputMethodInfo keyboard = getItem(position);
		view.setText(keyboard.loadLabel(packageManager));
		// A null currentId matches no row, so nothing is checked.
		view.setChecked(keyboard.getId().equals(currentId));
		return view;
	}
}
