/*
 * Connects AccessibleService under Robolectric and checks how its intents, accessibility events
 * and system broadcasts show, hide and move the two side strips. It also checks the global
 * actions, a dialog's timeout, the quick settings tile and drawn gestures. The send helper
 * delivers an intent and then runs the main looper, because the service does its overlay changes
 * through posted work. The strips helper counts the horizontal trigger views of both sides among
 * the host's overlays, so 2 means both strips are up and 0 means none. Each test starts with an
 * emptied Paper book.
 */
package eu.galsano.ubktouch.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.os.Looper;
import android.service.quicksettings.Tile;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import eu.galsano.ubktouch.AccessibilityHost;
import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.R;
import eu.galsano.ubktouch.ui.menu.cursor.CardinalCurve;
import eu.galsano.ubktouch.ui.trigger.TriggerLeft;
import eu.galsano.ubktouch.ui.trigger.TriggerRight;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccessibleServiceTest
{
	static final String ACTION = "eu.galsano.accessibilityservice.action.";

	@Before
	public void clearSettings()
	{
		// Empties the stored settings, so a blacklist or running flag from an earlier test is not
		// seen.
		Paper.book().destroy();
	}

	static void send(AccessibilityService service, Intent intent)
	{
		// The flags and start id of 0 and 1 are the same for every call in these tests.
		service.onStartCommand(intent, 0, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static long strips()
	{
		List<View> overlays = AccessibilityHost.overlays();
		// Only the horizontal trigger views are counted, so other overlays the service adds never
		// change the result.
		return overlays.stream().filter(v -> v instanceof TriggerLeft.HorizontalTriggerView || v instanceof TriggerRight.HorizontalTriggerView).count();
	}

	@Test
	public void theStripsAppearOnConnectAndGoOnStop() throws Exception
	{
		AccessibleService service = AccessibilityHost.connect(AccessibleService.class);
		assertEquals(2, strips());
		// Connecting marks the app as running in settings, and STOP clears the mark along with the
		// strips.
		assertTrue(UbkUtil.readSetting("APP_IS_RUNNING", false));

		send(service, new Intent(ACTION + "STOP"));
		assertEquals(0, strips());
		assertFalse(UbkUtil.readSetting("APP_IS_RUNNING", true));

		// START with the value extra set to true brings both strips back.
		send(service, new Intent(ACTION + "START").putExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", true));
		assertEquals(2, strips());
	}

	@Test
	public void aGlobalActionIsPerformedAndAFailedOneToasts() throws Exception
	{
		AccessibleService service = AccessibilityHost.connect(AccessibleService.class);
		send(service, new Intent(ACTION + "BACK"));
		send(service, new Intent(ACTION + "HOME"));
		// Each global action intent is expected to map to the matching AccessibilityService global
		// action, in the order sent.
		assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_HOME),
				shadowOf(service).getGlobalActionsPerformed());

		// no window to paste into
		send(service, new Intent(ACTION + "PASTE_CLIPBOARD"));
		// PASTE_CLIPBOARD fails here, and the failure is shown as the action_failed toast.
		assertEquals(service.getString(R.string.action_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aBlacklistedAppHidesTheStripsAndAnotherBringsThemBack() throws Exception
	{
		UbkUtil.writeSetting("APPS_BLACKLISTED_PREF", Collections.singleton("com.example.game"));
		AccessibleService service = AccessibilityHost.connect(AccessibleService.class);

		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
		event.setPackageName("com.example.game");
		// The window change is not handled in place; the service starts itself with an APP_SWITCH
		// intent, which the test takes and delivers.
		service.onAccessibilityEvent(event);
		Intent appSwitch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ACTION + "APP_SWITCH", appSwitch.getAction());
		send(service, appSwitch);
		assertEquals(0, strips());

		// Switching to an app not on the blacklist shows both strips again.
		send(service, new Intent(ACTION + "APP_SWITCH").putExtra("eu.galsano.ubktouch.INTENT_EXTRA_PACKAGE_NAME", "com.example.mail"));
		assertEquals(2, strips());
	}

	/** Turns the screen off and on, as the system broadcasts it, and gives the strips shown then. */
	static long screenOffAndOn()
	{
		// Sending through the application reaches the service's registered receiver once the main
		// looper runs; the strips must be gone while the screen is off.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, strips());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idle();
		return strips();
	}

	@Test
	public void turningTheScreenOnBringsBackOnlyTheStripsThatTurningItOffTookDown() throws Exception
	{
		UbkUtil.writeSetting("APPS_BLACKLISTED_PREF", Collections.singleton("com.example.game"));
		AccessibleService service = AccessibilityHost.connect(AccessibleService.class);
		// With a normal app in front, turning the screen on restores both strips.
		assertEquals(2, screenOffAndOn());

		// The blacklisted game already took the strips down, so turning the screen on must not
		// bring them back.
		send(service, new Intent(ACTION + "APP_SWITCH").putExtra("eu.galsano.ubktouch.INTENT_EXTRA_PACKAGE_NAME", "com.example.game"));
		assertEquals(0, screenOffAndOn());

		send(service, new Intent(ACTION + "APP_SWITCH").putExtra("eu.galsano.ubktouch.INTENT_EXTRA_PACKAGE_NAME", "com.example.mail"));
		// After STOP the strips stay down across the screen cycle as well.
		send(service, new Intent(ACTION + "STOP"));
		assertEquals(0, screenOffAndOn());
	}

	/**
	 * Static so that the method the service calls by reflection reads the height the test sets.
	 */
	static int keyboardHeight;

	/** What the input method manager answers for the keyboard's height. */
	public static int keyboardHeight()
	{
		return keyboardHeight;
	}

	@Test
	public void theSideStripsMoveAboveTheKeyboardAndBackOnceItHides() throws Exception
	{
		AccessibleService service = AccessibilityHost.connect(AccessibleService.class);
		// The service gets the keyboard height by calling this method through reflection, so the
		// test controls the answer through keyboardHeight.
		service.inputWindowHeightMethod = AccessibleServiceTest.class.getMethod("keyboardHeight");
		keyboardHeight = 200;
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
		// A window change from the soft input window class makes the service read the height and
		// raise the first strip by it, 200 here.
		event.setClassName("android.inputmethodservice.SoftInputWindow");
		service.onAccessibilityEvent(event);
		assertEquals(200, service.triggers[0].layoutParams.y);

		keyboardHeight = 0;
		// Once the height reads 0, a second of looper time lets the service check again and put
		// the strip back at y 0.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(0, service.triggers[0].layoutParams.y);
	}

	@Test
	public void theNotStartedAlertShowsAndGoesAfterItsTime() throws Exception
	{
		AccessibleService service = AccessibilityHost.connect(AccessibleService.class);
		send(service, new Intent(ACTION + "ACTION_ALERT_ACCESSIBILITY_NOT_STARTED"));
		assertTrue(AccessibilityHost.overlays().contains(service.dialog.dialogView));
		assertEquals(service.getString(R.string.accessibility_not_started), service.dialog.binding.messageView.getText().toString());
		// Eight seconds of looper time are enough for the alert to take itself down, so no main
		// dialog view is left.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(8));
		assertFalse(AccessibilityHost.overlays().stream().anyMatch(v -> v instanceof eu.galsano.ubktouch.feedback.DialogMain.MainDialogView));
	}

	@Test
	public void theTutorialsResetTakesTheStripsDownAndItsRestartBringsThemBack() throws Exception
	{
		AccessibleService service = AccessibilityHost.connect(AccessibleService.class);
		// RESET_TUTO takes both strips down and RESTART puts them back.
		send(service, new Intent(ACTION + "RESET_TUTO"));
		assertEquals(0, strips());
		send(service, new Intent(ACTION + "RESTART"));
		assertEquals(2, strips());
	}

	@Test
	public void theTileShowsAndTogglesTheServiceState() throws Exception
	{
		AccessibleService service = AccessibilityHost.connect(AccessibleService.class);
		UbkTileService tile = Robolectric.setupService(UbkTileService.class);
		// The tile reads the service state when it starts listening, so it is called again after
		// each change.
		tile.onStartListening();
		assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());

		tile.onClick();
		// The tile click does not stop the service itself; it starts the service with STOP, which
		// the test delivers.
		Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ACTION + "STOP", stop.getAction());
		send(service, stop);
		tile.onStartListening();
		assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
	}

	@Test
	public void aDrawnPathOfSeveralPointsIsDispatched() throws Exception
	{
		AccessibleService service = AccessibilityHost.connect(AccessibleService.class);
		// Three points with times 0, 20 and 40 are sent with DRAW and should be dispatched as one
		// gesture.
		ArrayList<CardinalCurve.CurvePoint> points = new ArrayList<>(List.of(new CardinalCurve.CurvePoint(10, 10, 0),
				new CardinalCurve.CurvePoint(50, 60, 20), new CardinalCurve.CurvePoint(90, 10, 40)));
		send(service, new Intent(ACTION + "DRAW").putParcelableArrayListExtra("eu.galsano.ubktouch.INTENT_EXTRA_POINTS", points));
		assertEquals(1, shadowOf(service).getGesturesDispatched().size());
	}
}
