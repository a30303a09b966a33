/*
 * Keeps one integer value for a seek-bar preference and carries it between the XML, the stored
 * setting, the seek bar and the listeners. loadValuesFromXml sets the range and default, setKey
 * then replaces the value with the stored setting, and onBind shows it. Dragging updates the value
 * text and SeekLiveValueListener. Letting go asks ChangeValueListener, then stores through
 * PersistValueListener or moves the bar back.
 */
package eu.galsano.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.warkiz.widget.IndicatorSeekBar;

import eu.galsano.ubktouch.UbkUtil;

/**
 * The seek-bar preference's value and its views: a value from minValue to maxValue in steps of
 * interval, read from the XML (android:min, android:max, app:interval, android:defaultValue),
 * shown on the seek bar and in its value text, and stored when the finger lets go.
 */
public class IndicatorSeekBarPreferenceControllerDelegate implements SeekBar.OnSeekBarChangeListener
{
	/** Whether the preference's views may be used. */
	public interface ViewStateListener
	{
		boolean isEnabled();
	}

	private final Context context;
	/**
	 * The bar's progress counts steps, not values: value = minValue + progress * interval. For
	 * example, 10 to 50 in steps of 5 gives 8 steps, and value 25 is progress 3.
	 */
	private int minValue = 0, maxValue = 100, interval = 1, currentValue;
	private String key;
	private ViewStateListener viewStateListener;
	private PersistValueListener persistValueListener;
	private ChangeValueListener changeValueListener;
	public SeekLiveValueListener seekLiveValueListener;
	public IndicatorSeekBar seekBarView;
	private TextView valueView;

	public IndicatorSeekBarPreferenceControllerDelegate(Context context, boolean isView)
	{
		this.context = context;
	}

	public void loadValuesFromXml(AttributeSet attributeSet)
	{
		// With no attributes the range stays 0 to 100 in steps of 1.
		if (attributeSet == null)
			return;
		TypedArray values = context.obtainStyledAttributes(attributeSet, R.styleable.GalsanoPreference);
		minValue = values.getInt(R.styleable.GalsanoPreference_android_min, minValue);
		maxValue = values.getInt(R.styleable.GalsanoPreference_android_max, maxValue);
		// Kept at least 1, because onBind and onStopTrackingTouch divide by it.
		interval = Math.max(1, values.getInt(R.styleable.GalsanoPreference_interval, interval));
		// This overwrites any earlier value, so setKey must come after it for the stored value to
		// win. Without a default in the XML, minValue is used.
		currentValue = values.getInt(R.styleable.GalsanoPreference_android_defaultValue, minValue);
		values.recycle();
	}

	public void onBind(View view, boolean clickable)
	{
		seekBarView = view.findViewById(R.id.seekbar);
		valueView = view.findViewById(R.id.seekbar_value);
		// Integer division drops a last partial step. For example, 0 to 10 in steps of 3 gives 3
		// steps, so the top reachable value is 9.
		seekBarView.setMax((maxValue - minValue) / interval);
		seekBarView.setProgress((float) (currentValue - minValue) / interval);
		seekBarView.setOnSeekBarChangeListener(this);
		// With no viewStateListener the bar is enabled.
		seekBarView.setEnabled(viewStateListener == null || viewStateListener.isEnabled());
		if (valueView != null)
		{
			valueView.setText(String.valueOf(currentValue));
			valueView.setClickable(clickable);
		}
	}

	/** A tap on the row: nothing more than the seek bar gives. */
	public void onClick(View view)
	{
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		int value = minValue + progress * interval;
		if (valueView != null)
			valueView.setText(String.valueOf(value));
		// The value text follows every change. The live listener hears only user drags, not
		// progress set in code.
		if (fromUser && seekLiveValueListener != null)
			seekLiveValueListener.onSeek(value);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		int value = minValue + seekBar.getProgress() * interval;
		if (changeValueListener == null || changeValueListener.onChange(value))
		{
			currentValue = value;
			if (persistValueListener != null)
				persistValueListener.persistInt(value);
		}
		else
			seekBarView.setProgress((float) (currentValue - minValue) / interval);
	}

	/** The setting's key: its stored value becomes the current one. */
	public void setKey(String key)
	{
		this.key = key;
		if (key != null)
			currentValue = UbkUtil.readSetting(key, currentValue);
	}

	public void setCurrentValue(int value)
	{
		currentValue = value;
	}

	public int getInterval()
	{
		return interval;
	}

	public void setInterval(int interval)
	{
		// Not clamped as in loadValuesFromXml, so it must be at least 1 before the next onBind.
		// Like the other setters, it takes effect only at that bind.
		this.interval = interval;
	}

	public int getMinValue()
	{
		return minValue;
	}

	public void setMinValue(int minValue)
	{
		this.minValue = minValue;
	}

	public int getMaxValue()
	{
		return maxValue;
	}

	public void setMaxValue(int maxValue)
	{
		this.maxValue = maxValue;
	}

	public void setViewStateListener(ViewStateListener listener)
	{
		viewStateListener = listener;
	}

	public void setPersistValueListener(PersistValueListener listener)
	{
		persistValueListener = listener;
	}

	public void setChangeValueListener(ChangeValueListener listener)
	{
		changeValueListener = listener;
	}
}
