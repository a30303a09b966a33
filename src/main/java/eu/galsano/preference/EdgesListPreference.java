/*
 * Shows the enabled edge actions as a preference row. Each bind asks ActionRepository for the
 * enabled list, drops null entries through StringResolver, and fills grids of EdgesListAdapter
 * items. With more than three edges they are split into left, right and bottom grids by their
 * stored gravity. Otherwise a single three-column grid holds them all. The add trigger and the
 * adapters pass taps to the AddEdgesListener given to setAddEdgesListener, and refresh and disable
 * both force a rebind through notifyChanged, so the list and the dimmed state are rebuilt.
 */
package eu.galsano.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.galsano.ubktouch.model.preferences.MenuPref;

import java.util.ArrayList;

import unnamed.ActionRepository;
import androidx.preference.PreferenceViewHolder;
import unnamed.PremiumChecker;
import unnamed.StringResolver;

public class EdgesListPreference extends AdvancedPreference {

    /**
     * Handed to each adapter when it is built, and read again by the add trigger at click time. A
     * listener set after a bind therefore reaches the add button at once, but reaches the grids
     * only after the next bind.
     */
    private AddEdgesListener addEdgesListener;

    /**
     * Design codes for EdgesListAdapter; onBindViewHolder passes the matching literals 0, 1 and 2
     * rather than these names.
     */
    public static final int DESIGN_ICON = 0;
    public static final int DESIGN_SMALL_ICON = 1;
    public static final int DESIGN_LIST = 2;
    /**
     * Recomputed on every bind from the filtered list, and true whenever at least one edge
     * remains.
     */
    private boolean showMenuAdd = false;
    private View addTrigger;

    public EdgesListPreference(Context context) {
        super(context);
        init(context, null,0,0);
    }

    public EdgesListPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet, 0, 0);
    }

    public EdgesListPreference(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context, attributeSet, defStyle, 0);
    }

    public EdgesListPreference(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes) {
        super(context, attributeSet, defStyle, defStyleRes);
        init(context, attributeSet, defStyle, defStyleRes);
    }

    /**
     * Rebinding re-reads the enabled actions, so call this after edges are added or removed.
     */
    public void refresh() { notifyChanged(); }

    public void setAddEdgesListener(AddEdgesListener addEdgesListener) {
        this.addEdgesListener = addEdgesListener;
    }

    public void restore(int position, String key) {}

    /**
     * Clears the activate flag inherited from AdvancedPreference; the rebind then draws the add
     * trigger at 30% opacity.
     */
    public void disable() { activate = false; notifyChanged(); }

    @Override
    public void init(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes) {
        // Attributes and styles are ignored here; only the layout is chosen.
        setLayoutResource(R.layout.edges_list_edge_layout_alt);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View itemView = holder.itemView;
        // The row itself takes no taps or focus, so only the grids and the add trigger react.
        itemView.setClickable(false);
        itemView.setFocusable(false);

        ArrayList<MenuPref> values = ActionRepository.getEnabledActions(true);
        ArrayList<MenuPref> validValues = StringResolver.filterNonNull(values);
        // The add button and the grids below depend on the filtered list.
        if (validValues.size() == 0) {
            showMenuAdd = false;
        } else {
            showMenuAdd = true;
        }

        // With more than three edges, group them by the side of the screen they sit on
        if (validValues.size() > 3) {
            ArrayList<MenuPref> left = new ArrayList<>();
            ArrayList<MenuPref> right = new ArrayList<>();
            ArrayList<MenuPref> bottom = new ArrayList<>();

            // An edge whose gravity is not exactly LEFT, RIGHT or BOTTOM, including one combined
            // with other gravity flags, lands in no group and is not shown in this layout.
            for (MenuPref value : validValues) {
                switch (value.getInt(AppSettings.EDGE_GRAVITY)) {
                    case Gravity.LEFT:
                        left.add(value);
                        break;
                    case Gravity.RIGHT:
                        right.add(value);
                        break;
                    case Gravity.BOTTOM:
                        bottom.add(value);
                        break;
                }
            }
            itemView.findViewById(R.id.label_left).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.label_right).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.label_bottom).setVisibility(View.VISIBLE);

            RecyclerView recyclerViewLeft = itemView.findViewById(R.id.list_edges_left);

            if (left.size() > 0) {
                // Fewer than five edges use design 2 (list) and five or more use design 1 (small
                // icon). The span count equals the group size, so the whole group sits in one row;
                // for example, four left edges give four columns in list design.
                int design = left.size() < 5 ? 2 : 1;
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), left.size());
                recyclerViewLeft.setVisibility(View.VISIBLE);
                recyclerViewLeft.setLayoutManager(layoutManager);
                recyclerViewLeft.setAdapter(new EdgesListAdapter(addEdgesListener, left, design,true, PremiumChecker.isPremium()));
            } else {
                recyclerViewLeft.setVisibility(View.GONE);
            }

            RecyclerView recyclerViewRight = itemView.findViewById(R.id.list_edges_right);

            if (right.size() > 0) {
                int design = right.size() < 5 ? 2 : 1;
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), right.size());
                recyclerViewRight.setVisibility(View.VISIBLE);
                recyclerViewRight.setLayoutManager(layoutManager);
                recyclerViewRight.setAdapter(new EdgesListAdapter(addEdgesListener, right, design,true, PremiumChecker.isPremium()));
            } else {
                recyclerViewRight.setVisibility(View.GONE);
            }

            RecyclerView recyclerViewBottom = itemView.findViewById(R.id.list_edges_bottom);

            if (bottom.size() > 0) {
                int design = bottom.size() < 5 ? 2 : 1;
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), bottom.size());
                recyclerViewBottom.setVisibility(View.VISIBLE);
                recyclerViewBottom.setLayoutManager(layoutManager);
                recyclerViewBottom.setAdapter(new EdgesListAdapter(addEdgesListener, bottom, design,true, PremiumChecker.isPremium()));
            } else {
                recyclerViewBottom.setVisibility(View.GONE);
            }

        } else {
            // Three or fewer edges, zero included: the side labels and the right and bottom grids
            // are hidden, and every edge goes into the left grid as icons, three per row, with the
            // grouping flag false. With zero edges this grid is empty and the add trigger is
            // hidden.
            itemView.findViewById(R.id.label_left).setVisibility(View.GONE);
            itemView.findViewById(R.id.label_right).setVisibility(View.GONE);
            itemView.findViewById(R.id.label_bottom).setVisibility(View.GONE);
            itemView.findViewById(R.id.list_edges_right).setVisibility(View.GONE);
            itemView.findViewById(R.id.list_edges_bottom).setVisibility(View.GONE);

            RecyclerView recyclerViewLeft = itemView.findViewById(R.id.list_edges_left);
            recyclerViewLeft.setVisibility(View.VISIBLE);
            recyclerViewLeft.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerViewLeft.setAdapter(new EdgesListAdapter(addEdgesListener, validValues, 0,false, PremiumChecker.isPremium()));
        }

        addTrigger = itemView.findViewById(R.id.actions_add_trigger);

        if (showMenuAdd) {
            addTrigger.setVisibility(View.VISIBLE);
            addTrigger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addEdgesListener != null) {
                        addEdgesListener.onClickAdd();
                    }
                }
            });
            // Only the alpha changes, and the click listener stays in place, so taps still reach
            // onClickAdd.
            if (!activate)
                addTrigger.setAlpha(0.3f);
        } else {
            addTrigger.setVisibility(View.GONE);
        }

    }
}
