/*
 * A preference row that lists the apps on the blacklist stored under its key and lets the user add
 * or remove them through BlackListAppsAdapter. Each bind reads the stored set again and builds a
 * new list and adapter, so refresh, which asks for a rebind, picks up stored changes. restore
 * inserts into the same list object the adapter removes from, so the positions the adapter reports
 * line up with it.
 */
package eu.galsano.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.action.model.MenuActionNative;
import eu.galsano.ubktouch.model.CustomApplicationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import unnamed.ActionRepository;
import unnamed.IconUtils;
import unnamed.ResolvedAction;
import unnamed.StringResolver;
import androidx.preference.PreferenceViewHolder;

public class BlackListAppsPreference extends AdvancedPreference {
    private BlackListAppsAdapter mAdapter;
    /**
     * Handed to the adapter at bind, so it must be set before the row is bound to reach the
     * current adapter.
     */
    private AddBlacklistAppListener addBlacklistAppListener;
    /**
     * Rebuilt on each bind with the add tile at position 0 and app entries after it; null until
     * the first bind.
     */
    private ArrayList<ResolvedAction> blackListedAppsList = null;

    public BlackListAppsPreference(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public BlackListAppsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public BlackListAppsPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, 0);
    }

    public BlackListAppsPreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public void init(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes) {
        // Each constructor calls this after super, so every instance uses the blacklist layout.
        setLayoutResource(R.layout.black_list_apps_layout);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        View view = holder.itemView;
        // The row itself takes no taps or focus, leaving them to the tiles inside its list.
        view.setClickable(false);
        view.setFocusable(false);

        RecyclerView recyclerView = view.findViewById(R.id.list_edges);

        Set<String> blacklist = ActionRepository.getBlacklist(getKey(), new HashSet<>());
        blackListedAppsList = new ArrayList<>();
        blackListedAppsList.add(MenuActionNative.FAKE);
        ArrayList<ResolvedAction> rawAppsList = new ArrayList<>();
        // Packages whose application info cannot be found are skipped; the rest get icons sized to
        // 36dp.
        for (String packageName : blacklist) {
            CustomApplicationInfo appInfo = StringResolver.getApplicationInfo(getContext(), packageName);
            if (appInfo != null) {
                ResolvedAction app = IconUtils.buildIcon(getContext(), appInfo, UbkUtil.dpToPx(36), false);
                rawAppsList.add(app);
            }
        }
        // Only the app entries are sorted, which keeps the add tile first.
        Collections.sort(rawAppsList);
        blackListedAppsList.addAll(rawAppsList);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        // The tiles start at the row's start; a layout manager that differs is laid out again
        if (flexboxLayoutManager.getJustifyContent() != JustifyContent.FLEX_START) {
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            flexboxLayoutManager.requestLayout();
        }
        recyclerView.setLayoutManager(flexboxLayoutManager);

        mAdapter = new BlackListAppsAdapter(addBlacklistAppListener, blackListedAppsList, getKey());

        recyclerView.setAdapter(mAdapter);
    }

    public void refresh() {
        // notifyChanged leads to a rebind, which reloads the stored blacklist and rebuilds the
        // adapter.
        notifyChanged();
    }

    public void restore(int position, String packageName, String key) {
        // -1 means there is no position to restore to.
        if(position == -1) return;
        CustomApplicationInfo appInfo = StringResolver.getApplicationInfo(getContext(), packageName);
        // Must run after a bind, since the list and adapter are set there; the app goes back in at
        // its old position before it is added to storage again.
        ResolvedAction app = IconUtils.buildIcon(getContext(), appInfo, UbkUtil.dpToPx(36), false);
        blackListedAppsList.add(position, app);
        mAdapter.notifyItemInserted(position);
        ActionRepository.addToBlacklist(getContext(), packageName, key);
    }

    public void setAddBlacklistAppListener(AddBlacklistAppListener addBlacklistAppListener) {
        this.addBlacklistAppListener = addBlacklistAppListener;
    }

    public void setClickable(boolean clickable) {
        if(mAdapter != null) {
            // Does nothing before the first bind, when no adapter exists yet.
            mAdapter.setClickable(clickable);
        }
    }
}
