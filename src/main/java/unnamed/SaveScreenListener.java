/*
 * Picks the tutorial list or the custom action list by mode, appends an action that matches a view
 * to it, then stores that list and broadcasts an update. SaveActionListener shares list and saved,
 * so both listeners store and announce their results the same way.
 */
package unnamed;

import android.view.View;

import com.allyants.model.Action;

import java.util.ArrayList;
import java.util.regex.Pattern;

import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.R;
import eu.galsano.ubktouch.service.AccessibleServiceCustomActions;

/**
 * Saves the recorded click on a view (its class and text) into the tutorial's actions (mode 0) or
 * the custom actions (mode 1). The text is matched as a regular expression on replay, so it is
 * stored quoted.
 */
public class SaveScreenListener extends CancelListener
{
	private final int mode;
	private final String packageName, screenTitle, resourceName;
	private final CharSequence className, text;

	public SaveScreenListener(AccessibleServiceCustomActions service, int mode, String packageName, String screenTitle, String resourceName,
			CharSequence className, CharSequence text)
	{
		super(service);
		this.mode = mode;
		this.packageName = packageName;
		this.screenTitle = screenTitle;
		this.resourceName = resourceName;
		this.className = className;
		this.text = text;
	}

	static ArrayList<Action> list(AccessibleServiceCustomActions service, int mode)
	{
		// Returns the service's own list, so additions change it in place.
		return mode == 0 ? service.tutoActions : service.bookActions;
	}

	/** Stores the list that was added to and tells the app. */
	static void saved(AccessibleServiceCustomActions service, int mode)
	{
		if (mode == 0)
		{
			// Only the list for the given mode is written and announced; the two broadcasts differ
			// in their action name and in their boolean argument.
			UbkUtil.writeSetting("PAPER_BOOK_TUTO_ACTIONS", service.tutoActions);
			service.sendUpdateBroadcast("eu.galsano.ubktouch.setting.ACTION_CUSTOM_TEST_ACTIONS_RECORDED", false);
		}
		else
		{
			UbkUtil.writeSetting("PAPER_BOOK_ACTIONS", service.bookActions);
			service.sendUpdateBroadcast("eu.galsano.ubktouch.setting.ACTION_CUSTOM_ACTIONS_UPDATED", true);
		}
		UbkUtil.toast(service, R.string.action_added, 0);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// The parent's click handling has already run, and the tutorial saves without the package
		// check.
		if (mode == 0 || service.isPackageAllowed(packageName))
		{
			// Pattern.quote makes every character literal, so 1+1 becomes \Q1+1\E and matches only
			// that exact text.
			service.addAction(list(service, mode), packageName, screenTitle, resourceName, className.toString(), Pattern.quote(text.toString()));
			saved(service, mode);
		}
	}
}
