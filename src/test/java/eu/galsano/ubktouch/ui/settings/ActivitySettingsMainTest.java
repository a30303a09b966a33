/*
 * Robolectric tests that drive ActivitySettingsMain as a user would and check three things: which
 * fragment sits in the settings container, what UbkUtil has stored, and which intents the page
 * queued for services. Each test launches the activity and clicks preferences or RecyclerView
 * rows. It then calls page again, because a click replaces the fragment through the main looper.
 * Tests that need the accessibility service connect AccessibleService through AccessibilityHost
 * and replay the queued intents into it with deliver. After that, the service's triggers and
 * overlays can be inspected. The Paper book is wiped before every test, so stored settings start
 * at their defaults.
 */
package eu.galsano.ubktouch.ui.settings;

import static eu.galsano.ubktouch.AccessibilityHost.swipe;
import static eu.galsano.ubktouch.AccessibilityHost.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allyants.model.Action;

import eu.galsano.ubktouch.AccessibilityHost;
import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.R;
import eu.galsano.ubktouch.service.AccessibleService;
import eu.galsano.ubktouch.ui.intro.ActivityTuto;
import eu.galsano.ubktouch.ui.menu.MenuCursor;
import eu.galsano.ubktouch.ui.menu.MenuLeftRightCurve;
import eu.galsano.ubktouch.ui.menu.MenuLeftRightPie;

import io.paperdb.Paper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ActionRepository;
import unnamed.CustomActionFragment;
import unnamed.EdgeSettingsFragment;
import unnamed.PermissionSettingsFragment;

/**
 * At Robolectric's default density, 400dp is 400 pixels wide, so the right-strip swipes at x 395
 * start next to the right edge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ActivitySettingsMainTest
{
	/**
	 * Prefix of the actions the page and the service send to run something. Bare setting keys such
	 * as MAX_TIME_BETWEEN_ACTION_AND_SUBACTION_PREF are sent without it, and nextService uses that
	 * to pass them over.
	 */
	static final String ACTION = "eu.galsano.accessibilityservice.action.";

	@Before
	public void clearSettings()
	{
		// Wipes every stored setting so that no test sees another's writes;
		// aFreshLaunchOpensTheTutorialUntilItIsDone depends on starting with nothing stored.
		Paper.book().destroy();
	}

	private static ActivitySettingsMain launch()
	{
		// setup takes the activity through create, start, resume and visible, so its first page is
		// already queued when this returns.
		return Robolectric.buildActivity(ActivitySettingsMain.class).setup().get();
	}

	private static PreferenceFragmentCompat page(ActivitySettingsMain activity)
	{
		// Idles first so that any fragment transaction queued by an earlier click commits, and the
		// fragment found is the current page.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
		// Lays the page out at 400 by 4000 pixels. A RecyclerView only creates child views for
		// rows that fit after layout, so without this getChildAt would return null. The tall
		// height lets every row of the lists exist.
		page.requireView().measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		page.requireView().layout(0, 0, 400, 4000);
		// Throws ClassCastException if the container holds a fragment that is not a preference
		// page.
		return (PreferenceFragmentCompat) page;
	}

	/** The next action the page sent to a service (settings it forwards and its state requests are passed over). */
	private static Intent nextService()
	{
		// Each call takes one intent from the shadow's queue of started services, in order, so a
		// later call starts after it. A matching intent must still be queued, because the null an
		// empty queue gives makes getAction throw.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		while (!intent.getAction().startsWith(ACTION) || intent.getAction().endsWith("REQUEST_STATE") || intent.getAction().endsWith("ON_LOAD_MAIN"))
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		return intent;
	}

	/** Hands what the page sent to the main service over to it, as Android does once the service runs. */
	private static void deliver(AccessibleService service)
	{
		// Drains the whole queue, so nothing queued before this call is left for a later
		// nextService. Intents for other services are dropped, not replayed.
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
			if (AccessibleService.class.getName().equals(intent.getComponent().getClassName()))
				service.onStartCommand(intent, 0, 1);
		// Runs what onStartCommand posted to the main looper, such as adding or removing overlays,
		// before the test checks them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theServiceSwitchFollowsTheService() throws Exception
	{
		SwitchPreferenceCompat running = page(launch()).findPreference("START_SERVICE_PREF");
		// The switch follows the service's answer, not the click: with no service connected, the
		// click leaves it off.
		running.performClick();
		assertFalse("no service answers", running.isChecked());

		// Connected only after the first click. That click's intent is still queued, and deliver
		// hands it over now, which turns the switch on.
		AccessibleService service = AccessibilityHost.connect(AccessibleService.class);
		deliver(service);
		assertTrue(running.isChecked());
		assertTrue(AccessibilityHost.overlays().contains(service.triggers[0].view));
		// Each toggle queues a new intent, and the switch and the trigger overlay change only once
		// deliver has passed it to the service.
		running.performClick();
		deliver(service);
		assertFalse(running.isChecked());
		assertTrue(AccessibilityHost.overlays().isEmpty());
		running.performClick();
		deliver(service);
		assertTrue(running.isChecked());
		assertTrue(AccessibilityHost.overlays().contains(service.triggers[0].view));
	}

	@Test
	public void aFreshLaunchOpensTheTutorialUntilItIsDone()
	{
		ActivitySettingsMain first = launch();
		// With the store empty after clearSettings, the first launch starts ActivityTuto.
		assertEquals(ActivityTuto.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		// what the tutorial's Done stores
		ActionRepository.apply(ActionRepository.edit(first));
		// Once the edit is applied, a second launch starts no activity, so getNextStartedActivity
		// gives null.
		assertNull(shadowOf(launch()).getNextStartedActivity());
	}

	@Test
	public void unpaidALockedActionShowsTheFullVersionAlertAndNoPage() throws Exception
	{
		AccessibleService service = AccessibilityHost.connect(AccessibleService.class);
		ActivitySettingsMain activity = launch();
		RecyclerView actionsList = page(activity).requireView().findViewById(R.id.list_actions);
		// Row 1 of the actions list is a locked action while PremiumChecker reports unpaid.
		actionsList.getChildAt(1).findViewById(R.id.menu_action_container).performClick();
		// The alert is shown by the service, so it appears only once the queued intent is
		// delivered.
		deliver(service);
		// No page was opened: the container still holds the main fragment.
		assertTrue(page(activity) instanceof ActivitySettingsMain.MainSettingsFragment);
		assertEquals(activity.getString(R.string.play_store_alert), service.dialog.binding.titleText.getText().toString());
		assertTrue(AccessibilityHost.overlays().contains(service.dialog.dialogView));
	}

	@Test
	public void thePermissionsPageOpensWithItsRows()
	{
		ActivitySettingsMain activity = launch();
		page(activity).findPreference("PERMISSIONS_PAGE").performClick();
		PreferenceFragmentCompat permissions = page(activity);
		assertTrue(permissions instanceof PermissionSettingsFragment);
		Preference accessibility = permissions.findPreference("ACCESSIBLITY_PERMISSION_PREF");
		// In a fresh test environment, this row's summary is the denied text.
		assertEquals(activity.getString(R.string.permission_denied), accessibility.getSummary().toString());
		for (String row : new String[]{"SECURE_PERMISSION_PREF", "ROOT_PERMISSION_SWITCH_PREF", "KEEP_ACCESSIBLITY_PERMISSION_RUNNING_PREF", "SHIZUKU_PERMISSION_SWITCH_PREF"})
			assertTrue(row, permissions.findPreference(row).isVisible());
	}

	@Test
	public void theCustomActionPageListsItsActionsAndLocksThosePastTheUnpaidLimit()
	{
		// Four actions are stored: three app groups of type 0 with one child each, then one of
		// type 1. The category count of 3 shows that only the three groups become rows.
		ArrayList<Action> actions = new ArrayList<>();
		for (String app : new String[]{"com.example.a", "com.example.b", "com.example.c"})
		{
			Action group = new Action(0, app, app);
			group.addChild(new Action(0, app, "", "", new Rect(10, 10, 10, 10), 50, 0, 0));
			actions.add(group);
		}
		actions.add(new Action(1, "com.example.other", "com.example.other"));
		UbkUtil.writeSetting("PAPER_BOOK_ACTIONS", actions);

		ActivitySettingsMain activity = launch();
		RecyclerView actionsList = page(activity).requireView().findViewById(R.id.list_actions);
		actionsList.getChildAt(0).findViewById(R.id.menu_action_container).performClick();
		PreferenceFragmentCompat page = page(activity);
		assertTrue(page instanceof CustomActionFragment);
		PreferenceCategory apps = page.findPreference("CUSTOM_ACTION_MANAGER_CATEGORY");
		assertEquals(3, apps.getPreferenceCount());
		// A row past the unpaid limit shows summary_allr_unavailable formatted with 2. The first
		// two groups keep their package names as summaries, and the third gets the locked text.
		String locked = MessageFormat.format(activity.getString(R.string.summary_allr_unavailable), 2);
		assertEquals("com.example.a", apps.getPreference(0).getSummary().toString());
		assertEquals("com.example.b", apps.getPreference(1).getSummary().toString());
		assertEquals(locked, apps.getPreference(2).getSummary().toString());
	}

	@Test
	public void theSeekBarSettingIsStoredAndSentToTheServices()
	{
		ActivitySettingsMain activity = launch();
		RecyclerView actionsList = page(activity).requireView().findViewById(R.id.list_actions);
		// Row 0 opens the page holding the delay seek bar, which starts at progress 8.
		actionsList.getChildAt(0).findViewById(R.id.menu_action_container).performClick();
		SeekBar delay = page(activity).requireView().findViewById(R.id.seekbar);
		assertEquals(8, delay.getProgress());
		delay.setProgress(10);
		// setProgress alone does not call onStopTrackingTouch, which is where the page stores and
		// sends the value, so the test calls it as the end of a drag would.
		shadowOf(delay).getOnSeekBarChangeListener().onStopTrackingTouch(delay);

		// Progress 10 is stored as 600, and the same number is sent to the services.
		assertEquals(600, (int) UbkUtil.readSetting("MAX_TIME_BETWEEN_ACTION_AND_SUBACTION_PREF", 0));
		// The value is sent with the bare setting key as the intent action and the number in the
		// INTENT_EXTRA_VALUE extra; intents queued earlier are skipped.
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		while (!sent.getAction().equals("MAX_TIME_BETWEEN_ACTION_AND_SUBACTION_PREF"))
			sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(600, sent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", 0));
	}

	@Test
	public void theEdgesListShowsOneTilePerEnabledEdge()
	{
		UbkUtil.writeSetting("BOTTOM_EDGE_SWITCH_PREF", true);
		UbkUtil.writeSetting("RIGHT_EDGE_SWITCH_PREF", false);
		// With bottom on and right off, the adapter holds two tiles, and the 4000-pixel layout
		// makes both of them children.
		RecyclerView edges = page(launch()).requireView().findViewById(R.id.list_edges_left);
		assertEquals(2, edges.getAdapter().getItemCount());
		assertEquals(2, edges.getChildCount());
	}

	@Test
	public void removingABlacklistedAppUpdatesTheListTheSettingAndTellsTheService()
	{
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.game";
		game.applicationInfo = new android.content.pm.ApplicationInfo();
		game.applicationInfo.packageName = game.packageName;
		// Installing the package lets the page's PackageManager find the blacklisted app.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
		UbkUtil.writeSetting("APPS_BLACKLISTED_PREF", Collections.singleton("com.example.game"));

		ActivitySettingsMain activity = launch();
		RecyclerView apps = page(activity).requireView().findViewById(R.id.list_edges);
		// Two rows with one app blacklisted; clicking row 1 removes the app, so row 1 is the app.
		assertEquals(2, apps.getAdapter().getItemCount());
		apps.getChildAt(1).performClick();

		assertEquals(1, apps.getAdapter().getItemCount());
		assertTrue(((Set<?>) UbkUtil.readSetting("APPS_BLACKLISTED_PREF", Collections.emptySet())).isEmpty());
		// nextService skips the bare-key and state-request intents to reach the call that tells
		// the service to reload this blacklist.
		Intent told = nextService();
		assertEquals(ACTION + "ACTION_REFRESH_BLACKLIST", told.getAction());
		assertEquals("APPS_BLACKLISTED_PREF", told.getStringExtra("eu.galsano.ubktouch.INTENT_EXTRA_BLACKLIST_TITLE"));
	}

	/** Chooses a value of a list setting as its dialog does. */
	private static void choose(PreferenceFragmentCompat page, String key, String value)
	{
		ListPreference list = page.findPreference(key);
		// callChangeListener runs the page's listener, which stores and forwards the choice.
		// setValue alone would not call it, and a false return leaves the value unchanged, as the
		// dialog would.
		if (list.callChangeListener(value))
			list.setValue(value);
	}

	/** Taps the tile of an edge on the main page and gives the page it opens. */
	private static EdgeSettingsFragment openEdge(ActivitySettingsMain activity, int edge)
	{
		RecyclerView edges = page(activity).requireView().findViewById(R.id.list_edges_left);
		// Each tile's menu_container is tagged with its edge number: 0, 1 and 2 match the trigger
		// indices used for the left, right and bottom strips. If no tile carries the number,
		// nothing is clicked, and the cast of the still-shown main page throws.
		for (int i = 0; i < edges.getChildCount(); i++)
			if (Integer.valueOf(edge).equals(edges.getChildAt(i).findViewById(R.id.menu_container).getTag()))
				edges.getChildAt(i).findViewById(R.id.menu_container).performClick();
		return (EdgeSettingsFragment) page(activity);
	}

	@Test
	public void anEdgesTileOpensItsPageAndTheStripTakesItsChoicesAtOnce() throws Exception
	{
		UbkUtil.writeSetting("BOTTOM_EDGE_SWITCH_PREF", true);
		UbkUtil.writeSetting("CHOOSE_UI_PREF0", 2);
		AccessibleService service = AccessibilityHost.connect(AccessibleService.class);
		ActivitySettingsMain activity = launch();
		EdgeSettingsFragment left = openEdge(activity, 0);
		// The stored int style 2 appears as the list value "2" when the edge page opens.
		assertEquals("2", ((ListPreference) left.findPreference("CHOOSE_UI_PREF0")).getValue());
		choose(left, "CHOOSE_UI_PREF0", "1");
		choose(left, "LEFT_MENU_0", "HOME");
		choose(left, "LEFT_SUB_MENU_1", "BACK");
		// All three choices reach the service in one deliver, and the style is read back as the
		// int 1 even though the list holds strings.
		deliver(service);
		assertEquals(1, (int) UbkUtil.readSetting("CHOOSE_UI_PREF0", 0));
		assertTrue(service.triggers[0].menu instanceof MenuLeftRightCurve);
		// A swipe with 0 as its third number runs HOME from LEFT_MENU_0. The same swipe with 800
		// there is a long press and runs BACK from LEFT_SUB_MENU_1.
		assertEquals(ACTION + "HOME", swipe(service.triggers[0].view, 10, 200, 0, 100, 150, 250, 50).getAction());
		assertEquals(ACTION + "BACK", swipe(service.triggers[0].view, 10, 200, 800, 100, 250, 250, 350).getAction());

		choose(left, "CHOOSE_UI_PREF0", "0");
		deliver(service);
		// The pie menu is created on the touch down, so its class is checked between down and up;
		// the up ends the gesture before the next step.
		service.triggers[0].view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 200));
		assertTrue(service.triggers[0].menu instanceof MenuLeftRightPie);
		service.triggers[0].view.onTouchEvent(touch(MotionEvent.ACTION_UP, 10, 200));

		SeekBar thickness = left.requireView().findViewById(R.id.seekbar);
		thickness.setProgress(10);
		// Thickness progress 10 makes the strip window 60 pixels wide once delivered.
		shadowOf(thickness).getOnSeekBarChangeListener().onStopTrackingTouch(thickness);
		deliver(service);
		assertEquals(60, ((WindowManager.LayoutParams) service.triggers[0].view.getLayoutParams()).width);
		choose(left, "CHOOSE_UI_PREF0", "3");
		deliver(service);
		// Style "3" gives the cursor menu.
		assertTrue(service.triggers[0].menu instanceof MenuCursor);
		// Back returns to the main page so that the next edge tile can be tapped.
		activity.onBackPressed();
		assertTrue(page(activity) instanceof ActivitySettingsMain.MainSettingsFragment);

		choose(openEdge(activity, 1), "RIGHT_MENU_0", "EXEC_RECENTS");
		deliver(service);
		// Starts at x 395 on the right strip and moves left, toward the screen.
		assertEquals(ACTION + "EXEC_RECENTS", swipe(service.triggers[1].view, 395, 200, 0, 300, 200, 150, 200).getAction());
		activity.onBackPressed();
		choose(openEdge(activity, 2), "BOTTOM_MENU_0", "EXEC_OPEN_NOTIFICATIONS");
		deliver(service);
		// The bottom swipe starts 5 pixels above the bottom of the window bounds and moves up 300.
		int y = service.triggers[2].windowManager.getCurrentWindowMetrics().getBounds().height() - 5;
		assertEquals(ACTION + "EXEC_OPEN_NOTIFICATIONS", swipe(service.triggers[2].view, 150, y, 0, 150, y - 100, 150, y - 300).getAction());

		// RESTART rebuilds the triggers, yet the right slot still runs EXEC_RECENTS, so the choice
		// does not live only in the old trigger.
		service.onStartCommand(new Intent(ACTION + "RESTART"), 0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ACTION + "EXEC_RECENTS", swipe(service.triggers[1].view, 395, 200, 0, 300, 200, 150, 200).getAction());
	}
}
