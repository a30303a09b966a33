/*
 * Hosts every settings page in settings_container, and onCreate puts the main page there on a
 * fresh start and may launch the tutorial. The main page shows AccessibleService's broadcast state
 * in its switch. It turns edges on or off by storing each edge's switch key and sending that key
 * as an intent action. It adds apps to the blacklist through a chooser dialog, and each page it
 * opens replaces it and goes on the back stack.
 */
package eu.galsano.ubktouch.ui.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.SwitchPreferenceCompat;

import java.util.List;

import eu.galsano.preference.AddBlacklistAppListener;
import eu.galsano.preference.AddEdgesListener;
import eu.galsano.preference.AppSettings;
import eu.galsano.preference.BlackListAppsPreference;
import eu.galsano.preference.EdgesListPreference;
import eu.galsano.preference.MenuActionsPreference;
import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.R;
import eu.galsano.ubktouch.model.preferences.MenuPref;
import eu.galsano.ubktouch.service.AccessibleService;
import eu.galsano.ubktouch.ui.intro.ActivityTuto;

import unnamed.ActionRepository;
import unnamed.ActionResolver;
import unnamed.BaseSettingsFragment;
import unnamed.CustomActionFragment;
import unnamed.EdgeSettingsFragment;
import unnamed.PermissionSettingsFragment;
import unnamed.PremiumChecker;
import unnamed.SecurePermissionFragment;
import unnamed.StringResolver;

/**
 * The launcher: the main settings page (the service switch, the edges, the apps without edges,
 * the custom actions and the entries of the permission pages), hosting each page it opens.
 */
public class ActivitySettingsMain extends AppCompatActivity
{
	/**
	 * Prefix for commands to AccessibleService, completed by a suffix such as START or
	 * REQUEST_STATE.
	 */
	static final String ACTION = "eu.galsano.accessibilityservice.action.";

	/** The main settings page. */
	public static class MainSettingsFragment extends BaseSettingsFragment implements AddEdgesListener, AddBlacklistAppListener
	{
		/** Sets the service switch to the state that the service broadcasts. */
		private final BroadcastReceiver serviceState = new BroadcastReceiver()
		{
			// Only the two actions registered in onResume reach here, so a LAUNCHED action checks
			// the switch and the STOPPED one clears it.
			@Override
			public void onReceive(Context context, Intent intent)
			{
				((SwitchPreferenceCompat) findPreference("START_SERVICE_PREF")).setChecked(intent.getAction().endsWith("LAUNCHED"));
			}
		};

		public MainSettingsFragment()
		{
			setArguments(pageArguments(R.xml.settings_main));
		}

		/** While the page is shown its switch follows the service, which is asked for its state. */
		@Override
		public void onResume()
		{
			super.onResume();
			// The receiver is registered in onResume and removed in onPause, so it lives only
			// while the page shows; unregistering a receiver that was never registered throws, so
			// the two calls must stay paired.
			IntentFilter filter = new IntentFilter("eu.galsano.ubktouch.setting.ACTION_SERVICE_LAUNCHED");
			filter.addAction("eu.galsano.ubktouch.setting.ACTION_SERVICE_STOPPED");
			context.registerReceiver(serviceState, filter, Context.RECEIVER_NOT_EXPORTED);
			// Both requests go out after registration, so the service's reply to REQUEST_STATE is
			// not missed.
			StringResolver.sendIntent(context, new Intent(context, AccessibleService.class).setAction(ACTION + "SHOULD_START_ON_LOAD_MAIN"));
			StringResolver.sendIntent(context, new Intent(context, AccessibleService.class).setAction(ACTION + "REQUEST_STATE"));
		}

		@Override
		public void onPause()
		{
			super.onPause();
			context.unregisterReceiver(serviceState);
		}

		@Override
		public void onCreatePreferences()
		{
			// The change value is cast to Boolean, which a switch preference gives; returning
			// false keeps the tap from flipping the switch itself.
			findPreference("START_SERVICE_PREF").setOnPreferenceChangeListener((preference, on) -> {
				UbkUtil.writeSetting("APP_IS_RUNNING", on);
				StringResolver.sendIntent(context, new Intent(context, AccessibleService.class).setAction(ACTION + ((Boolean) on ? "START" : "STOP")));
				// the switch changes when the service says it started or stopped
				return false;
			});
			((EdgesListPreference) findPreference("EDGES_LIST_PREF")).setAddEdgesListener(this);
			((BlackListAppsPreference) findPreference("APPS_BLACKLISTED_PREF")).setAddBlacklistAppListener(this);
			// the actions dimmed for an unpaid user only tell that they come with the full version
			((MenuActionsPreference) findPreference("MENU_ACTIONS_PREF")).setAdvancedSettingsActionsListener(num -> {
				// Action 0 opens for everyone; other numbers need isPremium, otherwise only
				// ACTION_ALERT_PLAYSTORE is sent.
				if (num != 0 && !PremiumChecker.isPremium())
					StringResolver.sendIntent(context, new Intent(context, AccessibleService.class).setAction(ACTION + "ACTION_ALERT_PLAYSTORE"));
				else
					open(CustomActionFragment.newInstance(R.xml.settings_custom_action, PREFERENCES_NAME, num, null, "CUSTOM_ACTION"));
			});
			page("PERMISSIONS_PAGE", PermissionSettingsFragment.class, R.xml.settings_permissions);
			page("SECURE_PERMISSION_PAGE", SecurePermissionFragment.class, R.xml.settings_secure);
		}

		private void page(String key, Class<? extends BaseSettingsFragment> page, int preferences)
		{
			findPreference(key).setOnPreferenceClickListener(preference -> {
				// The factory builds the page class by name, and its arguments must carry the XML
				// id, since BaseSettingsFragment reads them when it creates the preferences and a
				// page without them fails there.
				Fragment fragment = getParentFragmentManager().getFragmentFactory().instantiate(context.getClassLoader(), page.getName());
				fragment.setArguments(pageArguments(preferences));
				open(fragment);
				return true;
			});
		}

		void open(Fragment page)
		{
			// replace keeps one page in the container, and the back stack lets Back return to the
			// page that opened this one.
			getParentFragmentManager().beginTransaction().replace(R.id.settings_container, page).addToBackStack(null).commit();
		}

		private void setEdge(int edge, boolean on)
		{
			// The switch key is both the stored setting and the intent action, with the state as
			// INTENT_EXTRA_VALUE; the list tile is refreshed last.
			UbkUtil.writeSetting(MenuPref.SWITCH_KEYS[edge], on);
			StringResolver.sendIntent(context, new Intent(context, AccessibleService.class).setAction(MenuPref.SWITCH_KEYS[edge])
					.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", on));
			((EdgesListPreference) findPreference("EDGES_LIST_PREF")).refresh();
		}

		/** A tapped edge opens its page. */
		@Override
		public void onClick(int idTrigger)
		{
			open(EdgeSettingsFragment.newInstance(idTrigger));
		}

		@Override
		public void onRemove(int idTrigger)
		{
			setEdge(idTrigger, false);
		}

		/** Turns on the first edge that is off. */
		@Override
		public void onClickAdd()
		{
			// Tries edges 0, 1, 2 in order: with 0 and 1 on, edge 2 is turned on; with all three
			// on, nothing changes.
			for (int edge = 0; edge < 3; edge++)
				if (!new MenuPref(edge).getBoolean(AppSettings.EDGE_SWITCH))
				{
					setEdge(edge, true);
					return;
				}
		}

		/** Chooses an installed app to take the edges away from. */
		@Override
		public void onClick()
		{
			BlackListAppsPreference blacklist = findPreference("APPS_BLACKLISTED_PREF");
			List<String> apps = UbkUtil.launcherPackages(context);
			// labels keeps the order of apps, so which indexes both lists in the click handler.
			String[] labels = new String[apps.size()];
			for (int i = 0; i < labels.length; i++)
				labels[i] = ActionResolver.resolve(context, apps.get(i), false).getName();
			// Picking an app and cancelling both dismiss the dialog, which makes the blacklist
			// tile clickable again.
			new AlertDialog.Builder(context).setTitle(R.string.title_blacklist).setItems(labels, (dialog, which) -> {
				ActionRepository.addToBlacklist(context, apps.get(which), blacklist.getKey());
				// The service is told the key of the list that changed, then the tile redraws.
				StringResolver.sendIntent(context, new Intent(context, AccessibleService.class).setAction(ACTION + "ACTION_REFRESH_BLACKLIST")
						.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_BLACKLIST_TITLE", blacklist.getKey()));
				blacklist.refresh();
			}).setOnDismissListener(dialog -> blacklist.setClickable(true)).show();
		}

		/** The tile already took the app off the list and told the service. */
		@Override
		public void onRemove(int position, String title, String packageName)
		{
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		UbkUtil.applyLanguage(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_main);
		// After recreation the fragment manager restores the page stack itself, so the main page
		// is added only on a fresh start; the tutorial check uses the same test, so a rotation
		// does not reopen it.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, new MainSettingsFragment()).commit();
		// until the tutorial is done, a fresh start opens it
		if (savedInstanceState == null && !ActionRepository.getBoolean(AppSettings.TUTO_DONE))
			startActivity(new Intent(this, ActivityTuto.class));
	}
}
