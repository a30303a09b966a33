/*
 * Shows a fixed list of three custom actions as rows of title and icon, and reports a tapped row
 * to an AdvancedSettingsActionsListener. onBindViewHolder fills each row from the list and stores
 * the action number as the row's tag, which a click listener set in the same bind later reads
 * back. The activate flag only changes how rows look: when it is false, actions other than number
 * 0 are dimmed, but taps still reach the listener.
 */
package eu.galsano.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import eu.galsano.ubktouch.model.CustomActionPref;

import java.util.ArrayList;
import java.util.List;

public class ActionsListAdapter extends RecyclerView.Adapter<ActionsListAdapter.EdgesListViewHolder> {

    /**
     * Numbers 0 to 2 match list positions, and nothing here adds to or removes from the list, so
     * getItemCount returns 3 and each number is also its row's index.
     */
    private final List<CustomActionPref> actions = new ArrayList<CustomActionPref>() {{
        add(new CustomActionPref(0, R.string.actions_1, R.drawable.ic_script_1));
        add(new CustomActionPref(1, R.string.actions_2, R.drawable.ic_script_2));
        add(new CustomActionPref(2, R.string.actions_3, R.drawable.ic_script_3));
    }};

    private final AdvancedSettingsActionsListener advancedSettingsActionsListener;
    /**
     * False dims the icons of actions numbered other than 0; it is set once at construction.
     */
    private final boolean activate;

    public ActionsListAdapter(AdvancedSettingsActionsListener advancedSettingsActionsListener, boolean activate) {
        this.activate = activate;
        this.advancedSettingsActionsListener = advancedSettingsActionsListener;
    }

    @NonNull
    @Override
    public EdgesListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.actions_list_action_item, parent, false);
        return new EdgesListViewHolder(view);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull EdgesListViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        if (actions.get(position) != null) {
            CustomActionPref CustomActionPref = actions.get(position);

            holder.menuTitle.setText(CustomActionPref.getTitle());

            holder.menuIcon.setImageDrawable(context.getDrawable(CustomActionPref.getIcon()));

            // The action number is kept on the row view so click handling can find the action
            // without the adapter position.
            holder.itemView.setTag(CustomActionPref.getNum());

            // Only the first action stays fully visible when not activated
            if(!activate) {
                if (CustomActionPref.getNum() != 0) {
                    // Image alpha runs from 0 to 255, so 100 leaves the icon at about 39 percent
                    // opacity.
                    holder.menuIcon.setImageAlpha(100);
                }
            }
        }

        // A new listener is set on each bind; it casts the clicked view's tag to Integer, and taps
        // do nothing when no listener was given.
        holder.menuContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(advancedSettingsActionsListener != null) {
                    advancedSettingsActionsListener.onClick((Integer)v.getTag());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    public static class EdgesListViewHolder extends RecyclerView.ViewHolder {
        final TextView menuTitle;
        final ImageView menuIcon;
        final ConstraintLayout menuContainer;

        public EdgesListViewHolder(View view) {
            super(view);
            menuContainer = view.findViewById(R.id.menu_action_container);
            menuTitle = view.findViewById(R.id.menu_action_title);
            menuIcon = view.findViewById(R.id.menu_action);
        }
    }
}
