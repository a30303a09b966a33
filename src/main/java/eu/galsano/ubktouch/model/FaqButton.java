/*
 * Immutable pair of a button label value and the intent the button starts.
 */
package eu.galsano.ubktouch.model;

import android.content.Intent;

/** A help step's button: its label (a string resource) and the intent it starts. */
public class FaqButton
{
	public final int text;
	public final Intent intent;

	public FaqButton(int text, Intent intent)
	{
		this.text = text;
		this.intent = intent;
	}
}
