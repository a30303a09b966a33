/*
 * Checks ActivityTuto, the intro built from AppIntro slides: the broadcast that opens it once the
 * accessibility service is enabled, the order of slides, and how Next waits on the permission
 * slide until the service shows up in the secure settings. It also covers Done storing TUTO_DONE
 * and restarting the service on destroy, the confirmation before Skip, and not reopening
 * accessibility settings on return to the volume slide. Settings are wiped before each test.
 */
package eu.galsano.ubktouch.ui.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.appintro.AppIntroFragment;

import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.R;

import io.paperdb.Paper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AccessibilityPermissionSlide;
import unnamed.EdgeSwitchSlide;
import unnamed.FinalSlide;
import unnamed.VolumeSlide;

@RunWith(RobolectricTestRunner.class)
public class ActivityTutoTest
{
	static final String ACTION = "eu.galsano.accessibilityservice.action.";

	@Before
	public void clearSettings()
	{
		Paper.book().destroy();
	}

	private static void enableTheService()
	{
		// The enabled services list holds this component name, which the tutorial reads to decide
		// the permission is given.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
				"eu.galsano.ubktouch/eu.galsano.ubktouch.service.AccessibleService");
	}

	@Test
	public void aServiceJustEnabledStartsTheTutorial()
	{
		// Enabling the service is announced with this broadcast, whose value names the service,
		// and the tutorial is started with the same action.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ACCESSIBILITY_PERMISSIONS_JUST_ENABLED")
				.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", "AccessibleService"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ActivityTuto.class.getName(), started.getComponent().getClassName());
		assertEquals("ACCESSIBILITY_PERMISSIONS_JUST_ENABLED", started.getAction());
	}

	@Test
	public void nextMovesThroughTheSlidesAndWaitsForTheAccessibilityService()
	{
		ActivityTuto tuto = Robolectric.buildActivity(ActivityTuto.class).setup().get();
		// Opening the tutorial first starts the service with RESET_TUTO.
		assertEquals(ACTION + "RESET_TUTO", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
		assertTrue(tuto.currentSlide() instanceof AppIntroFragment);

		tuto.nextButton.performClick();
		assertTrue(tuto.currentSlide() instanceof AccessibilityPermissionSlide);
		tuto.nextButton.performClick();
		// Without the service enabled, Next stays on the permission slide.
		assertTrue(tuto.currentSlide() instanceof AccessibilityPermissionSlide);

		enableTheService();
		tuto.nextButton.performClick();
		assertTrue(tuto.currentSlide() instanceof EdgeSwitchSlide);
		// Reaching the edge slide turns on the left edge setting and titles the window with the
		// slide number 1.
		assertTrue(UbkUtil.readSetting("LEFT_EDGE_SWITCH_PREF", false));
		assertEquals(tuto.getString(R.string.tuto_slide_title_format, "1"), tuto.getTitle().toString());
	}

	@Test
	public void doneStoresTheTutorialAsDoneAndRestartsTheService()
	{
		enableTheService();
		ActivityController<ActivityTuto> controller = Robolectric.buildActivity(ActivityTuto.class).setup();
		ActivityTuto tuto = controller.get();
		// With the service already enabled, three presses of Next reach the final slide.
		tuto.nextButton.performClick();
		tuto.nextButton.performClick();
		tuto.nextButton.performClick();
		assertTrue(tuto.currentSlide() instanceof FinalSlide);

		tuto.doneButton.performClick();
		assertTrue(UbkUtil.readSetting("TUTO_DONE", false));
		assertTrue(tuto.isFinishing());
		// Earlier started services are cleared so only those started by destroy are searched for
		// RESTART.
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		controller.destroy();
		Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		while (!restart.getAction().equals(ACTION + "RESTART"))
			restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	@Test
	public void skipAsksBeforeLeaving()
	{
		ActivityTuto tuto = Robolectric.buildActivity(ActivityTuto.class).setup().get();
		tuto.skipButton.performClick();
		AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(question.isShowing());
		assertEquals(tuto.getString(R.string.tuto_skip_title), ((TextView) question.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
		// Skip only asks at first; the activity finishes once the positive button is pressed and
		// the looper has run.
		assertTrue(!tuto.isFinishing());

		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tuto.isFinishing());
	}

	@Test
	public void comingBackToTheVolumeSlideDoesNotOpenTheSettingsAgain()
	{
		ActivityTuto tuto = Robolectric.buildActivity(ActivityTuto.class).setup().get();
		VolumeSlide volume = new VolumeSlide();
		// The volume slide is added by hand and announced as the current slide, which opens the
		// accessibility settings once.
		tuto.getSupportFragmentManager().beginTransaction().add(volume, "volume").commitNow();
		tuto.onSlideChanged(null, volume);
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(tuto).getNextStartedActivity().getAction());

		// Getting the window focus back after returning from settings must not open them again.
		tuto.onWindowFocusChanged(true);
		assertNull(shadowOf(tuto).getNextStartedActivity());
	}
}
