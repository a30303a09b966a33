/*
 * Checks ActivityAdbGrantHelp: its list of four help steps with their titles and buttons, the link
 * opened by the third step's button, the toolbar title and up navigation, and that destroying the
 * activity detaches the list's adapter.
 */
package eu.galsano.ubktouch.ui.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import eu.galsano.ubktouch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ActivityAdbGrantHelpTest
{
	@Test
	public void showsTheFourStepsAndTheThirdStepsButtonOpensItsLink()
	{
		ActivityAdbGrantHelp activity = Robolectric.buildActivity(ActivityAdbGrantHelp.class).setup().get();
		// The RecyclerView is measured and laid out by hand at 1080 by 10000 pixels, tall enough
		// for every step to become a child view.
		activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
		activity.recyclerView.layout(0, 0, 1080, 10000);

		assertEquals(4, activity.recyclerView.getChildCount());
		int[] questions = {R.string.faq_developer_options_title, R.string.faq_usb_debugging_title, R.string.faq_adb_command_title, R.string.faq_restart_title};
		for (int i = 0; i < 4; i++)
			assertEquals(activity.getString(questions[i]), ((TextView) activity.recyclerView.getChildAt(i).findViewById(R.id.faq_question)).getText().toString());
		// The last step has no button, while the third has exactly one.
		assertEquals(0, ((ViewGroup) activity.recyclerView.getChildAt(3).findViewById(R.id.faq_buttons)).getChildCount());

		ViewGroup thirdStepButtons = activity.recyclerView.getChildAt(2).findViewById(R.id.faq_buttons);
		assertEquals(1, thirdStepButtons.getChildCount());
		thirdStepButtons.getChildAt(0).performClick();
		// The button opens the guide link with ACTION_VIEW, so the started activity's data must
		// equal the link resource.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(activity.getString(R.string.faq_adb_guide_url), started.getDataString());
	}

	@Test
	public void theToolbarShowsTheTitleAndUpClosesTheScreenAndDestroyLetsGoOfTheAdapter()
	{
		ActivityController<ActivityAdbGrantHelp> controller = Robolectric.buildActivity(ActivityAdbGrantHelp.class).setup();
		ActivityAdbGrantHelp activity = controller.get();
		Toolbar toolbar = activity.findViewById(R.id.toolbar_layout);
		assertEquals(activity.getString(R.string.title_adb_grant_help), toolbar.getTitle().toString());
		assertTrue(toolbar.getNavigationIcon() != null);
		// Home is the up button's item id; handling it returns true and finishes the activity.
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		assertTrue(activity.isFinishing());
		controller.destroy();
		// After destroy the list no longer holds its adapter.
		assertEquals(null, activity.recyclerView.getAdapter());
	}
}
