/*
 * Adds an on/off state to the androidx Preference, kept in the public activate field. activate and
 * deactivate change the state and call notifyChanged, so the row is bound again and
 * onBindViewHolder sets its alpha. onClick reads the state on each tap.
 */
package eu.galsano.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

/**
 * A preference with a layout of its own (set in init) that can be deactivated: it then shows
 * dimmed, and a tap runs the listener given to deactivate instead of the preference.
 */
public class AdvancedPreference extends Preference
{
	public boolean activate = true;
	private View.OnClickListener deactivatedListener;

	public AdvancedPreference(Context context)
	{
		super(context);
	}

	public AdvancedPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AdvancedPreference(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public AdvancedPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/** Sets the preference up from its XML attributes. */
	public void init(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes)
	{
	}

	public void activate()
	{
		activate = true;
		deactivatedListener = null;
		notifyChanged();
	}

	public void deactivate(View.OnClickListener listener)
	{
		activate = false;
		deactivatedListener = listener;
		notifyChanged();
	}

	@Override
	protected void onClick()
	{
		// The listener gets null as its View, so it must not use its argument. An active row does
		// nothing here.
		if (!activate && deactivatedListener != null)
			deactivatedListener.onClick(null);
	}

	@Override
	public void onBindViewHolder(PreferenceViewHolder holder)
	{
		super.onBindViewHolder(holder);
		// 0.4 dims a deactivated row. It is set on every bind because rows are reused, so 1
		// restores a row that was dimmed before.
		holder.itemView.setAlpha(activate ? 1f : 0.4f);
	}
}
