/*
 * After an OK in a confirmation dialog titled with the action's app, removes one recorded action
 * from the stored PAPER_BOOK_ACTIONS list. It then tells AccessibleServiceCustomActions to reload
 * and the page to rebuild its list.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.allyants.model.Action;

import java.util.ArrayList;
import java.util.Map;

import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.R;
import eu.galsano.ubktouch.service.AccessibleServiceCustomActions;

/** An app's row on the custom action page: asks, then removes the app's recordings for this action. */
public class ActionClickListener implements Preference.OnPreferenceClickListener
{
	private final CustomActionFragment fragment;
	private final Map.Entry<Integer, Action> entry;

	public ActionClickListener(CustomActionFragment fragment, Map.Entry<Integer, Action> entry, int index)
	{
		this.fragment = fragment;
		this.entry = entry;
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		Context context = fragment.requireContext();
		new AlertDialog.Builder(context).setTitle(entry.getValue().getAppName()).setMessage(R.string.remove_actions)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> remove(context))
				.setNegativeButton(R.string.cancel, null).show();
		return true;
	}

	void remove(Context context)
	{
		// The whole list is read, changed and written back, so removal relies on Action equality
		// to find the entry; a list without it is written back unchanged.
		ArrayList<Action> actions = ActionRepository.getActions("PAPER_BOOK_ACTIONS");
		actions.remove(entry.getValue());
		UbkUtil.writeSetting("PAPER_BOOK_ACTIONS", actions);
		// REFRESH_ACTIONS goes out only after the write, so the service reloads the already
		// shortened list.
		StringResolver.sendIntent(context, new Intent(context, AccessibleServiceCustomActions.class).setAction("eu.galsano.accessibilityservice.action.REFRESH_ACTIONS"));
		fragment.refreshActionsList();
	}
}
