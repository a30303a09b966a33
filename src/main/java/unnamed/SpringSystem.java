/*
 * Each SpringSystem owns its own Rebound system. create gives a fresh one on every call, while
 * getInstance builds one lazily on first use and returns that same one afterwards.
 */
package unnamed;


/** Creates springs that one Rebound system steps on the display's frames. */
public class SpringSystem
{
	private static SpringSystem instance;

	private final com.facebook.rebound.SpringSystem system = com.facebook.rebound.SpringSystem.create();

	public static SpringSystem create()
	{
		return new SpringSystem();
	}

	/** The system shared by the menus. */
	public static SpringSystem getInstance()
	{
		if (instance == null)
			instance = create();
		return instance;
	}

	public Spring createSpring()
	{
		return new Spring(system.createSpring());
	}
}
