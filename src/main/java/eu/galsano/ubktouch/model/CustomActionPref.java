/*
 * Immutable holder of a custom action's number and of int title and icon values, read back through
 * getters.
 */
package eu.galsano.ubktouch.model;

/** A custom action of the actions list: its number, title and icon. */
public class CustomActionPref
{
	private final int num;
	private final int title;
	private final int icon;

	public CustomActionPref(int num, int title, int icon)
	{
		this.num = num;
		this.title = title;
		this.icon = icon;
	}

	public int getNum()
	{
		return num;
	}

	public int getTitle()
	{
		return title;
	}

	public int getIcon()
	{
		return icon;
	}
}
