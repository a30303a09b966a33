/*
 * A tutorial slide made only of the edges title and text string resources.
 */
package unnamed;

import eu.galsano.ubktouch.R;

/** Tells that the left and right edges are on, and what a swipe from them does. */
public class EdgeSwitchSlide extends TutoSlide
{
	public EdgeSwitchSlide()
	{
		super(R.string.tuto_edges_title, R.string.tuto_edges_text);
	}
}
