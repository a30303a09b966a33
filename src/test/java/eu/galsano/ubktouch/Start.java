/*
 * Runs as one Robolectric test whose output is printed, not asserted. The launcher's follow-up
 * intent is captured before the services connect, and that screen is built only after they do, so
 * it sees them enabled. A missing launcher activity is reported and the rest still runs.
 */
package eu.galsano.ubktouch;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The start command (README): Robolectric stands in for Android. It opens the launcher activity
 * from its launcher intent, connects the accessibility services declared in the manifest as
 * Android does once the user has enabled them, opens the screen that the launcher started (the
 * tutorial on a first launch), then prints the screens' texts and the overlay windows that the
 * services added.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Intent opened = null;
		if (launch == null)
			System.out.println("No launcher activity in the manifest.");
		else
		{
			// setup() drives the activity through create, start and resume and makes it visible,
			// so its views exist for printing.
			Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
			System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
			printTexts(activity.getWindow().getDecorView(), "  ");
			// Takes the activity that the launcher started during setup, or null if it started
			// none.
			opened = Shadows.shadowOf(activity).getNextStartedActivity();
		}

		// Limited to this app's package, so only services declared in its own manifest are found
		// and connected.
		Intent bind = new Intent(AccessibilityService.SERVICE_INTERFACE).setPackage(context.getPackageName());
		for (ResolveInfo service : context.getPackageManager().queryIntentServices(bind, 0))
		{
			AccessibilityHost.connect(Class.forName(service.serviceInfo.name).asSubclass(AccessibilityService.class));
			System.out.println("Connected accessibility service " + service.serviceInfo.name);
		}

		if (opened != null)
		{
			Activity next = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
			System.out.println("Screen of " + next.getClass().getSimpleName() + ", opened by the launcher:");
			printTexts(next.getWindow().getDecorView(), "  ");
		}

		System.out.println("Overlay windows:");
		for (View view : AccessibilityHost.overlays())
		{
			WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
			// One line per window, for example "  a.b.Strip 40x600 at 0,200 gravity 0x5", with "
			// (hidden)" appended when the view is not VISIBLE.
			System.out.println("  " + view.getClass().getName() + " " + params.width + "x" + params.height + " at " + params.x + "," + params.y
					+ " gravity 0x" + Integer.toHexString(params.gravity) + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		}
		// Prints none in place of an empty list.
		if (AccessibilityHost.overlays().isEmpty())
			System.out.println("  none");
	}

	private static void printTexts(View view, String indent)
	{
		// An invisible or gone view hides its whole subtree, so its children are not printed
		// either.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(indent + ((TextView) view).getText());
		// Depth-first with the indent unchanged, so every text prints flat in child order.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i), indent);
	}
}
