/*
 * A tutorial slide that only supplies its title and text strings.
 */
package unnamed;

import eu.galsano.ubktouch.R;

/** Shortcuts to apps in the menus. */
public class ShortcutSlide extends TutoSlide
{
	public ShortcutSlide()
	{
		super(R.string.tuto_shortcut_title, R.string.tuto_shortcut_text);
	}
}
