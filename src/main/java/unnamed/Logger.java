/*
 * Wraps android.util.Log so the tag is given once, when the logger is made.
 */
package unnamed;

import android.util.Log;

/** A log with a fixed tag; messages are String.format patterns. */
public final class Logger
{
	private final String tag;

	private Logger(String tag)
	{
		this.tag = tag;
	}

	public static Logger forTag(String tag)
	{
		return new Logger(tag);
	}

	public void warn(String format, Object... args)
	{
		// The text is formatted even when this level is not logged, and a literal percent sign
		// must be written %%.
		Log.w(tag, String.format(format, args));
	}

	public void log(String format, Object... args)
	{
		Log.d(tag, String.format(format, args));
	}

	public void error(Throwable t, String message)
	{
		Log.e(tag, message, t);
	}
}
