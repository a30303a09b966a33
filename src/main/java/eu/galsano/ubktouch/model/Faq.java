/*
 * Model of one help entry, in two shapes. The first constructor keeps a single action and intent
 * and mirrors them into buttons. The second takes a ready list of buttons and leaves action 0 and
 * intent null. Readers can therefore always iterate buttons, whichever constructor was used.
 */
package eu.galsano.ubktouch.model;

import android.content.Intent;

import java.util.ArrayList;

/**
 * One step of a help list: an icon, a question and its answer (string resources), and either one
 * action button (its label and the intent it starts, none when the intent is null) or a list of
 * buttons.
 */
public class Faq
{
	public final int icon;
	public final int question;
	public final int answer;
	public final int action;
	public final Intent intent;
	public final ArrayList<FaqButton> buttons;

	public Faq(int icon, int question, int answer, int action, Intent intent)
	{
		this.icon = icon;
		this.question = question;
		this.answer = answer;
		this.action = action;
		this.intent = intent;
		this.buttons = new ArrayList<>();
		// With a null intent the list stays empty, so the entry shows no button.
		if (intent != null)
			buttons.add(new FaqButton(action, intent));
	}

	public Faq(int icon, int question, int answer, ArrayList<FaqButton> buttons)
	{
		this.icon = icon;
		this.question = question;
		this.answer = answer;
		this.action = 0;
		this.intent = null;
		// The list is stored as passed, so later changes made by the caller show up here.
		this.buttons = buttons;
	}
}
