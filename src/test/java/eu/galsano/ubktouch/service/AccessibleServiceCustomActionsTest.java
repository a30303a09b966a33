/*
 * Drives AccessibleServiceCustomActions under Robolectric by handing intents straight to
 * onStartCommand. Each test then checks the stored actions, the broadcasts and started services,
 * the dispatched gestures or the overlays. ACTION_RECORD_TOUCH_ACTION records touches, which are
 * grouped per package in bookActions and the PAPER_BOOK_ACTIONS setting. CUSTOM replays them when
 * the active window's root node carries the same package name, and RECORD lists the views found
 * under that root so the user can store the row tapped. Every test starts from an emptied Paper
 * book and a freshly connected service with actionNum 1, so no recorded action or setting carries
 * over between tests.
 */
package eu.galsano.ubktouch.service;

import static eu.galsano.ubktouch.AccessibilityHost.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.allyants.model.Action;

import eu.galsano.ubktouch.AccessibilityHost;
import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.R;
import eu.galsano.ubktouch.feedback.DialogFullScreen;

import io.paperdb.Paper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAccessibilityService;

@RunWith(RobolectricTestRunner.class)
public class AccessibleServiceCustomActionsTest
{
	/**
	 * Prefix shared by every action the service is sent; the suffix picks the command, such as
	 * CUSTOM, RECORD or HOME.
	 */
	static final String ACTION = "eu.galsano.accessibilityservice.action.";

	@Before
	public void clearSettings()
	{
		// Wipes the default Paper book before each test, so nothing stored by an earlier test,
		// such as recorded actions or a default action, is read back.
		Paper.book().destroy();
	}

	/**
	 * Builds a recorded touch that starts and ends on the same point and lasts 40 ms; tests change
	 * single extras on it to make long presses and drags.
	 */
	static Intent recordedTouch(String packageName, int x, int y)
	{
		return new Intent(ACTION + "ACTION_RECORD_TOUCH_ACTION")
				.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_PACKAGE_NAME", packageName)
				.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_START_X", x).putExtra("eu.galsano.ubktouch.INTENT_EXTRA_START_Y", y)
				.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_END_X", x).putExtra("eu.galsano.ubktouch.INTENT_EXTRA_END_Y", y)
				.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_DURATION", 40L);
	}

	static AccessibleServiceCustomActions connect() throws Exception
	{
		// AccessibilityHost.connect gives a service already connected, so overlays it adds can be
		// looked up through AccessibilityHost.overlays().
		AccessibleServiceCustomActions service = AccessibilityHost.connect(AccessibleServiceCustomActions.class);
		// the custom action being recorded, as RECORD or CUSTOM leave it
		service.actionNum = 1;
		return service;
	}

	/** Shows the app's screen as the active window and runs custom action 1 there. */
	static void runCustomAction(AccessibleServiceCustomActions service, String packageName) throws InterruptedException
	{
		// The root node's package name is what the service compares with the package an action was
		// recorded for.
		AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
		root.setPackageName(packageName);
		((ShadowAccessibilityService) shadowOf(service)).setRootInActiveWindow(root);
		// The action number 1 matches the actionNum set in connect, so the same custom action that
		// was recorded is the one run.
		service.onStartCommand(new Intent(ACTION + "CUSTOM").putExtra("eu.galsano.ubktouch.INTENT_EXTRA_NUM_ACTION", 1), 0, 1);
	}

	@Test
	public void aRecordedTouchIsStoredForItsAppAndBroadcast() throws Exception
	{
		// A single tap on the mail app should give one stored entry for that package, holding one
		// child touch.
		AccessibleServiceCustomActions service = connect();
		service.onStartCommand(recordedTouch("com.example.mail", 100, 200), 0, 1);

		ArrayList<Action> stored = UbkUtil.readSetting("PAPER_BOOK_ACTIONS");
		assertEquals(1, stored.size());
		assertEquals("com.example.mail", stored.get(0).getPackageName());
		Action touch = stored.get(0).getChildren().get(0);
		// A still 40 ms touch is expected to be stored as type 0, and the rectangle keeps its
		// start point, so left is the start x of 100.
		assertEquals(0, touch.getType());
		assertEquals(100, touch.getRect().left);
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Other parts of the app learn of the change through this broadcast, and the menu is
		// refreshed by a started service, so both are checked.
		assertTrue(broadcasts.stream().anyMatch(i -> i.getAction().equals("eu.galsano.ubktouch.setting.ACTION_CUSTOM_ACTIONS_UPDATED")));
		assertEquals(ACTION + "ACTION_UPDATE_MENU", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
	}

	@Test
	public void recordedTouchesAreClassifiedAsTapLongPressOrDrag() throws Exception
	{
		AccessibleServiceCustomActions service = connect();
		// Three touches for one app: a one-pixel move in 40 ms, a still touch held 600 ms, and a
		// drag from y 200 to y 600.
		service.onStartCommand(recordedTouch("com.example.mail", 100, 200).putExtra("eu.galsano.ubktouch.INTENT_EXTRA_END_X", 101), 0, 1);
		service.onStartCommand(recordedTouch("com.example.mail", 100, 200).putExtra("eu.galsano.ubktouch.INTENT_EXTRA_DURATION", 600L), 0, 1);
		service.onStartCommand(recordedTouch("com.example.mail", 100, 200).putExtra("eu.galsano.ubktouch.INTENT_EXTRA_END_Y", 600), 0, 1);
		// All three land under the first entry because they share a package, in the order they
		// were sent.
		List<Action> touches = service.bookActions.get(0).getChildren();
		// The test expects the three inputs above to give types 0, 1 and 6 in that order.
		assertEquals(0, touches.get(0).getType());
		assertEquals(1, touches.get(1).getType());
		assertEquals(6, touches.get(2).getType());
	}

	@Test
	public void aCustomActionOnItsAppsScreenDispatchesTheRecordedGesture() throws Exception
	{
		AccessibleServiceCustomActions service = connect();
		service.onStartCommand(recordedTouch("com.example.mail", 100, 200), 0, 1);
		runCustomAction(service, "com.example.mail");

		// The gesture can be dispatched after onStartCommand returns, so the list is polled up to
		// 50 times at 20 ms, about one second, before the size is checked.
		List<ShadowAccessibilityService.GestureDispatch> gestures = ((ShadowAccessibilityService) shadowOf(service)).getGesturesDispatched();
		for (int i = 0; i < 50 && gestures.isEmpty(); i++)
			Thread.sleep(20);
		assertEquals(1, gestures.size());
		RectF tap = new RectF();
		// Start and end are equal, so the stroke's bounds shrink to the single point 100, 200.
		gestures.get(0).description().getStroke(0).getPath().computeBounds(tap, true);
		assertEquals(new RectF(100, 200, 100, 200), tap);
	}

	@Test
	public void withNothingRecordedTheDefaultActionRuns() throws Exception
	{
		// With no touch recorded for action 1, CUSTOM falls back to the action stored here and
		// starts the service with ACTION plus HOME.
		UbkUtil.writeSetting("CUSTOM_ACTION_DEFAULT_ACTION_1", "HOME");
		AccessibleServiceCustomActions service = connect();
		runCustomAction(service, "com.example.mail");
		assertEquals(ACTION + "HOME", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
	}

	@Test
	public void unpaidAThirdAppIsRefusedWithItsDialog() throws Exception
	{
		AccessibleServiceCustomActions service = connect();
		// Three different packages are recorded; the test expects only the first two to be kept.
		service.onStartCommand(recordedTouch("com.example.mail", 100, 200), 0, 1);
		service.onStartCommand(recordedTouch("com.example.maps", 100, 200), 0, 1);
		service.onStartCommand(recordedTouch("com.example.game", 100, 200), 0, 1);
		// The refusal dialog is put up through the main looper, so it is run before checking.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, service.bookActions.size());
		// The refusal text is the string resource with the allowed count, 2, put in through
		// MessageFormat.
		String refusal = MessageFormat.format(service.getString(R.string.INTENT_EXTRA_TEXT_NOT_ALLOWED), 2);
		assertEquals(refusal, service.dialog.binding.titleText.getText().toString());
		assertTrue(AccessibilityHost.overlays().contains(service.dialog.dialogView));
	}

	@Test
	public void theFullScreenRecorderRecordsATapAndSendsIt() throws Exception
	{
		AccessibleServiceCustomActions service = connect();
		WindowManager windowManager = service.windowManager;
		// The recorder is built directly on the service's window manager for the mail app, and its
		// trigger view is expected as an overlay once the looper has run.
		DialogFullScreen recorder = new DialogFullScreen(service, windowManager, "com.example.mail", "Inbox", "");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AccessibilityHost.overlays().contains(recorder.triggerView));

		// A press at 120, 240 released at 121, 240, then Done, should send one
		// ACTION_RECORD_TOUCH_ACTION carrying both x values.
		recorder.triggerView.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 120, 240));
		recorder.triggerView.onTouchEvent(touch(MotionEvent.ACTION_UP, 121, 240));
		recorder.resultPanel.findViewById(R.id.btnDone).performClick();

		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Other services may be started first, so they are skipped until the record intent turns
		// up.
		while (!sent.getAction().equals(ACTION + "ACTION_RECORD_TOUCH_ACTION"))
			sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("com.example.mail", sent.getStringExtra("eu.galsano.ubktouch.INTENT_EXTRA_PACKAGE_NAME"));
		assertEquals(120, sent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_START_X", -1));
		assertEquals(121, sent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_END_X", -1));
	}

	@Test
	public void theLogsSaveCopiesItsLines() throws Exception
	{
		// With this setting on, running a custom action also puts up a log overlay.
		UbkUtil.writeSetting("SHOW_DEBUG_LOG_PREF", true);
		AccessibleServiceCustomActions service = connect();
		service.onStartCommand(recordedTouch("com.example.mail", 100, 200), 0, 1);
		runCustomAction(service, "com.example.mail");
		View log = null;
		// The log overlay shows up only after the action has run off the test thread, so up to 50
		// passes sleep 20 ms, run the main looper and look for an overlay holding logText.
		for (int i = 0; i < 50 && log == null; i++, Thread.sleep(20), shadowOf(Looper.getMainLooper()).idle())
			for (View overlay : AccessibilityHost.overlays())
				log = overlay.findViewById(R.id.logText) != null ? overlay : log;

		// The neutral button copies the log lines to the clipboard.
		log.findViewById(R.id.neutralButton).performClick();
		ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
		String saved = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
		assertTrue(saved, saved.startsWith(service.getString(R.string.matched) + ": "));
		// The copied text must start with the matched label and must not hold the default
		// Object.toString form of ActionLog entries.
		assertFalse(saved, saved.contains("ActionLog@"));
	}

	@Test
	public void recordWithNoTapCaughtListsTheFoundViewsAndATapStoresOne() throws Exception
	{
		AccessibleServiceCustomActions service = connect();
		AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
		root.setPackageName("com.example.mail");
		root.setClassName("android.widget.Button");
		// The text holds brackets, parentheses and wildcard signs, and the list row is expected to
		// show it unchanged between curly quotes.
		root.setText("Send (1) [a]+?*");
		root.setClickable(true);
		((ShadowAccessibilityService) shadowOf(service)).setRootInActiveWindow(root);
		service.onStartCommand(new Intent(ACTION + "RECORD").putExtra("eu.galsano.ubktouch.INTENT_EXTRA_NUM_ACTION", 1), 0, 1);
		// Idling 3 seconds of main-looper time lets the delayed work behind RECORD finish before
		// the dialog is looked at.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

		assertTrue(AccessibilityHost.overlays().contains(service.dialog.dialogView));
		ListView found = service.dialog.binding.contentContainer.findViewById(R.id.actionList);
		// Walks from the list up to the dialog's root layout, so a hidden parent would fail the
		// test even if the list itself is visible.
		for (View v = found; v != service.dialog.binding.rootLayout; v = (View) v.getParent())
			assertEquals(View.VISIBLE, v.getVisibility());
		assertEquals("Button \u201cSend (1) [a]+?*\u201d", ((TextView) found.getAdapter().getView(0, null, found)).getText().toString());
		// Tapping the first row stores the found view for the root node's package, keeping its
		// class name.
		found.performItemClick(null, 0, 0);
		assertEquals("com.example.mail", service.bookActions.get(0).getPackageName());
		assertEquals("android.widget.Button", service.bookActions.get(0).getChildren().get(0).getClassName());

		// Running the action now should click the stored node rather than dispatch a gesture, so
		// the root's performed actions are polled the same way.
		service.onStartCommand(new Intent(ACTION + "CUSTOM").putExtra("eu.galsano.ubktouch.INTENT_EXTRA_NUM_ACTION", 1), 0, 1);
		for (int i = 0; i < 50 && shadowOf(root).getPerformedActions().isEmpty(); i++)
			Thread.sleep(20);
		assertEquals(List.of(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(root).getPerformedActions());
	}

	@Test
	public void recordedViewsAreListedOnceAndATapStoresTheRowTapped() throws Exception
	{
		AccessibleServiceCustomActions service = connect();
		AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
		root.setPackageName("com.example.mail");
		// Two buttons share the text Send, so the list is expected to show it only once.
		for (String text : new String[]{"Send", "Send", "Archive"})
		{
			AccessibilityNodeInfo button = AccessibilityNodeInfo.obtain();
			button.setPackageName("com.example.mail");
			button.setClassName("android.widget.Button");
			button.setText(text);
			button.setClickable(true);
			shadowOf(root).addChild(button);
		}
		((ShadowAccessibilityService) shadowOf(service)).setRootInActiveWindow(root);
		service.onStartCommand(new Intent(ACTION + "RECORD").putExtra("eu.galsano.ubktouch.INTENT_EXTRA_NUM_ACTION", 1), 0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

		ListView found = service.dialog.binding.contentContainer.findViewById(R.id.actionList);
		// Three found buttons with two distinct texts give two rows.
		assertEquals(2, found.getAdapter().getCount());
		// Row order is not fixed by the test, so the row holding Archive is found before it is
		// tapped.
		int archive = String.valueOf(found.getAdapter().getItem(0)).contains("Archive") ? 0 : 1;
		found.performItemClick(null, archive, archive);
		assertEquals("Button \u201cArchive\u201d", service.bookActions.get(0).getChildren().get(0).toString());
	}
}
