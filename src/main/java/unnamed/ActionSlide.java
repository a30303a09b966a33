/*
 * Tutorial slide with only a title and a text, both passed to TutoSlide.
 */
package unnamed;

import eu.galsano.ubktouch.R;

/** How a slot of the menu runs its action. */
public class ActionSlide extends TutoSlide
{
	public ActionSlide()
	{
		super(R.string.tuto_action_title, R.string.tuto_action_text);
	}
}
