/*
 * Turns a stored name into a ResolvedAction labelled with the app's label when StringResolver
 * finds one, and shows toasts.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import eu.galsano.ubktouch.model.CustomApplicationInfo;

/** Names of the stored actions, and short messages. */
public final class ActionResolver
{
	private ActionResolver()
	{
	}

	/** The action stored as name: an action of the app (MenuAction) or an installed app's package. */
	public static ResolvedAction resolve(Context context, String name, boolean large)
	{
		CustomApplicationInfo app = StringResolver.getApplicationInfo(context, name);
		// Without a matching app the name itself serves as the label.
		return new ResolvedAction(app != null ? app.getLabel() : name, name);
	}

	/** Shows text for a short (0) or long (1) while. */
	public static void show(int duration, Context context, String text)
	{
		Toast.makeText(context, text, duration).show();
	}
}
