package unnamed;

/** A spring's tension and friction. */
public class im
{
	public final double tension;
	public final double friction;

	public im(double tension, double friction)
	{
		this.tension = tension;
		this.friction = friction;
	}
}
