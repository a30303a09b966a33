package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for warkiz's IndicatorSeekBar, which the registry does not serve: a seek bar whose
 * progress is set as a float, as the seek-bar preference sets it.
 */
public class IndicatorSeekBar extends SeekBar
{
	public IndicatorSeekBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setProgress(float progress)
	{
		setProgress(Math.round(progress));
	}
}
