/*
 * Extends the trigger layer with the service's reactions: tile refresh on state changes, a
 * foreground notification, hiding cursors across strips, rebuilding a strip's menu after a setting
 * changes, moving strips around the soft keyboard, and handling command intents. Keyboard handling
 * pairs onSoftInputShown with keyboardCheck. The first moves the strips and starts a poll on the
 * main-looper handler. The second re-posts itself every KEYBOARD_CHECK_MS until the keyboard
 * height, read by reflection, drops to 0, and then restores the layouts. onStartCommand handles
 * its own actions and then hands the intent on to the superclass.
 */
package eu.galsano.ubktouch.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import eu.galsano.ubktouch.R;
import eu.galsano.ubktouch.ui.menu.Menu;
import eu.galsano.ubktouch.ui.trigger.Trigger;

import unnamed.MainExecutor;

/**
 * The main accessibility service that Android binds once the user enables it: the edge strips,
 * their menus and the actions (AccessibleService1Triggers and below), the persistent notification,
 * the cursor and the keyboard handling.
 */
public class AccessibleService extends AccessibleService1Triggers
{
	/**
	 * Channel id that both the channel and the notification builder use.
	 */
	static final String CHANNEL = "service";
	/**
	 * Id passed to startForeground for the persistent notification.
	 */
	static final int NOTIFICATION_ID = 1;
	/** How often the keyboard is checked while it shows (ms). */
	static final long KEYBOARD_CHECK_MS = 500;

	/**
	 * Runs keyboardCheck on the main looper.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public void notifyStateChanged()
	{
		refreshTile();
		refreshNavBarTile();
	}

	@Override
	public void onAccessibilityDisabled()
	{
		stopCore();
		refreshTile();
	}

	@Override
	public void setPersistentNotification(boolean dynamicNotif, boolean iconWithNotif)
	{
		// Without dynamicNotif no channel or notification is created and the service is not put in
		// the foreground.
		if (!dynamicNotif)
			return;
		NotificationManager manager = getSystemService(NotificationManager.class);
		// The channel's importance is LOW when the icon should show with the notification, and MIN
		// otherwise.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.notification_channel),
				iconWithNotif ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_MIN));
		Notification notification = new Notification.Builder(this, CHANNEL)
				.setSmallIcon(R.drawable.ic_action_cursor)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(getString(R.string.notification_running))
				.setOngoing(true)
				.build();
		// Posting the notification through startForeground makes the service a foreground service.
		startForeground(NOTIFICATION_ID, notification);
	}

	/** With state -1 only the service's own cursor shows: the menus' cursors are hidden. */
	@Override
	public void setCursorVisibility(int state)
	{
		// A state of 0 or above changes nothing here.
		if (state < 0)
			for (Trigger trigger : triggers)
				if (trigger != null && trigger.menu != null)
					trigger.menu.hideCursor();
	}

	@Override
	public void onStopCursor()
	{
		// The service-level cursor is hidden before stopCursor runs, if there is one.
		if (cursorController != null)
			cursorController.hide();
		stopCursor();
	}

	/** A strip's size or place changed: its menu is rebuilt to match. */
	@Override
	public void onEdgeSettingChanged(int trigger)
	{
		// The null check runs when the task executes, so a strip removed in the meantime is
		// skipped.
		MainExecutor.execute(() -> {
			if (triggers[trigger] != null)
				triggers[trigger].refreshMenu(lastAction);
		});
	}

	/**
	 * The soft keyboard shows: with EDGES_KEYBOARD_PREF the side strips move above it, and the bottom
	 * strip gives way to it unless BOTTOM_EDGE_KEYBOARD_PREF keeps it; all go back once it hides.
	 */
	@Override
	public void onSoftInputShown()
	{
		int height = keyboardHeight();
		// A height of 0 or less, which includes a failed reflective call, moves nothing and starts
		// no polling.
		if (height <= 0)
			return;
		for (int side = 0; side < 3; side++)
		{
			Trigger trigger = triggers[side];
			if (trigger == null || trigger.view == null)
				continue;
			// Side strips (0, 1) get the keyboard height only when edgesKeyboard is set; the
			// bottom strip (2) gets 1 unless bottomEdgeKeyboard keeps it.
			if (side < 2 && edgesKeyboard)
				trigger.updateLayout(height);
			else if (side == 2 && !bottomEdgeKeyboard)
				trigger.updateLayout(1);
		}
		// Starts the poll that notices when the keyboard hides, because no hide callback is used
		// here.
		handler.postDelayed(keyboardCheck, KEYBOARD_CHECK_MS);
	}

	private final Runnable keyboardCheck = new Runnable()
	{
		@Override
		public void run()
		{
			// While a keyboard is still reported, the check re-posts itself and leaves the layouts
			// alone.
			if (keyboardHeight() > 0)
			{
				handler.postDelayed(this, KEYBOARD_CHECK_MS);
				return;
			}
			// Once the height reaches 0, every strip with a view goes back to layout 0.
			inputWindowShown = false;
			for (Trigger trigger : triggers)
				if (trigger != null && trigger.view != null)
					trigger.updateLayout(0);
		}
	};

	private int keyboardHeight()
	{
		try
		{
			// Any exception, including a missing method or manager, gives 0, which the callers
			// treat as no keyboard.
			return (Integer) inputWindowHeightMethod.invoke(inputMethodManager);
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// A null intent or action skips straight to the superclass.
		if (intent != null && intent.getAction() != null)
			switch (intent.getAction())
			{
				case "eu.galsano.accessibilityservice.action.ACTION_UPDATE_MENU":
					// Every strip reloads its items for the last app.
					MainExecutor.execute(() -> {
						for (Trigger trigger : triggers)
							if (trigger != null)
								trigger.loadMenuItems(lastAction);
					});
					break;
				case "eu.galsano.accessibilityservice.action.ACTION_CLEAR_OTHER_CURSORS":
					// With the default of -1 no strip is spared, so every strip's cursor hides.
					int side = intent.getIntExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", -1);
					if (cursorController != null)
						cursorController.hide();
					for (int i = 0; i < triggers.length; i++)
					{
						Menu menu = triggers[i] == null ? null : triggers[i].menu;
						if (i != side && menu != null)
							menu.hideCursor();
					}
					break;
				case "eu.galsano.accessibilityservice.action.ACTION_REFRESH_BLACKLIST":
					// the current app is checked again against the changed list
					if (lastAction != null)
						return onStartCommand(new Intent("eu.galsano.accessibilityservice.action.APP_SWITCH")
								.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_PACKAGE_NAME", lastAction), flags, startId);
					break;
				case "eu.galsano.accessibilityservice.action.RESET_TUTO":
					reset();
					break;
			}
		// All actions, handled or not, reach the superclass.
		return super.onStartCommand(intent, flags, startId);
	}
}
