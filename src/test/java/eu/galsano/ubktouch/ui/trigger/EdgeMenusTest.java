/*
 * Robolectric tests of the edge strips that the accessibility service puts on screen. They send
 * MotionEvents straight to a trigger's view and read which action intent the service started.
 * connect stores a slot for the left strip, one for its long press and one for the bottom strip,
 * then connects the service; triggers 0 and 2 are the left and bottom strips. A new style takes
 * effect when a RELOAD_TRIGGER_PREF intent for that side reaches onStartCommand; thickness or
 * colour take effect when their bare-key intent does. The wave test pauses the Choreographer, so
 * the springs advance one 16 ms frame per step.
 */
package eu.galsano.ubktouch.ui.trigger;

import static eu.galsano.ubktouch.AccessibilityHost.swipe;
import static eu.galsano.ubktouch.AccessibilityHost.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.WindowManager;

import eu.galsano.ubktouch.AccessibilityHost;
import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.service.AccessibleService;
import eu.galsano.ubktouch.ui.menu.Menu;
import eu.galsano.ubktouch.ui.menu.MenuBottom;
import eu.galsano.ubktouch.ui.menu.MenuBottomCurve;
import eu.galsano.ubktouch.ui.menu.MenuBottomNone;
import eu.galsano.ubktouch.ui.menu.MenuBottomPie;
import eu.galsano.ubktouch.ui.menu.MenuBottomWave;
import eu.galsano.ubktouch.ui.menu.MenuLeftRightCurve;
import eu.galsano.ubktouch.ui.menu.MenuLeftRightNone;
import eu.galsano.ubktouch.ui.menu.MenuLeftRightPie;
import eu.galsano.ubktouch.ui.menu.MenuLeftRightWave;

import io.paperdb.Paper;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class EdgeMenusTest
{
	static final String ACTION = "eu.galsano.accessibilityservice.action.";

	@Before
	public void clearSettings()
	{
		Paper.book().destroy();
	}

	private static AccessibleService connect() throws Exception
	{
		// Written before the service connects, because the triggers are built during connect and
		// the tests expect these slots and the bottom strip right away.
		UbkUtil.writeSetting("BOTTOM_EDGE_SWITCH_PREF", true);
		UbkUtil.writeSetting("LEFT_MENU_0", "BACK");
		UbkUtil.writeSetting("LEFT_SUB_MENU_0", "HOME");
		UbkUtil.writeSetting("BOTTOM_MENU_0", "EXEC_RECENTS");
		return AccessibilityHost.connect(AccessibleService.class);
	}

	@Test
	public void aTouchOnTheLeftStripAttachesItsMenuAndASwipeRunsTheSlot() throws Exception
	{
		AccessibleService service = connect();
		Trigger left = service.triggers[0];
		// The menu is created, attached and added as an overlay on the first touch down, not
		// before.
		left.view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 200));
		assertTrue(left.menu instanceof MenuLeftRightCurve);
		assertTrue(left.menu.attached);
		assertTrue(AccessibilityHost.overlays().contains(left.menu));

		// A swipe right from x 10 with no hold runs the first left slot, BACK.
		Intent action = swipe(left.view, 10, 200, 0, 100, 200, 250, 200);
		assertEquals(ACTION + "BACK", action.getAction());
	}

	@Test
	public void aLongPressRunsTheSubAction() throws Exception
	{
		AccessibleService service = connect();
		// The 800 turns the same swipe into a long press, which runs the sub-menu slot, HOME.
		Intent action = swipe(service.triggers[0].view, 10, 200, 800, 100, 200, 250, 200);
		assertEquals(ACTION + "HOME", action.getAction());
	}

	@Test
	public void aSwipeUpFromTheBottomStripRunsItsSlot() throws Exception
	{
		AccessibleService service = connect();
		Trigger bottom = service.triggers[2];
		// Starts 5 pixels above the window's bottom; the swipe goes 300 up.
		int y = bottom.windowManager.getCurrentWindowMetrics().getBounds().height() - 5;
		Intent action = swipe(bottom.view, 150, y, 0, 150, y - 100, 150, y - 300);
		// With no style stored, the bottom strip uses the curve menu, the same as style 1 in the
		// next test's table.
		assertTrue(bottom.menu instanceof MenuBottomCurve);
		assertEquals(ACTION + "EXEC_RECENTS", action.getAction());
	}

	@Test
	public void eachStyleCanBeChosenByItsSetting() throws Exception
	{
		AccessibleService service = connect();
		// Row is style + 1 and column is side / 2. Style -1 is None, 0 Pie, 1 Curve and 2 Wave;
		// side 0 picks the left-right class and side 2 the bottom one. For example, style 1 on
		// side 2 expects styles[2][1], MenuBottomCurve.
		Class<?>[][] styles = {{MenuLeftRightNone.class, MenuBottomNone.class}, {MenuLeftRightPie.class, MenuBottomPie.class},
				{MenuLeftRightCurve.class, MenuBottomCurve.class}, {MenuLeftRightWave.class, MenuBottomWave.class}};
		for (int style = -1; style <= 2; style++)
		{
			UbkUtil.writeSetting("CHOOSE_UI_PREF0", style);
			UbkUtil.writeSetting("CHOOSE_UI_PREF2", style);
			for (int side : new int[]{0, 2})
			{
				// Writing the setting changes nothing by itself. This intent makes the service
				// rebuild that side's menu, and idling runs the rebuild.
				service.onStartCommand(new Intent(ACTION + "RELOAD_TRIGGER_PREF" + side), 0, 1);
				shadowOf(Looper.getMainLooper()).idle();
				Menu menu = service.triggers[side].menu;
				assertEquals(styles[style + 1][side / 2], menu.getClass());
			}
		}
		// the wave builds its waves and runs its slot like the others
		Intent action = swipe(service.triggers[0].view, 10, 200, 0, 100, 200, 250, 200);
		assertEquals(ACTION + "BACK", action.getAction());
	}

	@Test
	public void aThicknessOrColourSentAsItsIntentChangesTheStrip() throws Exception
	{
		AccessibleService service = connect();
		Trigger left = service.triggers[0];
		// The thickness is sent with the setting key as the action and the width in the value
		// extra; the strip window becomes exactly 80 wide.
		service.onStartCommand(new Intent("EDGE_THICKNESS_PREF0").putExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", 80), 0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(80, ((WindowManager.LayoutParams) left.view.getLayoutParams()).width);

		service.onStartCommand(new Intent("EDGE_COLOR_PREF0").putExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", 0xFF00FF00), 0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The service stores the colour as well as applying it.
		assertEquals(0xFF00FF00, (int) UbkUtil.readSetting("EDGE_COLOR_PREF0", 0));
		// The strip background is a BitmapDrawable whose tint sits in private framework fields,
		// read here by reflection: mBitmapState, then its mTint list, whose default colour must be
		// the one sent.
		Object state = field(BitmapDrawable.class, "mBitmapState").get(left.view.getBackground());
		assertEquals(0xFF00FF00, ((ColorStateList) field(state.getClass(), "mTint").get(state)).getDefaultColor());
	}

	private static Field field(Class<?> type, String name) throws Exception
	{
		// getDeclaredField sees only fields declared by that exact class, so the caller passes the
		// class that holds the field, here the state's runtime class.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/** Swipes from (x, y) by (dx, dy) in 15 steps, one a frame, gives how far out the selected wave is drawn at the last frame, then lifts. */
	private static float waveSwipe(Trigger trigger, float x, float y, float dx, float dy)
	{
		// The down creates the menu, so the MenuBottomWave check after it sees the new menu.
		trigger.view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
		// Robolectric puts every window at the screen's top: the bottom menu is told where its edge is, as on a phone
		if (trigger.menu instanceof MenuBottomWave)
			trigger.menu.setCenterY(trigger.windowManager.getCurrentWindowMetrics().getBounds().height());
		// Each of the 15 moves is followed by 16 ms of clock, one frame of the paused
		// Choreographer, so the springs step once per move. A 150-pixel swipe moves 10 pixels a
		// step.
		for (int i = 1; i <= 15; i++)
		{
			trigger.view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, x + dx * i / 15, y + dy * i / 15));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
		Menu menu = trigger.menu;
		// Distance of the selected wave, at menu.index, from the menu centre toward the screen.
		// For the bottom menu it is the centre y minus the spring's y; for the left menu it is the
		// spring's x minus the centre x. It is read before the up, which ends the gesture and
		// starts the slot's action.
		float out = menu instanceof MenuBottomWave
				? menu.center.y - (float) ((MenuBottomWave) menu).waves.get(menu.index).ySpring.getCurrentValue()
				: (float) ((MenuLeftRightWave) menu).waves.get(menu.index).xSpring.getCurrentValue() - menu.center.x;
		trigger.view.onTouchEvent(touch(MotionEvent.ACTION_UP, x + dx, y + dy));
		return out;
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void withSpringsWaveMenusFollowTheFingerOutOfTheEdge() throws Exception
	{
		// frames come at 60 Hz as the clock goes, not at once
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		// Style 2 is the wave on both strips, so the casts in waveSwipe hold.
		UbkUtil.writeSetting("CHOOSE_UI_PREF0", 2);
		UbkUtil.writeSetting("CHOOSE_UI_PREF2", 2);
		AccessibleService service = connect();
		// A 150-pixel swipe must pull the wave more than 100 pixels out, and the lift then runs
		// BACK.
		assertTrue(waveSwipe(service.triggers[0], 5, 200, 150, 0) > 100);
		assertEquals(ACTION + "BACK", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());

		Trigger bottom = service.triggers[2];
		int y = bottom.windowManager.getCurrentWindowMetrics().getBounds().height() - 5;
		assertTrue(waveSwipe(bottom, 150, y, 0, -150) > 100);
		assertEquals(ACTION + "EXEC_RECENTS", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
	}

	@Test
	public void aTouchNearTheBottomMenusCentreIsAtTheCentre() throws Exception
	{
		AccessibleService service = connect();
		// The touch down creates the bottom menu, and its centre is then set by hand so that
		// toPolar gets known input.
		service.triggers[2].view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 150, 600));
		MenuBottom bottom = (MenuBottom) service.triggers[2].menu;
		bottom.center.set(300, 1000);
		// toPolar's y is the distance from the centre. (300, 500) is straight 500 above (300,
		// 1000), giving 500, while (350, 950) is about 70.7 away and comes out as 0.
		assertEquals(0, bottom.toPolar(350, 950).y, 0);
		assertEquals(500, bottom.toPolar(300, 500).y, 0.01);
	}
}
