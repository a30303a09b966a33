/*
 * A mutable holder for one menu slot. Its placement fields and state flags are set from outside
 * while the menu is laid out and touched. The alias methods below all delegate to isSame,
 * hasSubItem or startAngle.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One slot of an edge menu: the action it runs, its icon, its place in the menu (angles in
 * radians, icon position) and its state while the finger moves.
 */
public class MenuItem
{
	public final MenuAction action;
	public final Drawable icon;
	public float startAngle, sweepAngle;
	public int x, y, left, top;
	/** Under the finger. */
	public boolean selected;
	/** Armed: releasing runs the sub item. */
	public boolean longPressed;
	/**
	 * MenuAction.createMenuItem sets disabled for actions with id -1 and sets cursorItem for
	 * CURSOR.
	 */
	public boolean disabled, cursorItem, hideOnTap;
	/** Run instead of this item when it is armed. */
	public MenuItem subItem;

	public MenuItem(MenuAction action, Drawable icon)
	{
		this.action = action;
		this.icon = icon;
	}

	/** A copy of the item as it is now. */
	public MenuItem(MenuItem item)
	{
		// A shallow copy: the action, the icon and subItem are shared with the original, and only
		// the primitive fields are duplicated.
		this(item.action, item.icon);
		startAngle = item.startAngle;
		sweepAngle = item.sweepAngle;
		x = item.x;
		y = item.y;
		left = item.left;
		top = item.top;
		selected = item.selected;
		longPressed = item.longPressed;
		disabled = item.disabled;
		cursorItem = item.cursorItem;
		hideOnTap = item.hideOnTap;
		subItem = item.subItem;
	}

	public Drawable getIcon()
	{
		return icon;
	}

	public Drawable getDrawable()
	{
		return icon;
	}

	/** Whether item stands for the same action. */
	public boolean isSame(MenuItem item)
	{
		// Actions are compared by reference, so two MenuAction objects built from the same name do
		// not count as the same.
		return item != null && item.action == action;
	}

	public boolean matches(MenuItem item)
	{
		return isSame(item);
	}

	public boolean sameAs(MenuItem item)
	{
		return isSame(item);
	}

	public boolean isSameAs(MenuItem item)
	{
		return isSame(item);
	}

	public boolean hasSubItem()
	{
		return subItem != null;
	}

	public boolean hasLongPress()
	{
		return hasSubItem();
	}

	/** Where the item's slice starts, in radians. */
	public float getX()
	{
		return startAngle;
	}

	public float getAngle()
	{
		return startAngle;
	}
}
