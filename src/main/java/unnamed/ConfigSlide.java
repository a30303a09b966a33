/*
 * A tutorial slide made only of the config title and text string resources.
 */
package unnamed;

import eu.galsano.ubktouch.R;

/** Where the menus and their actions are set. */
public class ConfigSlide extends TutoSlide
{
	public ConfigSlide()
	{
		super(R.string.tuto_config_title, R.string.tuto_config_text);
	}
}
