/*
 * A tutorial slide made only of the gesture title and text string resources.
 */
package unnamed;

import eu.galsano.ubktouch.R;

/** The gestures that the menus replace. */
public class GestureSlide extends TutoSlide
{
	public GestureSlide()
	{
		super(R.string.tuto_gesture_title, R.string.tuto_gesture_text);
	}
}
