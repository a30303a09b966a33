/*
 * Asks the pie view to redraw on the next animation frame each time the animator's value changes;
 * it does not read the animated value.
 */
package unnamed;

import android.animation.ValueAnimator;

import eu.galsano.ubktouch.ui.menu.MenuBottomPie;

/** Redraws the bottom pie on each frame of its opening animation. */
public class PieGrowUpdater implements ValueAnimator.AnimatorUpdateListener
{
	private final MenuBottomPie menu;

	public PieGrowUpdater(MenuBottomPie menu)
	{
		this.menu = menu;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation)
	{
		menu.postInvalidateOnAnimation();
	}
}
