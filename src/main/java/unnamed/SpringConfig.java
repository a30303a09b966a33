package unnamed;

public class SpringConfig extends im
{
	public SpringConfig(double tension, double friction)
	{
		super(tension, friction);
	}

	public static SpringConfig fromTensionAndFriction(double tension, double friction)
	{
		return new SpringConfig(tension, friction);
	}
}
