/*
 * Shows the actions as a three-column grid inside a preference row. At each bind, the listener set
 * here and the full-version check go to a new ActionsListAdapter. A new listener or a change of
 * version therefore shows at the next bind.
 */
package eu.galsano.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.PremiumChecker;

/** The row of the three custom actions; without the full version only the first is usable. */
public class MenuActionsPreference extends AdvancedPreference
{
	private AdvancedSettingsActionsListener listener;

	public MenuActionsPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setLayoutResource(R.layout.actions_list_layout);
	}

	public void setAdvancedSettingsActionsListener(AdvancedSettingsActionsListener listener)
	{
		this.listener = listener;
		notifyChanged();
	}

	@Override
	public void onBindViewHolder(PreferenceViewHolder holder)
	{
		super.onBindViewHolder(holder);
		// The row itself takes no taps, so only the grid's items react.
		holder.itemView.setClickable(false);
		RecyclerView list = (RecyclerView) holder.findViewById(R.id.list_actions);
		list.setLayoutManager(new GridLayoutManager(getContext(), 3));
		list.setAdapter(new ActionsListAdapter(listener, PremiumChecker.isPremium()));
	}
}
