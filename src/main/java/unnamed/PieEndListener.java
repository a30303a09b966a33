/*
 * Closes the bottom pie through onCancel when the animator it listens to ends, whether it ran to
 * the end or was cancelled.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import eu.galsano.ubktouch.ui.menu.MenuBottomPie;

/** Closes the bottom pie once its closing animation ends. */
public class PieEndListener extends AnimatorListenerAdapter
{
	private final MenuBottomPie menu;

	public PieEndListener(MenuBottomPie menu)
	{
		this.menu = menu;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		menu.onCancel();
	}
}
