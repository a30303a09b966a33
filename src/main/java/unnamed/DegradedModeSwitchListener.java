/*
 * Stores the switch's checked state under the skip-degraded-mode setting each time it changes.
 */
package unnamed;

import android.widget.CompoundButton;

import eu.galsano.ubktouch.UbkUtil;

/** "Do not show again" of the degraded-mode dialog. */
public class DegradedModeSwitchListener implements CompoundButton.OnCheckedChangeListener
{
	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked)
	{
		UbkUtil.writeSetting("SKIP_DEGRADED_MODE_CURSOR_PREF", checked);
	}
}
