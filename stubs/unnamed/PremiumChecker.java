package unnamed;

/**
 * Stand-in for the app store's billing, which is not on these machines: it answers that the app
 * was not bought. Only a test's own call sets premium.
 */
public final class PremiumChecker
{
	static boolean premium;

	private PremiumChecker()
	{
	}

	public static boolean isPremium()
	{
		return premium;
	}
}
