/*
 * Supplies the volume tutorial's title and text; TutoSlide does the rest.
 */
package unnamed;

import eu.galsano.ubktouch.R;

/** The volume keys, which need the key service. */
public class VolumeSlide extends TutoSlide
{
	public VolumeSlide()
	{
		super(R.string.tuto_volume_title, R.string.tuto_volume_text);
	}
}
