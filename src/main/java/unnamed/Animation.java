package unnamed;

import com.facebook.rebound.Spring;

/** The spring under the names the menus and the cursor call it by. */
public class Animation extends hm
{
	public final SpringState currentState = a_5;
	public final SpringState state = a_5;
	/** The rest speed threshold, as restSpeedThreshold and c_3 name it too. */
	public double restThreshold = DEFAULT_THRESHOLD;
	public double restSpeedThreshold = DEFAULT_THRESHOLD;

	Animation(Spring spring)
	{
		super(spring);
	}

	@Override
	double speedThreshold()
	{
		return restSpeedThreshold != DEFAULT_THRESHOLD ? restSpeedThreshold : restThreshold != DEFAULT_THRESHOLD ? restThreshold : c_3;
	}

	public void addListener(km listener)
	{
		a(listener);
	}

	public void removeListener(km listener)
	{
		d(listener);
	}

	public void setConfig(im config)
	{
		h(config);
	}

	public void setSpring(im config)
	{
		h(config);
	}

	public boolean isAtRest()
	{
		return c();
	}

	public boolean isRunning()
	{
		return c();
	}

	public void setAtRest()
	{
		e();
	}

	public void stop()
	{
		e();
	}

	public void setCurrentValue(double value)
	{
		f(value);
	}

	public void setEndPosition(double value)
	{
		f(value);
	}

	public void setPosition(double value)
	{
		f(value);
	}

	public void setEndValue(double value)
	{
		g(value);
	}

	public void setCurrentPosition(double value)
	{
		g(value);
	}

	public void setVelocity(double value)
	{
		g(value);
	}

	public boolean isNear(double value)
	{
		return b(value);
	}

	public boolean isAt(double value)
	{
		return b(value);
	}

	public boolean isAtPosition(double value)
	{
		return b(value);
	}
}
