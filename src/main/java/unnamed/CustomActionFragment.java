/*
 * Shows, under CUSTOM_ACTION_MANAGER_CATEGORY, the repository actions whose action number equals
 * actionIndex, plus two default-action preferences whose titles and icon depend on that index.
 * refreshActionsList reconciles the category with ActionRepository. It drops keyless rows whose
 * package is gone and adds rows for new packages, with an icon read from a file cache or looked up
 * and then written to it. It shows a placeholder when the category ends up empty. It runs on
 * creation, on every resume and on every key change. refreshIconAction draws the default action's
 * icon and summary from the action string stored under a given key.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.allyants.model.Action;

import eu.galsano.preference.R;
import eu.galsano.ubktouch.UbkUtil;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomActionFragment extends BaseSettingsFragment {

    /**
     * Zero-based number of the action slot this screen edits, read from the PREFERENCES_ID_ACTION
     * argument in onCreate and shown to the user as actionIndex + 1.
     */
    public int actionIndex;

    /**
     * Launcher activities from a PackageManager query, fetched on the first icon miss and then
     * kept for the life of the fragment, so apps installed later are not found until a new
     * fragment is made.
     */
    public List launcherActivities = null;

    public final RefreshListener changeListener = new RefreshListener(this);

    /**
     * preferencesNameIndex becomes actionIndex through the PREFERENCES_ID_ACTION key, while
     * nameKey goes straight onto the field rather than into the bundle.
     */
    public static CustomActionFragment newInstance(
            int preferencesResId,
            String preferencesName,
            int preferencesNameIndex,
            String preferencesRootKey,
            String nameKey
    ) {
        // Stash the resources IDs in the bundle.
        Bundle args = new Bundle();
        args.putInt("PREFERENCES_RES_ID", preferencesResId);
        args.putString("PREFERENCES_ROOT_KEY", preferencesRootKey);
        args.putInt("PREFERENCES_ID_ACTION", preferencesNameIndex);
        args.putString("PREFERENCES_NAME", preferencesName);

        CustomActionFragment fragment = new CustomActionFragment();
        fragment.nameKey = nameKey;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any key change, whatever the key, triggers a full reconcile of the action list.
     */
    @Override
    public final void onKeyChanged(String key) {
        refreshActionsList();
    }

    @Override
    public final void onCreatePreferences() {

        refreshActionsList();

        Preference prefDefault = findPreference("CUSTOM_ACTION_DEFAULT_ACTION");

        if (prefDefault != null) {
            // The format gets the one-based slot number, so actionIndex 0 is shown as 1.
            prefDefault.setTitle(String.format(getString(R.string.custom_action_default), actionIndex + 1));
            prefDefault.setOnPreferenceChangeListener(changeListener);
            // The stored action for this slot lives under a key suffixed with the index, e.g.
            // CUSTOM_ACTION_DEFAULT_ACTION_2 for actionIndex 2.
            refreshIconAction("CUSTOM_ACTION_DEFAULT_ACTION_" + actionIndex);

            // The integer tells this listener apart from the app-action one below, which is built
            // with 1.
            PreferenceClickListener clickListener = new PreferenceClickListener(this, prefDefault, 0);
            prefDefault.setOnPreferenceClickListener(clickListener);
        }


        // Pref app action
        Preference prefAppAction = findPreference("APP_ACTION_DEFAULT_ACTION");
        if (prefAppAction != null) {
            prefAppAction.setTitle(String.format(getString(R.string.custom_action_default_action), actionIndex + 1));
            prefAppAction.setOnPreferenceChangeListener(changeListener);
            PreferenceClickListener clickListener = new PreferenceClickListener(this, prefAppAction, 1);
            prefAppAction.setOnPreferenceClickListener(clickListener);
        }
    }

    public final void refreshActionsList() {

        Logger.forTag("UBK_FragmentSettingsCA").log("refreshCustomActionsList");
        PreferenceCategory cat = (PreferenceCategory) findPreference("CUSTOM_ACTION_MANAGER_CATEGORY");

        // Without the category in the current hierarchy there is nothing to reconcile.
        if (cat == null) {
            return;
        }

        // The category's size bounds the loops below, which index it through cat.getPreference(i).

        // load actions
        ArrayList<Action> actions = ActionRepository.getActions("PAPER_BOOK_ACTIONS");

        // sort on order
        Collections.sort(actions);

        // prepare a map of the current actions in repository
        HashMap<Integer, Action> actionsMap = new HashMap<>();

        // k is an action's rank among this slot's actions in sorted order. For sorted actions
        // numbered 1, 0, 0, 1, 0 and actionIndex 0, the three matches get keys 0, 1 and 2. These
        // ranks become display order and decide the premium lock.
        int k = 0;
        for (Action a : actions) {
            if (a.getNumAction() == actionIndex) {
                actionsMap.put(k, a);
                k++;
            }
        }

        // get premium status
        boolean premium = PremiumChecker.isPremium();

        // Remove preferences that no longer exist
        ArrayList<Preference> toRemove = new ArrayList<>();

        // Rows made by this method have no key and carry the package name as summary, so keyed
        // preferences are never removed here. A keyless row stays only while some action of this
        // slot has that package name, so the empty-list placeholder is dropped on the next
        // refresh.
        for (int i = 0; i < cat.getPreferenceCount(); i++) {
            if (cat.getPreference(i).getKey() == null) {
                String summaryString = cat.getPreference(i).getSummary().toString();

                boolean find = false;
                for (Map.Entry<Integer, Action> a : actionsMap.entrySet()) {
                    if (a.getValue().getPackageName().equals(summaryString)) {
                        find = true;
                        break;
                    }
                }

                if (!find) {
                    toRemove.add(cat.getPreference(i));
                }
            }
        }

        if (toRemove.size() > 0) {
            for (Preference t : toRemove) {
                cat.removePreference(t);
            }
        }


        // Remove duplicates
        HashMap<Integer, Action> clean = new HashMap<>();

        // for each new element if it's not in clean map
        for (Map.Entry<Integer, Action> a : actionsMap.entrySet()) {

            // An action counts as already shown when any keyless row's summary equals its package
            // name; only actions with no such row go into clean, so kept rows are not added twice.
            boolean find = false;
            for (int i = 0; i < cat.getPreferenceCount(); i++) {

                if (cat.getPreference(i).getKey() == null) {
                    String summaryString = cat.getPreference(i).getSummary().toString();

                    if (a.getValue().getPackageName().equals(summaryString)) {
                        find = true;
                        break;
                    }

                }


            }
            if (!find) {
                clean.put(a.getKey(), a.getValue());
            }

        }

        // With ordering-as-added off, each row's setOrder rank decides its position, so new ranks
        // slot in among the rows kept from earlier refreshes.
        cat.setOrderingAsAdded(false);

        // then for each relevant new pref to add
        for (Map.Entry<Integer, Action> a : clean.entrySet()) {

            Preference p = new Preference(context, null);
            p.setOrder(a.getKey());
            // Without premium only ranks 0 and 1 show their package name, as the service runs two
            // apps. From the third entry on,
            // the summary is the unavailable message, so the next refresh removes the entry and
            // adds it again.
            p.setTitle(a.getValue().getAppName());

            // check restriction
            if (!premium && a.getKey() >= 2) {
                // lock action
                p.setSummary(MessageFormat.format(context.getString(R.string.summary_allr_unavailable), 2));
            } else {
                p.setSummary(a.getValue().getPackageName());
            }

            cat.addPreference(p);

            ActionClickListener clickListener = new ActionClickListener(this, a, 25);
            p.setOnPreferenceClickListener(clickListener);

            // Icons are cached as one file per package name in the icons cache directory; a hit is
            // read from disk, a miss goes through the lookups below.
            File dir = StringResolver.getCacheDir(context, "icons");
            File destPath = new File(dir.getPath(), a.getValue().getPackageName());

            if (destPath.exists()) {
                Drawable d = IconUtils.loadFromPath(context, destPath.getPath(), iconSize, iconSize);
                Logger.forTag("UBK_FragmentSettingsCA").log("refreshCustomActionsList 1 iconsize %s %s", iconSize, a.getValue().getPackageName());
                p.setIcon(
                        IconUtils.resize(
                                d,
                                context,
                                iconSize,
                                iconSize
                        )
                );
            } else {
                Drawable d = null;

                // cache the launchers for reuse
                if (launcherActivities == null) {

                    Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    PackageManager pacman = context.getPackageManager();
                    launcherActivities = pacman.queryIntentActivities(mainIntent, 0);
                }

                final List<ResolveInfo> launchers = launcherActivities;
                String pkg = a.getValue().getPackageName();

                for (ResolveInfo info : launchers) {

                    if (info == null) {
                        continue;
                    }

                    ApplicationInfo app = info.activityInfo.applicationInfo;

                    // Only an enabled app with a matching package gives its icon; null entries are
                    // skipped above.
                    if (app != null && app.packageName.equals(pkg) && app.enabled) {
                        d = app.loadIcon(context.getPackageManager());
                        break;
                    }
                }

                // if no launcher icon was found try to get a cached version of this icon
                if (d == null) {

                    // For packages with no enabled launcher activity, the in-memory IconCache is
                    // tried first, then IconUtils.loadAppIcon.
                    CachedIcon c = IconCache.getCached(a.getValue().getPackageName());
                    if (c != null) {
                        d = c.icon;
                    } else {
                        d = IconUtils.loadAppIcon(context, new AppIconSource(a.getValue().getPackageName()), "icons", iconSize, false);
                    }
                }

                if (d != null) {
                    // Writing the found icon to destPath lets the next refresh take the file
                    // branch and skip the lookups.
                    FileUtils.saveBitmap(UbkUtil.toBitmap(d), destPath);

                    BitmapDrawable resized = IconUtils.resize(d, context, iconSize, iconSize);
                    Logger.forTag("UBK_FragmentSettingsCA").log("refreshCustomActionsList 2 iconsize %s", iconSize);
                    p.setIcon(
                            IconUtils.resize(
                                    resized,
                                    context,
                                    iconSize,
                                    iconSize
                            )
                    );

                } else {

                    Logger.forTag("UBK_FragmentSettingsCA").log("refreshCustomActionsList 3 iconsize %s", iconSize);
                    // When every lookup fails nothing is written, so the lookups run again on the
                    // next refresh.
                    p.setIcon(R.drawable.ic_icons_android);
                }
            }

        }
        // Checked after removals and additions, so the placeholder appears only when no row of any
        // kind remains.
        if (cat.getPreferenceCount() == 0) {

            Preference p = new Preference(context, null);
            p.setSummary(getString(R.string.summary_no_buttons_configured));
            p.setOnPreferenceClickListener(new RefreshListener(this));
            cat.addPreference(p);
        }

    }


    /**
     * Always updates CUSTOM_ACTION_DEFAULT_ACTION, whatever destinationKey is; a missing value
     * reads as NONE. A resolved icon is tinted only when isTintable allows. Failing that, app and
     * shortcut actions, spotted by substrings in the stored string, keep their own colours and
     * show the name. Every other action is tinted and shows its label.
     */
    public final void refreshIconAction(String destinationKey) {

        Preference prefDefault = findPreference("CUSTOM_ACTION_DEFAULT_ACTION");
        if (prefDefault != null) {

            String setting_default = mPref.getString(destinationKey, "NONE");

            ResolvedAction resolvedAction = ActionResolver.resolve(context, setting_default, false);
            Drawable icon = StringResolver.resolveIcon(context, resolvedAction, false);

            if (icon != null) {
                BitmapDrawable resized =
                        IconUtils.resize(
                                icon,
                                context,
                                iconSize,
                                iconSize
                        );
                Logger.forTag("UBK_FragmentSettingsCA").log("refreshIconAction 1 iconsize %s", iconSize);
                BitmapDrawable finalIcon = IconUtils.resize(
                        resized,
                        context,
                        iconSize,
                        iconSize
                );
                prefDefault.setIcon(finalIcon);

                if (StringResolver.isTintable(finalIcon)) {
                    prefDefault.getIcon().setTint(context.getColor(R.color.icons_tint));
                } else {
                    prefDefault.getIcon().setColorFilter(null);
                }
                prefDefault.setSummary(resolvedAction.getName());


            } else {

                if (setting_default.contains("APP_INFO_")
                        || setting_default.contains("APPLICATION_WITH_SHORTCUT_INFO_")
                        || setting_default.contains("SHORTCUT_INFO_")) {
                    Drawable drawable = IconUtils.loadResolvedIcon(
                            context,
                            resolvedAction
                    );

                    // If no drawable loads, the previous icon stays but the summary is still
                    // updated.
                    if (drawable != null) {
                        BitmapDrawable resized = IconUtils.resize(
                                drawable,
                                context,
                                iconSize,
                                iconSize
                        );
                        Logger.forTag("UBK_FragmentSettingsCA").log("refreshIconAction 2 iconsize %s", iconSize);
                        prefDefault.setIcon(
                                IconUtils.resize(
                                        resized,
                                        context,
                                        iconSize,
                                        iconSize
                                )
                        );
                        prefDefault.getIcon().setColorFilter(null);
                    }
                    prefDefault.setSummary(resolvedAction.getName());

                } else {

                    Drawable drawable = IconUtils.loadResolvedIcon(
                            context,
                            resolvedAction
                    );
                    if (drawable != null) {

                        BitmapDrawable resized = IconUtils.resize(
                                drawable,
                                context,
                                iconSize,
                                iconSize
                        );
                        Logger.forTag("UBK_FragmentSettingsCA").log("refreshIconAction 3 iconsize %s %s", iconSize, resolvedAction.getLabel());
                        prefDefault.setIcon(
                                IconUtils.resize(
                                        resized,
                                        context,
                                        iconSize,
                                        iconSize
                                )
                        );
                        prefDefault.getIcon().setTint(context.getColor(R.color.icons_tint));
                    }
                    prefDefault.setSummary(resolvedAction.getLabel());
                }
            }
        }
    }

    /**
     * Only request code 13 with RESULT_OK is handled: the returned data URI, as a string, is used
     * as the key whose action icon is redrawn. Other codes and cancelled results do nothing.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {

                case 13: {
                    if (data.getData() != null) {
                        String destinationKey = data.getData().toString();
                        refreshIconAction(destinationKey);
                    }
                }
                break;

                default:
                    break;
            }
        }
    }

    /**
     * actionIndex is set before super.onCreate, so anything run from the superclass call already
     * sees it; missing arguments leave it at 0.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            actionIndex = getArguments().getInt("PREFERENCES_ID_ACTION");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Rebuilding on every resume picks up actions added or removed while another screen was shown.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshActionsList();
    }
}
