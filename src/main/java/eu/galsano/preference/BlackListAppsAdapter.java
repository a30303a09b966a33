/*
 * Shows the apps on one blacklist as flexbox tiles, plus a tile for adding an application, and
 * keeps the stored blacklist in step when a tile is tapped. Entries that are CachedIcon are apps
 * whose package name becomes the tile's tag; any other entry is the add tile with a null tag, and
 * the click handler branches on that tag. Tapping an app removes it from the list and from the set
 * stored under the preference key, sends AccessibleService a refresh intent for that key, then
 * reports the removal to the listener. The list reference is kept, not copied, so removals also
 * show in the caller's list.
 */
package eu.galsano.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import eu.galsano.ubktouch.service.AccessibleService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ActionRepository;
import unnamed.ActionResolver;
import unnamed.CachedIcon;
import unnamed.FlexItemParams;
import unnamed.ResolvedAction;
import unnamed.StringResolver;

public class BlackListAppsAdapter extends RecyclerView.Adapter<BlackListAppsAdapter.BlackListAppsViewHolder> {
    private List<ResolvedAction> apps;
    private final AddBlacklistAppListener addBlacklistAppListener;
    /**
     * Gates the add tile: cleared after one add request so further taps are ignored until
     * setClickable(true).
     */
    private boolean isClickable = true;
    /**
     * Preference key naming which stored blacklist is edited and which blacklist the refresh
     * intent names.
     */
    private String key;

    public BlackListAppsAdapter(AddBlacklistAppListener addBlacklistAppListener, List<ResolvedAction> apps, String key) {
        this.apps = apps;
        this.addBlacklistAppListener = addBlacklistAppListener;
        this.key = key;
    }

    @NonNull
    @Override
    public BlackListAppsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // flexGrow 1 lets each tile take a share of leftover row space under the flexbox layout
        // manager.
        FlexItemParams flexboxLayoutManager = new FlexItemParams();
        flexboxLayoutManager.flexGrow = 1;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.black_list_apps_item, parent, false);
        view.setLayoutParams(flexboxLayoutManager);
        return new BlackListAppsViewHolder(view);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull BlackListAppsViewHolder holder, int position) {
        if(apps.get(position) instanceof CachedIcon) {
            holder.appTitle.setText(apps.get(position).getName());
            holder.appIcon.setImageDrawable(((CachedIcon)apps.get(position)).icon);
            holder.itemView.setTag(((CachedIcon)apps.get(position)).applicationInfo.getPackageName());
            holder.removeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.appTitle.setText(R.string.add_application);
            holder.appIcon.setImageResource(R.drawable.ic_add_circle_outline_24dp);
            holder.itemView.setTag(null);
            holder.removeIcon.setVisibility(View.GONE);
        }

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press passes the tile's title text with Toast.LENGTH_LONG to
                // ActionResolver.show and consumes the event.
                ActionResolver.show(Toast.LENGTH_LONG, view.getContext(), ((TextView)view.findViewById(R.id.app_title)).getText().toString());
                return true;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.getTag() != null) {
                    try {
                        // position is the one captured at bind; an index past the list end throws
                        // IndexOutOfBoundsException, which is caught, so the stored blacklist and
                        // listener are then left untouched.
                        apps.remove(position);
                        notifyItemRemoved(position);
                        // Rows from the removed position onward rebind, which refreshes the
                        // position each of their click listeners captured.
                        notifyItemRangeChanged(position, getItemCount());
                        Context context = view.getContext();
                        String packageName = (String)view.getTag();
                        String key = BlackListAppsAdapter.this.key;
                        Set<String> blacklist = ActionRepository.getBlacklist(key, new HashSet<>());
                        // The stored set is copied before removal, so the set returned by
                        // getBlacklist is not changed by this code.
                        Set<String> newBlacklist = new HashSet<>(blacklist);
                        newBlacklist.remove(packageName);

                        ActionRepository.saveBlacklist(null, key, newBlacklist, false);
                        // The key travels as the blacklist-title extra with the refresh action,
                        // telling the service which blacklist changed.
                        StringResolver.sendIntent(context, new Intent(context, AccessibleService.class).putExtra("eu.galsano.ubktouch.INTENT_EXTRA_BLACKLIST_TITLE", key).setAction("eu.galsano.accessibilityservice.action.ACTION_REFRESH_BLACKLIST"));

                        if(addBlacklistAppListener != null) {
                            // Position, title and package name are passed on; position and package
                            // name are what BlackListAppsPreference.restore takes to put the app
                            // back.
                            addBlacklistAppListener.onRemove(position, ((TextView)view.findViewById(R.id.app_title)).getText().toString(), (String)view.getTag());
                        }
                    } catch (IndexOutOfBoundsException ignored) { }
                } else {
                    if(addBlacklistAppListener != null && isClickable) {
                        addBlacklistAppListener.onClick();
                        // Cleared after the first request so repeated taps do not send it again
                        // before the caller re-enables the tile.
                        isClickable = false;
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class BlackListAppsViewHolder extends RecyclerView.ViewHolder {
        final TextView appTitle;
        final ImageView appIcon;
        final ImageView removeIcon;
        public BlackListAppsViewHolder(View view) {
            super(view);
            appTitle = view.findViewById(R.id.app_title);
            appIcon = view.findViewById(R.id.app_icon);
            removeIcon = view.findViewById(R.id.remove_icon);
        }
    }

    public void setApps(List<ResolvedAction> apps) {
        // Only swaps the reference; no notify call is made, so the caller must signal the change
        // for rows to redraw.
        this.apps = apps;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }
}
