/*
 * Describes the screen being shown, for Action.isInScreen to compare with. Title and id start as
 * "", so a new screen has no null there, only possibly in the package.
 */
package com.allyants.model;

/** A screen of an app: its package, its window title and a view id that marks it. */
public class AppScreen
{
	private String packageName;
	private String screenTitle = "";
	private String resourceName = "";

	public AppScreen()
	{
	}

	public AppScreen(CharSequence packageName)
	{
		this.packageName = packageName.toString();
	}

	public String getPackageName()
	{
		return packageName;
	}

	public String getScreenTitle()
	{
		return screenTitle;
	}

	public void setScreenTitle(CharSequence screenTitle)
	{
		this.screenTitle = screenTitle == null ? "" : screenTitle.toString();
	}

	public String getResourceName()
	{
		return resourceName;
	}

	public void setResourceName(String resourceName)
	{
		// Stored as given, so it can become null. Action.isInScreen treats null as "".
		this.resourceName = resourceName;
	}
}
