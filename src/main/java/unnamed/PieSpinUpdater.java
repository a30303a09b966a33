/*
 * Redraws the pie on every frame exactly as its parent does, adding nothing of its own.
 */
package unnamed;

import eu.galsano.ubktouch.ui.menu.MenuBottomPie;

/** Redraws the bottom pie on each frame of its closing animation. */
public class PieSpinUpdater extends PieGrowUpdater
{
	public PieSpinUpdater(MenuBottomPie menu)
	{
		super(menu);
	}
}
