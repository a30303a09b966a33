/*
 * Static helpers that push edge switches to AccessibleService and refresh the AppState flags from
 * stored settings. setOverlayEnabled copies the values stored under EDGE_SWITCH's key plus an edge
 * index into the edges' switch keys and sends each one. updateFlags recomputes cursorMode and
 * largeSlop.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

import eu.galsano.preference.AppSettings;
import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.model.preferences.MenuPref;
import eu.galsano.ubktouch.service.AccessibleService;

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

	/**
	 * Applies the tutorial's edge switches (EDGE_SWITCH_PREF0..2) to the strips, each sent to the
	 * service; state 0 turns the service's tutorial mode off first.
	 */
	public static void setOverlayEnabled(Context context, int state)
	{
		String[] switches = MenuPref.SWITCH_KEYS;
		// With state 0 the tutorial-mode message goes out before the switches, so the service
		// leaves that mode first; other states skip it.
		if (state == 0)
			resetOverlay(context);
		for (int edge = 0; edge < 3; edge++)
		{
			// An edge with no stored value is skipped, neither written nor sent.
			Boolean on = UbkUtil.readSetting(AppSettings.EDGE_SWITCH.getKey() + edge, (Boolean) null);
			if (on == null)
				continue;
			UbkUtil.writeSetting(switches[edge], on);
			StringResolver.sendIntent(context, new Intent(context, AccessibleService.class).setAction(switches[edge])
					.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", on.booleanValue()));
		}
	}

	/** Takes the service out of its tutorial mode. */
	public static void resetOverlay(Context context)
	{
		StringResolver.sendIntent(context, new Intent(context, AccessibleService.class)
				.setAction("eu.galsano.accessibilityservice.action.ACTION_PERMISSION_MANAGEMENT_IN_TUTO_MODE")
				.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", false));
	}

	/**
	 * Refreshes AppState: with cursorAllowed, cursorMode is on while some edge's menu style
	 * (CHOOSE_UI_PREF0..2) is 3, the cursor, and that edge opens it; largeSlop needs longer moves to open a menu.
	 */
	public static void updateFlags(WeakReference<Context> context, boolean cursorAllowed, boolean largeSlop)
	{
		boolean cursor = false;
		for (int side = 0; side < 3; side++)
			cursor |= UbkUtil.readSetting("CHOOSE_UI_PREF" + side, 1) == 3;
		AppState.cursorMode = cursorAllowed && cursor;
		AppState.largeSlop = largeSlop;
	}
}
