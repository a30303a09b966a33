/*
 * Shows one tile per edge trigger, plus in multi-trigger mode an extra close tile at the end, and
 * reports taps and long presses on a trigger tile to AddEdgesListener by trigger id.
 * onCreateViewHolder picks a layout from the design value, and onBindViewHolder fills title, icon,
 * summary and a position indicator from the trigger's gravity, height ratio, position and on/off
 * switch. The trigger id is stored as the container's tag at bind, and both listeners read that
 * tag at tap time; a null tag, as on the extra tile, makes them do nothing.
 */
package eu.galsano.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import eu.galsano.ubktouch.model.preferences.MenuPref;

import java.util.List;

import unnamed.ErrorReporter;
import androidx.constraintlayout.widget.ConstraintSet;

public class EdgesListAdapter extends RecyclerView.Adapter<EdgesListAdapter.EdgesListViewHolder> {

    private List<MenuPref> triggers;
    private final AddEdgesListener addEdgesListener;
    /**
     * Selects the item layout: 0 uses the edge tile layout with full edge titles, while 1 and 2
     * use the list layout with short titles.
     */
    private final int design;
    /**
     * multiTriggerMode adds one tile after the triggers; unlocked is passed to getChooseUi when
     * picking the summary.
     */
    private final boolean multiTriggerMode, unlocked;

    public EdgesListAdapter(AddEdgesListener addEdgesListener, List<MenuPref> triggers, int design, boolean multiTriggerMode, boolean unlocked) {
        this.triggers = triggers;
        this.addEdgesListener = addEdgesListener;
        this.design = design;
        this.multiTriggerMode = multiTriggerMode;
        this.unlocked = unlocked;
    }

    @NonNull
    @Override
    public EdgesListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (design) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.edges_list_edge_item, parent, false);
                break;
            case 2:
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.edges_list_edge_item_list, parent, false);
                break;
            default:
                view = null;
                break;
        }
        return new EdgesListViewHolder(view);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull EdgesListViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        // A long press reports the tagged trigger id through onRemove and a tap through onClick;
        // both listeners are set anew on each bind.
        holder.menuContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(addEdgesListener != null && v.getTag() != null) {
                    addEdgesListener.onRemove((Integer)v.getTag());
                }
                return true;
            }
        });

        holder.menuContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(addEdgesListener != null && v.getTag() != null) {
                    addEdgesListener.onClick((Integer)v.getTag());
                }
            }
        });

        // Positions below the trigger count are triggers; the one past them exists only in
        // multi-trigger mode.
        if(position < triggers.size()) {
            MenuPref trigger = null;

            try {
                // instanceof is false for a null element, which leaves trigger null and the row
                // unfilled.
                if (triggers.get(position) instanceof MenuPref) {
                    trigger = (MenuPref) triggers.get(position);
                }
            } catch (IndexOutOfBoundsException ignored) {}

            if (trigger != null) {
                // Design 0 formats the edge's string with the trigger number; other designs show
                // '#' and the number, for example '#3'.
                switch (trigger.getInt(AppSettings.EDGE_GRAVITY)) {
                    case Gravity.LEFT:
                        if (design == 0) {
                            holder.menuTitle.setText(String.format(context.getString(R.string.layout_left_edge), trigger.getNum()));
                        } else {
                            holder.menuTitle.setText("#" + trigger.getNum());
                        }
                        break;
                    case Gravity.RIGHT:
                        if (design == 0) {
                            holder.menuTitle.setText(String.format(context.getString(R.string.layout_right_edge), trigger.getNum()));
                        } else {
                            holder.menuTitle.setText("#" + trigger.getNum());
                        }
                        break;
                    case Gravity.BOTTOM:
                        if (design == 0) {
                            holder.menuTitle.setText(String.format(context.getString(R.string.layout_bottom_edge), trigger.getNum()));
                        } else {
                            holder.menuTitle.setText("#" + trigger.getNum());
                        }
                        break;
                    default:
                        // Any gravity other than left, right or bottom is reported and the bind
                        // stops here, so icon, summary, indicator and tag are not set.
                        ErrorReporter.reportUnexpected(trigger.getInt(AppSettings.EDGE_GRAVITY),"Unexpected value: ");
                        return;
                }

                switch (trigger.getInt(AppSettings.EDGE_GRAVITY)) {
                    case Gravity.LEFT:
                        holder.menuIcon.setImageDrawable(context.getDrawable(R.drawable.ic_trigger_left_36dp));
                        break;
                    case Gravity.RIGHT:
                        holder.menuIcon.setImageDrawable(context.getDrawable(R.drawable.ic_trigger_right_36dp));
                        break;
                    case Gravity.BOTTOM:
                        holder.menuIcon.setImageDrawable(context.getDrawable(R.drawable.ic_trigger_bottom_36dp));
                        break;
                    default:
                        break;
                }

                if(holder.menuSummary != null) {
                    // The count includes the extra tile, so for example four triggers in
                    // multi-trigger mode give five items and hide every summary.
                    if(getItemCount() >= 5) {
                        holder.menuSummary.setVisibility(View.GONE);
                    } else {
                        holder.menuSummary.setVisibility(View.VISIBLE);
                        // Indexes 0 to 3 of this array are the names getChooseUi can select; any
                        // other value shows a fixed text instead.
                        String [] summaries = new String[]{context.getString(R.string.pie), context.getString(R.string.curve), context.getString(R.string.wave), context.getString(R.string.cursor)};
                        // A switched-off trigger shows the disabled text instead of its UI name.
                        if(trigger.getBoolean(AppSettings.EDGE_SWITCH)) {
                            int chooseUi = trigger.getChooseUi(unlocked);
                            if(chooseUi < 0 || chooseUi >= summaries.length)
                                holder.menuSummary.setText("Unknown UI");
                            else
                                holder.menuSummary.setText(summaries[chooseUi]);
                        } else {
                            holder.menuSummary.setText(R.string.disabled);
                        }
                    }
                }

                if(holder.indicatorVertical != null && holder.indicatorHorizontal != null) {
                    // Both settings are stored as percentages, so 40 becomes 0.4; the cast comes
                    // before the division, which keeps the fraction.
                    float size = (float)trigger.getInt(AppSettings.EDGE_HEIGHT_RATIO) / 100;
                    float position2 = (float)trigger.getInt(AppSettings.EDGE_POSITION) / 100;
                    ConstraintLayout menuContainer = holder.menuContainer;
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(holder.menuContainer);
                    // For a side edge with position 30 and height ratio 40 the vertical bias is 1
                    // - (0.3 + 0.2) = 0.5 and the indicator takes 40 percent of the height; since
                    // bias 0 is the top, higher positions move it up.
                    if(trigger.getInt(AppSettings.EDGE_GRAVITY) != Gravity.BOTTOM) {
                        // Place the vertical indicator from the edge's position and height ratio
                        constraintSet.getConstraint(R.id.indicator_vertical).layout.verticalBias = 1 - (position2 + (size / 2));
                        constraintSet.getConstraint(R.id.indicator_vertical).layout.heightPercent = size;
                    } else {
                        // Place the horizontal indicator from the edge's position and width ratio
                        if(position2 < 0.2) {
                            // Near the left end the bias is the position itself, for example 0.1.
                            constraintSet.setHorizontalBias(R.id.indicator_horizontal, position2);
                        } else if(position2 + size > 0.8) {
                            // When the edge reaches past 0.8 the bias is its far end, for example
                            // 0.5 + 0.4 = 0.9.
                            constraintSet.setHorizontalBias(R.id.indicator_horizontal, (position2 + size));
                        } else {
                            // Otherwise the bias is position plus size times position, for example
                            // 0.3 + 0.4 times 0.3 = 0.42.
                            constraintSet.setHorizontalBias(R.id.indicator_horizontal, (position2 + (size * position2)));
                        }
                        constraintSet.getConstraint(R.id.indicator_horizontal).layout.widthPercent = size;
                    }
                    // The cloned set carries the new bias and percent; applying it updates the
                    // container's constraints, and requestLayout lays them out again.
                    constraintSet.applyTo(menuContainer);
                    menuContainer.setConstraintSet(null);
                    menuContainer.requestLayout();

                    // Green marks a switched-on trigger and orange a switched-off one, on both
                    // indicators.
                    if(trigger.getBoolean(AppSettings.EDGE_SWITCH)) {
                        holder.indicatorVertical.setBackgroundColor(context.getColor(android.R.color.holo_green_light));
                        holder.indicatorHorizontal.setBackgroundColor(context.getColor(android.R.color.holo_green_light));
                    } else {
                        holder.indicatorVertical.setBackgroundColor(context.getColor(android.R.color.holo_orange_light));
                        holder.indicatorHorizontal.setBackgroundColor(context.getColor(android.R.color.holo_orange_light));
                    }
                }

                // The tag is the trigger id rather than the position, and it is what both
                // listeners hand on.
                holder.menuContainer.setTag(trigger.getIdTrigger());
            }
        } else if(multiTriggerMode) {
            // The extra tile gets an empty title, a close icon and a null tag, so its taps and
            // long presses reach no listener.
            holder.menuTitle.setText("");
            holder.menuIcon.setImageResource(R.drawable.ic_close_36dp);
            holder.menuContainer.setTag(null);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the trigger count in multi-trigger mode, for the close tile.
        return triggers.size() + (multiTriggerMode ? 1 : 0);
    }

    public static class EdgesListViewHolder extends RecyclerView.ViewHolder {
        final TextView menuTitle;
        /**
         * menuSummary and the two indicators come from findViewById and are null when the inflated
         * layout lacks them; bind checks for null before using them.
         */
        final TextView menuSummary;
        final ImageView menuIcon;
        final View indicatorVertical;
        final View indicatorHorizontal;
        final ConstraintLayout menuContainer;

        public EdgesListViewHolder(View view) {
            super(view);
            menuContainer = view.findViewById(R.id.menu_container);
            menuTitle = view.findViewById(R.id.menu_title);
            menuSummary = view.findViewById(R.id.menu_summary);
            menuIcon = view.findViewById(R.id.menu_icon);
            indicatorVertical = view.findViewById(R.id.indicator_vertical);
            indicatorHorizontal = view.findViewById(R.id.indicator_horizontal);
        }
    }
}
