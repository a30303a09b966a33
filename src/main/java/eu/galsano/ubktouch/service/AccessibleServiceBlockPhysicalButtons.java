/*
 * Accessibility service that, while its flag is set, consumes Back, Home and App Switch key
 * presses so the system never acts on them. Connecting the service requests key-event filtering,
 * which is what makes onKeyEvent receive keys at all. Start intents toggle the flag by their
 * action, and a null intent or action switches blocking off.
 */
package eu.galsano.ubktouch.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;

public class AccessibleServiceBlockPhysicalButtons extends AccessibilityService
{

	/**
	 * if true it will block physical buttons
	 */
	public boolean blockPhysicalButtons = false;

	@Override
	public final void onServiceConnected()
	{
		super.onServiceConnected();
		AccessibilityServiceInfo serviceInfo = getServiceInfo();
		serviceInfo.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
		// Assigning replaces any flags set elsewhere; only key filtering stays requested.
		serviceInfo.flags = AccessibilityServiceInfo.FLAG_REQUEST_FILTER_KEY_EVENTS;
		serviceInfo.notificationTimeout = 0;
		setServiceInfo(serviceInfo);

	}

	@Override
	public final void onAccessibilityEvent(AccessibilityEvent event)
	{
		// Do nothing, we only care about key events
	}

	@Override
	public final boolean onKeyEvent(KeyEvent event)
	{
		if (blockPhysicalButtons)
		{
			try
			{
				int key = event.getKeyCode();
				switch (key)
				{
					case KeyEvent.KEYCODE_APP_SWITCH:
					case KeyEvent.KEYCODE_BACK:
					case KeyEvent.KEYCODE_HOME:
						// Returning true consumes the key, so the system never handles it.
						return true;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// Other keys, or any key while blocking is off, fall through to default handling.
		return super.onKeyEvent(event);
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId)
	{
		// An unrecognised action leaves the flag as it was.
		if (intent != null && intent.getAction() != null)
			switch (intent.getAction())
			{
				case "ENABLE_SERVICE_BLOCK_PHYSICAL_BUTTONS":
					blockPhysicalButtons = true;
					break;
				case "DISABLE_SERVICE_BLOCK_PHYSICAL_BUTTONS":
					blockPhysicalButtons = false;
					break;
			}
		else
			blockPhysicalButtons = false;
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public final void onInterrupt()
	{
	}
}
