/*
 * Quick-settings tile that mirrors the APP_IS_RUNNING setting and, on click, sends the
 * accessibility service a START or STOP intent through StringResolver. The click does not change
 * the tile state itself; it changes only when onStartListening reads the setting again.
 */
package eu.galsano.ubktouch.service;

import android.content.Intent;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import eu.galsano.ubktouch.UbkUtil;

import unnamed.StringResolver;

/** Quick-settings tile: shows whether the edges run, and starts or stops them. */
public class UbkTileService extends TileService
{
	@Override
	public void onStartListening()
	{
		Tile tile = getQsTile();
		if (tile == null)
			return;
		// A missing setting counts as not running.
		tile.setState(UbkUtil.readSetting("APP_IS_RUNNING", false) ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
		tile.updateTile();
	}

	@Override
	public void onClick()
	{
		boolean running = UbkUtil.readSetting("APP_IS_RUNNING", false);
		// Sends the opposite of the stored state: STOP when running, START otherwise. The extra
		// value is always true.
		Intent intent = new Intent(this, AccessibleService.class)
				.setAction(running ? "eu.galsano.accessibilityservice.action.STOP" : "eu.galsano.accessibilityservice.action.START")
				.putExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE", true);
		StringResolver.sendIntent(this, intent);
	}
}
