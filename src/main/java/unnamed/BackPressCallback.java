/*
 * Enabled from construction, it sends Back to the tutorial's previous slide; when
 * goToPreviousSlide returns false, it calls onSkipPressed with the current slide instead.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import eu.galsano.ubktouch.ui.intro.ActivityTuto;

/** Back in the tutorial: the previous slide, or on the first, the skip question. */
public class BackPressCallback extends OnBackPressedCallback
{
	private final ActivityTuto activity;

	public BackPressCallback(ActivityTuto activity, int index)
	{
		super(true);
		this.activity = activity;
	}

	@Override
	public void handleOnBackPressed()
	{
		if (!activity.goToPreviousSlide())
			activity.onSkipPressed(activity.currentSlide);
	}
}
