/*
 * A tutorial slide made only of the final title and text string resources.
 */
package unnamed;

import eu.galsano.ubktouch.R;

/** The end of the tutorial. */
public class FinalSlide extends TutoSlide
{
	public FinalSlide()
	{
		super(R.string.tuto_final_title, R.string.tuto_final_text);
	}
}
