package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

import eu.galsano.ubktouch.AppCompatDelegateImpl;

/** App-wide flags that the services refresh from the settings. */
public final class AccessibilityHelper
{
	private AccessibilityHelper()
	{
	}

	/** Whether the app was bought: past the unpaid limits on custom actions. */
	public static boolean isServiceEnabled()
	{
		return PremiumChecker.isPremium();
	}

	/** Whether the main accessibility service is enabled. */
	public static boolean isServiceEnabled(Context context)
	{
		return AppCompatDelegateImpl.j.D2(context);
	}

	/**
	 * Refreshes AppState: with cursorAllowed, the edges open the cursor when an edge's menu style
	 * (CHOOSE_UI_PREF0..2) is 3, the cursor; largeSlop needs longer moves to open a menu.
	 */
	public static void updateFlags(WeakReference<Context> context, boolean cursorAllowed, boolean largeSlop)
	{
		boolean cursor = false;
		for (int side = 0; side < 3; side++)
			cursor |= AppCompatDelegateImpl.j.b("CHOOSE_UI_PREF" + side, 1) == 3;
		AppState.cursorMode = cursorAllowed && cursor;
		AppState.largeSlop = largeSlop;
	}
}
