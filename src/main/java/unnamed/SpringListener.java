package unnamed;

/** A spring listener that overrides only the callbacks it needs. */
public abstract class SpringListener implements AnimationListener
{
}
