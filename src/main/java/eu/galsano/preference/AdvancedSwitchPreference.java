/*
 * Applies the same dimming scheme as AdvancedPreference to a switch. activate and deactivate set
 * the flag and call notifyChanged. onBindViewHolder sets the alpha, and onClick decides whether a
 * tap toggles the switch.
 */
package eu.galsano.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreference;

/** A switch that can be deactivated: it then shows dimmed and a tap runs the given listener instead. */
public class AdvancedSwitchPreference extends SwitchPreference
{
	private boolean activate = true;
	private View.OnClickListener deactivatedListener;

	public AdvancedSwitchPreference(Context context)
	{
		super(context);
	}

	public AdvancedSwitchPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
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

	public boolean isActivated()
	{
		return activate;
	}

	@Override
	protected void onClick()
	{
		// Only an active switch reaches super.onClick, which toggles it. A deactivated switch
		// keeps its value, and its listener gets null as the View.
		if (activate)
			super.onClick();
		else if (deactivatedListener != null)
			deactivatedListener.onClick(null);
	}

	@Override
	public void onBindViewHolder(PreferenceViewHolder holder)
	{
		super.onBindViewHolder(holder);
		holder.itemView.setAlpha(activate ? 1f : 0.4f);
	}
}
