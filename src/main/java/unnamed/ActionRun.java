/*
 * Mutable state of one replay of custom actions: the root node searched, the remaining actions, a
 * start time, a retry counter, and flags for a match and for a visible-only search.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import com.allyants.model.Action;

import java.util.ArrayList;
import java.util.List;

/** One replay of custom actions: the screen it runs on and the actions still to run at this level. */
public class ActionRun
{
	public AccessibilityNodeInfo rootNode;
	public List<Action> actions;
	/** When the replay started; a newer replay drops this one. */
	public long eventTime = System.currentTimeMillis();
	public int retryCount;
	public boolean matched;
	public boolean visibleOnly;

	public ActionRun(AccessibilityNodeInfo rootNode, ArrayList<Action> actions, boolean visibleOnly)
	{
		this.rootNode = rootNode;
		this.actions = actions;
		this.visibleOnly = visibleOnly;
	}
}
