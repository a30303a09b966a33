/*
 * Maps a stored action name to a numeric id, and from the id to a menu icon and to the intent that
 * runs the action. createMenuItem and perform both branch on the id ranges set in the constructor,
 * so those ranges must never overlap.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import eu.galsano.ubktouch.R;
import eu.galsano.ubktouch.service.AccessibleService;

/**
 * An action that a menu slot can hold, by its stored name: NONE, CURSOR, CUSTOM_1 to CUSTOM_3
 * (the recorded custom actions numbered 0 to 2) or one of the main service's actions (BACK, HOME, EXEC_RECENTS,
 * ...), which it runs through the service.
 */
public class MenuAction
{
	/** The stored names of the service's actions, in id order, and their icons. */
	static final String[] SERVICE_ACTIONS = {"BACK", "HOME", "EXEC_RECENTS", "EXEC_OPEN_NOTIFICATIONS", "ACTION_QUICK_SETTINGS",
			"ACTION_LOCK_SCREEN", "ACTION_TAKE_SCREENSHOT", "ACTION_TOGGLE_SPLIT_SCREEN", "ACTION_SHUTDOWN_DIALOG", "ALT_TAB_NATIVE",
			"PASTE_CLIPBOARD", "ACTION_SHOW_INPUT_METHOD_PICKER", "QUICK_BACK"};
	/**
	 * Indexed by the same id as SERVICE_ACTIONS, so both arrays must keep the same length and
	 * order.
	 */
	static final int[] SERVICE_ICONS = {R.drawable.ic_action_back, R.drawable.ic_action_home, R.drawable.ic_action_recents,
			R.drawable.ic_action_notifications, R.drawable.ic_action_quick_settings, R.drawable.ic_action_lock_screen,
			R.drawable.ic_action_screenshot, R.drawable.ic_action_split_screen, R.drawable.ic_action_power_dialog,
			R.drawable.ic_action_previous_app, R.drawable.ic_action_paste, R.drawable.ic_action_keyboard, R.drawable.ic_action_back};
	static final int CURSOR = 100;
	static final int CUSTOM = 200;

	public final String name;
	private final int id;
	private String prefsKey;

	public MenuAction(String name)
	{
		this.name = name;
		// name must not be null: indexOf accepts null, but the equals call below would throw.
		int index = java.util.Arrays.asList(SERVICE_ACTIONS).indexOf(name);
		// Service names are checked first. CUSTOM_2 then gives 200 + '2' - '0' = 202, and any
		// other name, NONE included, gives -1.
		if (index >= 0)
			id = index;
		else if (name.equals("CURSOR"))
			id = CURSOR;
		else if (name.matches("CUSTOM_[1-3]"))
			id = CUSTOM + name.charAt(7) - '0';
		else
			id = -1;
	}

	/** -1 for no action. */
	public int getId()
	{
		return id;
	}

	/** The key of the strip whose menu holds this action. */
	public void setPrefsKey(String prefsKey)
	{
		this.prefsKey = prefsKey;
	}

	public MenuItem createMenuItem(Context context, int side)
	{
		// Ids 0 to 12 take their own icon and CURSOR takes the cursor icon. Custom ids and unknown
		// ids both take the custom icon, and unknown ones are marked disabled below.
		int icon = id < SERVICE_ACTIONS.length && id >= 0 ? SERVICE_ICONS[id] : id == CURSOR ? R.drawable.ic_action_cursor : R.drawable.ic_action_custom;
		MenuItem item = new MenuItem(this, ContextCompat.getDrawable(context, icon));
		item.cursorItem = id == CURSOR;
		item.disabled = id == -1;
		return item;
	}

	public void perform(Context context)
	{
		Intent intent;
		// The ranges are tested from the top. Ids of 200 and up are custom actions: CUSTOM_1 (201)
		// sends index 201 - 200 - 1 = 0. Ids 0 to 12 go to the main service as an intent action
		// ending in the stored name. CURSOR (100) and -1 send nothing.
		if (id >= CUSTOM)
			intent = new Intent().setClassName(context, "eu.galsano.ubktouch.service.AccessibleServiceCustomActions").setAction("eu.galsano.accessibilityservice.action.CUSTOM")
					.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_NUM_ACTION", id - CUSTOM - 1);
		else if (id >= 0 && id < SERVICE_ACTIONS.length)
			intent = new Intent(context, AccessibleService.class).setAction("eu.galsano.accessibilityservice.action." + name);
		else
			return;
		StringResolver.sendIntent(context, intent);
	}
}
