/*
 * Checks the key-blocking service: the flag it requests at connection, which keys it consumes
 * after ENABLE_SERVICE_BLOCK_PHYSICAL_BUTTONS, and that the disable action or an intent with no
 * action stops the blocking.
 */
package eu.galsano.ubktouch.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.view.KeyEvent;

import eu.galsano.ubktouch.AccessibilityHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessibleServiceBlockPhysicalButtonsTest
{
	private static boolean consumed(AccessibleServiceBlockPhysicalButtons service, int keyCode)
	{
		// onKeyEvent returns true when the service consumes the key; only the key-down event is
		// sent.
		return service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	@Test
	public void enableSwallowsNavigationKeysAndDisableLetsThemThrough() throws Exception
	{
		AccessibleServiceBlockPhysicalButtons service = AccessibilityHost.connect(AccessibleServiceBlockPhysicalButtons.class);
		// getServiceInfo reads through the connection that AccessibilityHost built, so this checks
		// that the flags the service stored are exactly the key filter flag.
		assertEquals(AccessibilityServiceInfo.FLAG_REQUEST_FILTER_KEY_EVENTS, service.getServiceInfo().flags);

		service.onStartCommand(new Intent("ENABLE_SERVICE_BLOCK_PHYSICAL_BUTTONS"), 0, 1);
		assertTrue(consumed(service, KeyEvent.KEYCODE_BACK));
		assertTrue(consumed(service, KeyEvent.KEYCODE_HOME));
		assertTrue(consumed(service, KeyEvent.KEYCODE_APP_SWITCH));
		// Volume keys pass through even while the navigation keys are swallowed.
		assertFalse(consumed(service, KeyEvent.KEYCODE_VOLUME_UP));

		service.onStartCommand(new Intent("DISABLE_SERVICE_BLOCK_PHYSICAL_BUTTONS"), 0, 2);
		assertFalse(consumed(service, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void intentWithoutActionStopsBlocking()
	{
		// Set up without AccessibilityHost, so the start commands alone decide whether keys are
		// blocked.
		AccessibleServiceBlockPhysicalButtons service = Robolectric.setupService(AccessibleServiceBlockPhysicalButtons.class);
		service.onStartCommand(new Intent("ENABLE_SERVICE_BLOCK_PHYSICAL_BUTTONS"), 0, 1);
		service.onStartCommand(new Intent(), 0, 2);
		assertFalse(consumed(service, KeyEvent.KEYCODE_HOME));
	}
}
