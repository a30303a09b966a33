package unnamed;

/**
 * The spring callbacks under the names the menus override: activate, update, at rest and end
 * state change, each also known as animation start, update, end and repeat or cancel.
 */
public interface AnimationListener extends km
{
	@Override
	default void a(hm spring)
	{
		onSpringActivate((Animation) spring);
		onAnimationStart((Animation) spring);
	}

	@Override
	default void b(hm spring)
	{
		onSpringUpdate((Animation) spring);
		onAnimationUpdate((Animation) spring);
	}

	@Override
	default void c(hm spring)
	{
		onSpringAtRest((Animation) spring);
		onAnimationEnd((Animation) spring);
	}

	@Override
	default void d(hm spring)
	{
		onSpringEndStateChange((Animation) spring);
		onAnimationRepeat((Animation) spring);
		onAnimationCancel((Animation) spring);
	}

	default void onSpringActivate(Animation spring)
	{
	}

	default void onSpringUpdate(Animation spring)
	{
	}

	default void onSpringAtRest(Animation spring)
	{
	}

	default void onSpringEndStateChange(Animation spring)
	{
	}

	default void onAnimationStart(Animation animation)
	{
	}

	default void onAnimationUpdate(Animation animation)
	{
	}

	default void onAnimationEnd(Animation animation)
	{
	}

	default void onAnimationRepeat(Animation animation)
	{
	}

	default void onAnimationCancel(Animation animation)
	{
	}
}
