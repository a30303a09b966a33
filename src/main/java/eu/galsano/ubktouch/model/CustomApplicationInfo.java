/*
 * Immutable pair of an app's package name and label, read back through getters.
 */
package eu.galsano.ubktouch.model;

/** An installed app: its package and label. */
public class CustomApplicationInfo
{
	private final String packageName;
	private final String label;

	public CustomApplicationInfo(String packageName, String label)
	{
		this.packageName = packageName;
		this.label = label;
	}

	public String getPackageName()
	{
		return packageName;
	}

	public String getLabel()
	{
		return label;
	}
}
