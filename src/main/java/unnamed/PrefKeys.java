package unnamed;

public final class PrefKeys
{
	private PrefKeys()
	{
	}

	/** The per-edge key: key followed by the edge index. */
	public static String withSuffix(String key, int side)
	{
		return key + side;
	}
}
