/*
 * Both methods log at error level under one tag; report keeps the stack trace, and
 * reportUnexpected appends the value to the message with no separator.
 */
package unnamed;

import android.util.Log;

/** Reports errors that the app catches and goes on from: they are logged. */
public final class ErrorReporter
{
	private static final String TAG = "UBK_Error";

	private ErrorReporter()
	{
	}

	public static void report(Exception e)
	{
		Log.e(TAG, "caught", e);
	}

	/** A value that the code has no case for. */
	public static void reportUnexpected(int value, String message)
	{
		Log.e(TAG, message + value);
	}
}
