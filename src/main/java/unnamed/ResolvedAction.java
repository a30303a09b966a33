/*
 * A value pair whose ordering ignores both the label and letter case.
 */
package unnamed;

/** An action or app as a list shows it: its name and its label; lists sort by name. */
public class ResolvedAction implements Comparable<ResolvedAction>
{
	private final String name;
	private final String label;

	public ResolvedAction(String name, String label)
	{
		this.name = name;
		this.label = label;
	}

	public String getName()
	{
		return name;
	}

	public String getLabel()
	{
		return label;
	}

	@Override
	public int compareTo(ResolvedAction other)
	{
		// Names that differ only in case compare as 0, and a null name throws.
		return name.compareToIgnoreCase(other.name);
	}
}
