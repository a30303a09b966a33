/*
 * Supplies the trigger tutorial's title and text to TutoSlide and nothing more.
 */
package unnamed;

import eu.galsano.ubktouch.R;

/** How a swipe from an edge opens its menu. */
public class TriggerSlide extends TutoSlide
{
	public TriggerSlide()
	{
		super(R.string.tuto_trigger_title, R.string.tuto_trigger_text);
	}
}
