package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class DrawableLoader
{
	private DrawableLoader()
	{
	}

	public static Drawable getDrawable(Context context, int drawable)
	{
		return ContextCompat.getDrawable(context, drawable);
	}

	public static int getColor(Context context, int color)
	{
		return ContextCompat.getColor(context, color);
	}
}
