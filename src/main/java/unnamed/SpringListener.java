/*
 * All four callbacks default to doing nothing, so implementers override only those they need; they
 * receive this project's Spring, not Rebound's.
 */
package unnamed;

/** The spring callbacks a menu or the cursor overrides: activated, updated, at rest and end value changed. */
public interface SpringListener
{
	default void onSpringActivate(Spring spring)
	{
	}

	default void onSpringUpdate(Spring spring)
	{
	}

	default void onSpringAtRest(Spring spring)
	{
	}

	default void onSpringEndStateChange(Spring spring)
	{
	}
}
