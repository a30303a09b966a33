/*
 * Walks an accessibility node tree depth first, down to depth 50, adding an Action for every
 * clickable node that has a class name and a text. Each Action is tagged with the screen's
 * package, title and resource name.
 */
package unnamed;

import android.util.SparseArray;
import android.view.accessibility.AccessibilityNodeInfo;

import com.allyants.model.Action;
import com.allyants.model.AppScreen;

import java.util.ArrayList;
import java.util.regex.Pattern;

/** Finds the views of a screen that a custom action can click: clickable, with a class and a text. */
public final class ActionMatcher
{
	static final int MAX_DEPTH = 50;
	/** Labels of the matched actions, by action number. */
	public static final SparseArray<String> labels = new SparseArray<>();

	private ActionMatcher()
	{
	}

	/** Adds to found a node action for each clickable view with text under node (null: none). */
	public static void match(int depth, AccessibilityNodeInfo node, AppScreen screen, int actionNum, ArrayList<Action> found)
	{
		if (node == null || depth > MAX_DEPTH)
			return;
		// The content description wins over the visible text, and Pattern.quote makes the text
		// match literally when it is used as a pattern.
		CharSequence text = node.getContentDescription() != null ? node.getContentDescription() : node.getText();
		if (node.isClickable() && node.getClassName() != null && text != null)
			found.add(new Action(actionNum, screen.getPackageName(), screen.getScreenTitle(), screen.getResourceName(),
					node.getClassName().toString(), Pattern.quote(text.toString())));
		for (int i = 0; i < node.getChildCount(); i++)
			match(depth + 1, node.getChild(i), screen, actionNum, found);
	}
}
