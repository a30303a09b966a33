/*
 * A set of immutable flags. Each alias is assigned in the same statement as its partner, so the
 * two always hold the same value.
 */
package unnamed;

/**
 * What the app may do: adbEnabled, USB debugging is on; secureSettingsGranted (also adbGranted),
 * it holds WRITE_SECURE_SETTINGS; rootEnabled (also rootGranted), the user turned root on;
 * rebootRequired, a grant waits for a reboot.
 */
public class PermissionStatus
{
	public final boolean adbEnabled, secureSettingsGranted, adbGranted, rootEnabled, rootGranted, rebootRequired;

	public PermissionStatus(boolean adbEnabled, boolean secureSettingsGranted, boolean rootEnabled, boolean rebootRequired)
	{
		this.adbEnabled = adbEnabled;
		this.secureSettingsGranted = adbGranted = secureSettingsGranted;
		this.rootEnabled = rootGranted = rootEnabled;
		this.rebootRequired = rebootRequired;
	}

	/** Whether the app can turn its accessibility service back on by itself. */
	public boolean canKeepServiceRunning()
	{
		// Either grant is enough; adbEnabled on its own does not count.
		return secureSettingsGranted || rootEnabled;
	}
}
