package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import io.paperdb.R;

public final class ContentPanelWeightListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Window window;
        View findViewById;
        // A failed cast of the dialog or of the panel's layout params is silently ignored.
        try {
            Dialog dialog = (CompatAlertDialog) dialogInterface;
            // Does nothing when there is no window or no contentPanel view.
            if ((window = dialog.getWindow()) != null && (findViewById = window.findViewById(R.id.contentPanel)) != null) {
                ((WeightedLayoutParams) findViewById.getLayoutParams()).weight = 1.0f;
            }
        } catch (Exception unused) {
        }
    }
}
