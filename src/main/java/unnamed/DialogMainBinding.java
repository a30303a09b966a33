/*
 * Looks up the dialog layout's views once by id and keeps them in public final fields, so callers
 * never repeat findViewById. Two pairs of fields are aliases of one view object each. It is built
 * through inflate, which inflates the given layout and binds the result.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import eu.galsano.ubktouch.R;

/**
 * The views of the overlay dialog's layout. The whole dialog (rootLayout) is also the container
 * of the one-message alert (ubkDialogVipContainer), whose text is messageView and whose button is
 * actionButton; customViewContainer is also called contentContainer.
 */
public class DialogMainBinding
{
	public final View rootLayout, ubkDialogVipContainer, bodyLayout, neutralButtonLayout;
	public final TextView titleText, subtitleText, messageView;
	public final ViewGroup customViewContainer, contentContainer;
	public final Button primaryButton, secondaryButton, neutralButton, actionButton;

	DialogMainBinding(View root)
	{
		// Both fields hold the root view itself; an id missing from the inflated layout leaves its
		// field null.
		rootLayout = ubkDialogVipContainer = root;
		bodyLayout = root.findViewById(R.id.bodyLayout);
		titleText = root.findViewById(R.id.titleText);
		subtitleText = root.findViewById(R.id.subtitleText);
		messageView = root.findViewById(R.id.messageView);
		// Both names refer to the same container view.
		customViewContainer = contentContainer = root.findViewById(R.id.customViewContainer);
		primaryButton = root.findViewById(R.id.primaryButton);
		secondaryButton = root.findViewById(R.id.secondaryButton);
		neutralButton = root.findViewById(R.id.neutralButton);
		neutralButtonLayout = root.findViewById(R.id.neutralButtonLayout);
		actionButton = root.findViewById(R.id.actionButton);
	}

	/**
	 * As in LayoutInflater, with attachToParent true and a non-null parent the parent is returned,
	 * so the views are then looked up inside the parent.
	 */
	public static DialogMainBinding inflate(LayoutInflater inflater, int layout, ViewGroup parent, boolean attachToParent)
	{
		return new DialogMainBinding(inflater.inflate(layout, parent, attachToParent));
	}
}
