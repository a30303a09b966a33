/*
 * Quick-settings tile that toggles NAVBAR_MODE_PREF by hiding or showing the navigation bar
 * through UbkUtil. onStartListening sets the tile state from the stored value, and onClick flips
 * it and then calls onStartListening to redraw. From Android 11 (R) onward the tile is unavailable
 * and clicks do nothing.
 */
package eu.galsano.ubktouch.service;

import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import eu.galsano.ubktouch.UbkUtil;

/** Quick-settings tile of nav-bar mode (the system navigation bar hidden), below Android 11. */
public class UbkNavBarTileService extends TileService
{
	@Override
	public void onStartListening()
	{
		Tile tile = getQsTile();
		// The system may give no tile; nothing is drawn then.
		if (tile == null)
			return;
		boolean available = Build.VERSION.SDK_INT < Build.VERSION_CODES.R;
		tile.setState(!available ? Tile.STATE_UNAVAILABLE
				: UbkUtil.readSetting("NAVBAR_MODE_PREF", false) ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
		tile.updateTile();
	}

	@Override
	public void onClick()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
			return;
		boolean mode = !UbkUtil.readSetting("NAVBAR_MODE_PREF", false);
		// Stores what the helper reports. Turning on stores hideNavigationBar's result; turning
		// off stores the negated showNavigationBar result, so a failed show leaves the mode true.
		UbkUtil.writeSetting("NAVBAR_MODE_PREF", mode ? UbkUtil.hideNavigationBar(this, true) : !UbkUtil.showNavigationBar(this, true));
		// Redraws the tile right away from the value just written.
		onStartListening();
	}
}
