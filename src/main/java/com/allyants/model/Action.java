/*
 * Holds one recorded custom action and builds trees of them. The three constructors fill the
 * fields of a group, a touch action or a node action, and addChild hangs later steps under a
 * parent. Replay code tells the kinds apart by which fields are set: rect for touches, className
 * for nodes. It matches an action to the current screen with isInScreen and orders groups with
 * compareTo.
 */
package com.allyants.model;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A recorded custom action. A group (an app) holds, for one action number, the actions recorded
 * in that app as children; an action's own children run after it, once the screen changed. A touch
 * action replays a gesture on the screen it was recorded on: a tap (type 0), a long press (1), a
 * swipe from the point to the top, right, bottom or left edge (2 to 5) or a drag from the rect's
 * left/top to its right/bottom (6). A node action clicks the view of that class whose text matches
 * the regular expression text.
 */
public class Action implements Comparable<Action>
{
	/**
	 * The custom action number. A group and every action recorded under it share it, and it is the
	 * first key of compareTo.
	 */
	private int numAction;
	private String appName;
	private String packageName;
	private String screenTitle;
	private String idResourceName;
	private String className;
	private String text;
	/**
	 * Only the touch constructor sets it, so a non-null rect is what isTouchOnlyAction and
	 * toString use to recognise a touch action.
	 */
	private Rect rect;
	private long duration;
	private int type;
	private long waitingTime;
	/**
	 * Created with the action and never replaced, so getChildren never returns null. The list
	 * itself is returned, so a caller that adds to it changes this action.
	 */
	private ArrayList<Action> children = new ArrayList<>();

	public Action()
	{
	}

	/** The group of an app's actions. */
	public Action(int numAction, String appName, String packageName)
	{
		// Sets only the number, app name and package. rect and className stay null, so toString
		// shows the app name.
		this.numAction = numAction;
		this.appName = appName;
		this.packageName = packageName;
	}

	/** A touch action. */
	public Action(int numAction, String packageName, String screenTitle, String idResourceName, Rect rect, long duration, int type, long waitingTime)
	{
		this.numAction = numAction;
		this.packageName = packageName;
		this.screenTitle = screenTitle;
		this.idResourceName = idResourceName;
		this.rect = rect;
		this.duration = duration;
		this.type = type;
		this.waitingTime = waitingTime;
	}

	/** A node action. */
	public Action(int numAction, String packageName, String screenTitle, String idResourceName, String className, String text)
	{
		this.numAction = numAction;
		this.packageName = packageName;
		this.screenTitle = screenTitle;
		this.idResourceName = idResourceName;
		this.className = className;
		this.text = text;
	}

	public int getNumAction()
	{
		return numAction;
	}

	public String getAppName()
	{
		return appName;
	}

	public String getPackageName()
	{
		return packageName;
	}

	public String getScreenTitle()
	{
		return screenTitle;
	}

	public String getIdResourceName()
	{
		return idResourceName;
	}

	public String getClassName()
	{
		return className;
	}

	public String getText()
	{
		return text;
	}

	public Rect getRect()
	{
		return rect;
	}

	public long getDuration()
	{
		return duration;
	}

	public int getType()
	{
		return type;
	}

	public long getWaitingTime()
	{
		return waitingTime;
	}

	public ArrayList<Action> getChildren()
	{
		return children;
	}

	public void addChild(Action child)
	{
		children.add(child);
	}

	public boolean isTouchOnlyAction()
	{
		// Gives false for group and node actions, as neither of those constructors sets rect.
		return rect != null;
	}

	/** Whether screen is the screen this action was recorded on. */
	public boolean isInScreen(AppScreen screen)
	{
		// The package must match exactly, while a null and an empty title or id count as the same.
		// An action recorded with a null title matches a screen whose title is "", which is the
		// AppScreen default.
		return Objects.equals(packageName, screen.getPackageName())
				&& Objects.equals(emptyIfNull(screenTitle), emptyIfNull(screen.getScreenTitle()))
				&& Objects.equals(emptyIfNull(idResourceName), emptyIfNull(screen.getResourceName()));
	}

	private static String emptyIfNull(String value)
	{
		return value == null ? "" : value;
	}

	/** By action number, then by app. */
	@Override
	public int compareTo(Action other)
	{
		int byNumber = Integer.compare(numAction, other.numAction);
		// A null package sorts as "", so it comes first within a number. For example (1, "b")
		// comes before (2, "a"), and (2, "a") before (2, "b"). Two actions with equal number and
		// package compare as 0 whatever their other fields.
		return byNumber != 0 ? byNumber : emptyIfNull(packageName).compareTo(emptyIfNull(other.packageName));
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof Action))
			return false;
		Action a = (Action) o;
		// Children are not compared, so two parents with different children can be equal.
		return numAction == a.numAction && duration == a.duration && type == a.type && waitingTime == a.waitingTime
				&& Objects.equals(appName, a.appName) && Objects.equals(packageName, a.packageName)
				&& Objects.equals(screenTitle, a.screenTitle) && Objects.equals(idResourceName, a.idResourceName)
				&& Objects.equals(className, a.className) && Objects.equals(text, a.text) && Objects.equals(rect, a.rect);
	}

	@Override
	public int hashCode()
	{
		// Uses only fields that equals also compares, so equal actions always get equal hashes.
		// Children are left out here too.
		return Objects.hash(numAction, packageName, screenTitle, idResourceName, className, text, rect, type);
	}

	@Override
	public String toString()
	{
		// A recorded text is stored as Pattern.quote gives it; it is shown as it was recorded.
		String shown = text != null && text.startsWith("\\Q") && text.endsWith("\\E") ? text.substring(2, text.length() - 2).replace("\\E\\\\E\\Q", "\\E") : text;
		// For example the stored text \QOK\E is shown as OK. A node shows its simple class name
		// and text, so android.widget.Button with OK gives Button “OK”. A touch shows its left and
		// top, and a group shows its app name, or "null" when there is none.
		return className != null ? className.substring(className.lastIndexOf('.') + 1) + " \u201c" + shown + "\u201d"
				: rect != null ? "(" + rect.left + ", " + rect.top + ")" : String.valueOf(appName);
	}
}
