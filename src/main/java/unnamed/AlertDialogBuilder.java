package unnamed;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class AlertDialogBuilder extends MaterialAlertDialogBuilder
{
	public AlertDialogBuilder(Context context, int theme)
	{
		super(context, theme);
	}
}
