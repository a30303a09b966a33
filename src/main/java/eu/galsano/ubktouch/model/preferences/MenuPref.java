/*
 * Maps one edge index to its settings. The index picks a gravity from GRAVITIES and a switch key
 * from SWITCH_KEYS, and it is appended to each setting key. Values are read through
 * UbkUtil.readSetting with per-setting defaults.
 */
package eu.galsano.ubktouch.model.preferences;

import android.view.Gravity;

import eu.galsano.preference.AppSettings;
import eu.galsano.ubktouch.UbkUtil;

/** One edge (0 left, 1 right, 2 bottom) and its settings, as the edges list shows it. */
public class MenuPref
{
	/** The setting that switches each edge's strip on. */
	public static final String[] SWITCH_KEYS = {"LEFT_EDGE_SWITCH_PREF", "RIGHT_EDGE_SWITCH_PREF", "BOTTOM_EDGE_SWITCH_PREF"};
	/**
	 * Indexed by idTrigger, in the same order as SWITCH_KEYS.
	 */
	static final int[] GRAVITIES = {Gravity.LEFT, Gravity.RIGHT, Gravity.BOTTOM};

	private final int idTrigger;

	public MenuPref(int idTrigger)
	{
		this.idTrigger = idTrigger;
	}

	public int getIdTrigger()
	{
		return idTrigger;
	}

	/** The edge's number among the edges of its side. */
	public int getNum()
	{
		// Returns 1 for every edge.
		return 1;
	}

	public int getInt(AppSettings setting)
	{
		switch (setting)
		{
			case EDGE_GRAVITY:
				// Gravity comes from the fixed table, not from the stored settings.
				return GRAVITIES[idTrigger];
			case EDGE_HEIGHT_RATIO:
				// The key is the setting's key followed by the edge index (e.g. edge 1 reads
				// key+"1"), with a default of 60.
				return UbkUtil.readSetting(setting.getKey() + idTrigger, 60);
			default:
				// Every other int setting falls back to 50.
				return UbkUtil.readSetting(setting.getKey() + idTrigger, 50);
		}
	}

	public boolean getBoolean(AppSettings setting)
	{
		// The setting argument is not used; this reads the edge's switch key, which defaults to on
		// for edges 0 and 1 and off for edge 2.
		return UbkUtil.readSetting(SWITCH_KEYS[idTrigger], idTrigger != 2);
	}

	/** The menu style: 0 pie, 1 curve, 2 wave, 3 cursor. */
	public int getChooseUi(boolean unlocked)
	{
		// The unlocked flag is not used; the default is 1.
		return UbkUtil.readSetting("CHOOSE_UI_PREF" + idTrigger, 1);
	}
}
