package unnamed;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * A spring whose physics run in Rebound. Its current value is mirrored into the public state a_5,
 * and the public rest speed threshold c_3 applies whenever the spring is set moving or asked
 * whether it rests. Listening views are redrawn at each step.
 */
public class hm
{
	static final double DEFAULT_THRESHOLD = 0.005;

	public final SpringState a_5 = new SpringState();
	public double c_3 = DEFAULT_THRESHOLD;

	final Spring spring;
	private final List<km> listeners = new CopyOnWriteArrayList<>();
	/** While the spring is placed by hand its listeners are not called. */
	private boolean placing;

	hm(Spring spring)
	{
		this.spring = spring;
		spring.addListener(new SimpleSpringListener()
		{
			@Override
			public void onSpringUpdate(Spring s)
			{
				a_5.set(s.getCurrentValue());
				// a view that listens (a menu) is redrawn at each step, so it follows the spring
				dispatch(listener -> {
					listener.b(hm.this);
					if (listener instanceof View)
						((View) listener).postInvalidateOnAnimation();
				});
			}

			@Override
			public void onSpringAtRest(Spring s)
			{
				dispatch(listener -> listener.c(hm.this));
			}

			@Override
			public void onSpringActivate(Spring s)
			{
				dispatch(listener -> listener.a(hm.this));
			}

			@Override
			public void onSpringEndStateChange(Spring s)
			{
				dispatch(listener -> listener.d(hm.this));
			}
		});
	}

	private void dispatch(Consumer<km> callback)
	{
		if (!placing)
			for (km listener : listeners)
				callback.accept(listener);
	}

	double speedThreshold()
	{
		return c_3;
	}

	double displacementThreshold()
	{
		return DEFAULT_THRESHOLD;
	}

	/** Hands the public thresholds to the physics. */
	void applyThresholds()
	{
		spring.setRestSpeedThreshold(speedThreshold());
		spring.setRestDisplacementThreshold(displacementThreshold());
	}

	public void a(km listener)
	{
		listeners.add(listener);
	}

	public void d(km listener)
	{
		listeners.remove(listener);
	}

	/** Whether the current value is within the rest threshold of value. */
	public boolean b(double value)
	{
		return Math.abs(spring.getCurrentValue() - value) <= displacementThreshold();
	}

	/** Whether the spring is at rest. */
	public boolean c()
	{
		applyThresholds();
		return spring.isAtRest();
	}

	/** Stops the spring where it is. */
	public void e()
	{
		spring.setAtRest();
	}

	/** Places the spring at value, at rest. */
	public void f(double value)
	{
		placing = true;
		spring.setCurrentValue(value);
		placing = false;
		a_5.set(value);
	}

	/** Animates the spring towards value. */
	public void g(double value)
	{
		applyThresholds();
		spring.setEndValue(value);
	}

	public void h(im config)
	{
		spring.setSpringConfig(new com.facebook.rebound.SpringConfig(config.tension, config.friction));
	}
}
