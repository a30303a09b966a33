/*
 * Static file helpers; the private constructor keeps the class from being instantiated.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils
{
	private FileUtils()
	{
	}

	/** Writes the bitmap as a PNG; a failure is reported and the file left out. */
	public static void saveBitmap(Bitmap bitmap, File file)
	{
		// try-with-resources closes the stream even when compress fails; PNG is lossless, so
		// quality 100 is ignored.
		try (FileOutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		catch (IOException e)
		{
			ErrorReporter.report(e);
		}
	}
}
