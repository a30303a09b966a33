package unnamed;

/** A spring's current value, read by the menus as position, value or a. */
public class SpringState
{
	public double position, value, a;

	void set(double current)
	{
		position = value = a = current;
	}
}
