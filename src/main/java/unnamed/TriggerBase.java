/*
 * Subclasses supply loadMenuItem, and showMenu uses it through loadMenuItemsFor to fill a menu
 * before placing that menu in its own window. Only one menu is held at a time, in the menu field.
 */
package unnamed;

import android.content.Context;
import android.view.WindowManager;

import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.ui.menu.Menu;
import eu.galsano.ubktouch.ui.menu.MenuLeftRight;

/**
 * An edge strip's base: its window manager, the shared overlay, the menu it opens and the window
 * params of the strip (params for the bottom strip, layoutParams for the side strips) and of the
 * menu (touchParams).
 */
public abstract class TriggerBase
{
	public final Context context;
	public final WindowManager windowManager;
	public final EdgeOverlay edgeOverlay;
	public Menu menu;
	public WindowManager.LayoutParams touchParams, params, layoutParams;

	public TriggerBase(Context context, WindowManager windowManager, EdgeOverlay edgeOverlay)
	{
		this.context = context;
		this.windowManager = windowManager;
		this.edgeOverlay = edgeOverlay;
	}

	public abstract MenuItem loadMenuItem(int id, int position, String prefsKey);

	/** Shows menu, with this strip's items, open at y on the edge, in place of the current menu. */
	public void showMenu(MenuLeftRight menu, int y)
	{
		// The order of steps matters: the items and the centre are set before the window is added,
		// and attached is set before show.
		if (this.menu != null)
			this.menu.detach();
		this.menu = menu;
		loadMenuItemsFor(menu, menu.side);
		menu.setCenterY(y);
		// touchParams is rebuilt on every call with the same arguments.
		touchParams = UbkUtil.windowParams(-1, -1, -1, -1, -1, 568);
		UbkUtil.addWindow(windowManager, menu, touchParams);
		menu.attached = true;
		menu.show();
	}

	/** Gives menu the items stored for the slots of edge id. */
	public void loadMenuItemsFor(Menu menu, int id)
	{
		// Always four slots, 0 to 3, each read with a null prefsKey; in showMenu the edge id
		// passed is the menu's side.
		for (int position = 0; position < 4; position++)
			menu.setItem(position, loadMenuItem(id, position, null));
	}
}
