/*
 * Blocks the caller until su exits, and counts only exit code 0 as success.
 */
package unnamed;

import java.io.IOException;

/** Runs a shell command as root (su); false when root refuses or is missing. */
public final class RootShell
{
	private RootShell()
	{
	}

	public static boolean run(String command)
	{
		try
		{
			return Runtime.getRuntime().exec(new String[]{"su", "-c", command}).waitFor() == 0;
		}
		catch (IOException e)
		{
			return false;
		}
		catch (InterruptedException e)
		{
			// The interrupt flag is set again so the caller can still see it.
			Thread.currentThread().interrupt();
			return false;
		}
	}
}
