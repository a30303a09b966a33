/*
 * Maps an edge number to its key prefix by array index; an index outside 0..2 throws.
 */
package unnamed;

/** Setting key prefix of each edge (0 left, 1 right, 2 bottom) for its menu slots. */
public final class EdgePrefs
{
	public static final String[] prefixes = {"LEFT", "RIGHT", "BOTTOM"};

	private EdgePrefs()
	{
	}
}
