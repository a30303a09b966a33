package eu.galsano.ubktouch.model.about;

import android.net.Uri;

/** Links of the app's about and help pages. */
public final class Application
{
	private Application()
	{
	}

	public static Uri parseUri(String uri)
	{
		return Uri.parse(uri);
	}
}
