/*
 * Finishes the Shizuku flow: when the permission asked for with ShizukuGrant.REQUEST_CODE is
 * granted, it reruns the grant and then refreshes the fragment through onKeyChanged(null).
 */
package unnamed;

import android.content.pm.PackageManager;

import rikka.shizuku.Shizuku;

/** Once Shizuku's permission is given, grants the secure settings and refreshes the page. */
public class ShizukuListener implements Shizuku.OnRequestPermissionResultListener
{
	private final PermissionSettingsFragment fragment;

	public ShizukuListener(PermissionSettingsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onRequestPermissionResult(int requestCode, int grantResult)
	{
		// isAdded is checked first because requireContext throws once the fragment is detached; a
		// denied or foreign request does nothing.
		if (requestCode == ShizukuGrant.REQUEST_CODE && grantResult == PackageManager.PERMISSION_GRANTED && fragment.isAdded())
			ShizukuGrant.grant(fragment.requireContext(), () -> fragment.onKeyChanged(null));
	}
}
