/*
 * Wraps one Rebound spring and relays its four callbacks to this class's own SpringListener list,
 * in the order the listeners were added. Thresholds are stored here and pushed to Rebound only by
 * applyThresholds, which setEndValue and isAtRest call, so setRestSpeedThreshold takes effect only
 * at the next of those calls. The placing flag mutes the relay while setCurrentValue runs.
 */
package unnamed;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.SpringConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * A spring whose physics run in Rebound. Its rest speed threshold applies whenever the spring is
 * set moving or asked whether it rests. Listening views are redrawn at each step.
 */
public class Spring
{
	/**
	 * Used both as Rebound's rest displacement threshold and as the tolerance of
	 * currentValueIsApproximately.
	 */
	static final double DEFAULT_THRESHOLD = 0.005;

	private double restSpeedThreshold = DEFAULT_THRESHOLD;

	final com.facebook.rebound.Spring spring;
	/**
	 * Copy-on-write, so a listener may add or remove listeners during a dispatch; the loop runs
	 * over the list as it was when the dispatch began.
	 */
	private final List<SpringListener> listeners = new CopyOnWriteArrayList<>();
	/** While the spring is placed by hand its listeners are not called. */
	private boolean placing;

	Spring(com.facebook.rebound.Spring spring)
	{
		this.spring = spring;
		spring.addListener(new SimpleSpringListener()
		{
			@Override
			public void onSpringUpdate(com.facebook.rebound.Spring s)
			{
				// a view that listens (a menu) is redrawn at each step, so it follows the spring
				dispatch(listener -> {
					listener.onSpringUpdate(Spring.this);
					if (listener instanceof View)
						((View) listener).postInvalidateOnAnimation();
				});
			}

			@Override
			public void onSpringAtRest(com.facebook.rebound.Spring s)
			{
				dispatch(listener -> listener.onSpringAtRest(Spring.this));
			}

			@Override
			public void onSpringActivate(com.facebook.rebound.Spring s)
			{
				dispatch(listener -> listener.onSpringActivate(Spring.this));
			}

			@Override
			public void onSpringEndStateChange(com.facebook.rebound.Spring s)
			{
				dispatch(listener -> listener.onSpringEndStateChange(Spring.this));
			}
		});
	}

	private void dispatch(Consumer<SpringListener> callback)
	{
		// While placing is set, callbacks are dropped, not queued.
		if (!placing)
			for (SpringListener listener : listeners)
				callback.accept(listener);
	}

	public void setRestSpeedThreshold(double threshold)
	{
		restSpeedThreshold = threshold;
	}

	/** Hands the rest thresholds to the physics. */
	void applyThresholds()
	{
		spring.setRestSpeedThreshold(restSpeedThreshold);
		spring.setRestDisplacementThreshold(DEFAULT_THRESHOLD);
	}

	public void addListener(SpringListener listener)
	{
		listeners.add(listener);
	}

	public void removeListener(SpringListener listener)
	{
		listeners.remove(listener);
	}

	/** Whether the current value is within the rest threshold of value. */
	public boolean currentValueIsApproximately(double value)
	{
		// With the spring at 0.997, asking about 1 gives a difference of 0.003, within 0.005, so
		// the result is true; at 0.99 the difference of 0.01 gives false.
		return Math.abs(spring.getCurrentValue() - value) <= DEFAULT_THRESHOLD;
	}

	/** Whether the spring is at rest. */
	public boolean isAtRest()
	{
		applyThresholds();
		return spring.isAtRest();
	}

	/** Stops the spring where it is. */
	public void setAtRest()
	{
		spring.setAtRest();
	}

	/** Places the spring at value, at rest. */
	public void setCurrentValue(double value)
	{
		// Any callbacks that Rebound fires during this call are dropped, so listeners learn of the
		// new value only from later callbacks.
		placing = true;
		spring.setCurrentValue(value);
		placing = false;
	}

	/** Animates the spring towards value. */
	public void setEndValue(double value)
	{
		applyThresholds();
		spring.setEndValue(value);
	}

	public double getCurrentValue()
	{
		return spring.getCurrentValue();
	}

	public void setSpringConfig(SpringConfig config)
	{
		spring.setSpringConfig(config);
	}
}
