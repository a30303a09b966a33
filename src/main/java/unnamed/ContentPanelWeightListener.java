/*
 * Dialog show listener that gives an AlertDialog's content panel layout weight 1, so the panel
 * fills the spare space in its LinearLayout parent.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import android.widget.LinearLayout;

import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;

public final class ContentPanelWeightListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Window window;
        View findViewById;
        // Any exception is ignored and the dialog still shows. This includes a failed cast when
        // the dialog is not an AlertDialog or the panel's params are not LinearLayout params.
        try {
            Dialog dialog = (AlertDialog) dialogInterface;
            if ((window = dialog.getWindow()) != null && (findViewById = window.findViewById(R.id.contentPanel)) != null) {
                ((LinearLayout.LayoutParams) findViewById.getLayoutParams()).weight = 1.0f;
            }
        } catch (Exception unused) {
        }
    }
}
