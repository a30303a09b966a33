/*
 * A tutorial slide built only from its title and text string resources.
 */
package unnamed;

import eu.galsano.ubktouch.R;

/** The navigation keys, which need the key service. */
public class KeySlide extends TutoSlide
{
	public KeySlide()
	{
		super(R.string.tuto_key_title, R.string.tuto_key_text);
	}
}
