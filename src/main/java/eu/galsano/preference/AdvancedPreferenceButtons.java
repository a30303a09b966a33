/*
 * Draws a row with up to four buttons from parallel arrays indexed 0 to 3. The setters fill icons
 * and texts and call notifyChanged. onBindViewHolder then applies them, together with the click
 * listeners, to the views whose ids BUTTONS lists in that same order.
 */
package eu.galsano.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

/** A permission row: icon, title, summary, a subtitle and up to four buttons (A to D), each an icon and a text. */
public class AdvancedPreferenceButtons extends AdvancedPreference
{
	/**
	 * Index i in the arrays below belongs to BUTTONS[i]. The layout must contain all four ids,
	 * because onBindViewHolder casts each view without a null check.
	 */
	static final int[] BUTTONS = {R.id.button_a, R.id.button_b, R.id.button_c, R.id.button_d};

	private CharSequence subtitle;
	private final int[] icons = new int[4];
	/**
	 * A text of 0 means no button: the hide methods set it to 0, and the bind then sets that
	 * button to GONE.
	 */
	private final int[] texts = new int[4];
	private final View.OnClickListener[] listeners = new View.OnClickListener[4];

	public AdvancedPreferenceButtons(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setLayoutResource(R.layout.advanced_preference_buttons);
	}

	public void setSubtitle(String subtitle)
	{
		this.subtitle = subtitle;
		notifyChanged();
	}

	private void setButton(int button, int icon, int text)
	{
		icons[button] = icon;
		texts[button] = text;
		notifyChanged();
	}

	public void setAButton(int icon, int text)
	{
		setButton(0, icon, text);
	}

	public void setBButton(int icon, int text)
	{
		setButton(1, icon, text);
	}

	public void setCButton(int icon, int text)
	{
		setButton(2, icon, text);
	}

	public void hideAButton()
	{
		setButton(0, 0, 0);
	}

	public void hideBButton()
	{
		setButton(1, 0, 0);
	}

	public void hideCButton()
	{
		setButton(2, 0, 0);
	}

	public void hideDButton()
	{
		setButton(3, 0, 0);
	}

	public void setAClickListener(View.OnClickListener listener)
	{
		// Does not call notifyChanged, so a new listener reaches the button only at the next bind.
		listeners[0] = listener;
	}

	public void setBClickListener(View.OnClickListener listener)
	{
		listeners[1] = listener;
	}

	public void setCClickListener(View.OnClickListener listener)
	{
		listeners[2] = listener;
	}

	@Override
	public void onBindViewHolder(PreferenceViewHolder holder)
	{
		super.onBindViewHolder(holder);
		TextView subtitleView = (TextView) holder.findViewById(R.id.subtitle);
		subtitleView.setText(subtitle);
		subtitleView.setVisibility(subtitle == null ? View.GONE : View.VISIBLE);
		for (int i = 0; i < 4; i++)
		{
			Button button = (Button) holder.findViewById(BUTTONS[i]);
			button.setVisibility(texts[i] == 0 ? View.GONE : View.VISIBLE);
			if (texts[i] != 0)
			{
				button.setText(texts[i]);
				// An icon of 0 gives the button no start drawable.
				button.setCompoundDrawablesRelativeWithIntrinsicBounds(icons[i], 0, 0, 0);
			}
			// Set even when null, so a reused view loses the listener it had before.
			button.setOnClickListener(listeners[i]);
		}
	}
}
