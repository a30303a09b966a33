/*
 * Builds a full-screen overlay dialog from an inflated layout binding whose parts stay hidden
 * until a caller reveals them. The caller constructs it, fills it through the show* methods and
 * addContentView, then calls show. show places the layout inside a dark FrameLayout and adds that
 * as a window, and dismiss removes the window.
 */
package eu.galsano.ubktouch.feedback;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import eu.galsano.ubktouch.UbkUtil;

import eu.galsano.ubktouch.R;

import unnamed.DialogMainBinding;

public class DialogMain {
    public final WindowManager windowManager;
    public MainDialogView dialogView;
    public DialogMainBinding binding;
    public Handler handler;

    public DialogMain(Context context, WindowManager windowManager) {
        this.windowManager = windowManager;
        // With a null manager the binding and the view are never created, so none of the other
        // methods may be called on that instance.
        if (windowManager == null) return;

        LayoutInflater localInflater = LayoutInflater.from(UbkUtil.themedContext(context));
        binding = DialogMainBinding.inflate(localInflater, R.layout.dialog_main_s, null, false);
        dialogView = new MainDialogView(context);
    }

    public void dismiss() {
        UbkUtil.removeWindow(windowManager, dialogView);
        dialogView = null;

        // Clears any pending callbacks and messages on the handler when one was set, so none run
        // after dismissal.
        if(handler!= null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void addContentView(View view) {
        binding.customViewContainer.addView(view);
        binding.customViewContainer.setVisibility(View.VISIBLE);
        // The title, the subtitle and custom content each also reveal bodyLayout; the two buttons
        // do not.
        binding.bodyLayout.setVisibility(View.VISIBLE);
    }

    public void showTitle(String text) {
        binding.titleText.setText(text);
        binding.titleText.setVisibility(View.VISIBLE);
        binding.bodyLayout.setVisibility(View.VISIBLE);
    }

    public void showPrimaryButton(String text, View.OnClickListener listener) {
        binding.primaryButton.setText(text);
        binding.primaryButton.setOnClickListener(listener);
        binding.primaryButton.setVisibility(View.VISIBLE);
    }

    public void showSecondaryButton(String text, View.OnClickListener listener) {
        binding.secondaryButton.setText(text);
        binding.secondaryButton.setOnClickListener(listener);
        binding.secondaryButton.setVisibility(View.VISIBLE);
    }

    public void showSubtitle(String text) {
        binding.subtitleText.setText(text);
        binding.subtitleText.setVisibility(View.VISIBLE);
        binding.bodyLayout.setVisibility(View.VISIBLE);
    }

    public void show() {
        // rootLayout gets dialogView as its parent here, so show is meant to run once per
        // instance.
        dialogView.setBackgroundColor(Color.argb(204, 48, 48, 48));
        dialogView.addView(binding.rootLayout);
        UbkUtil.addWindow(windowManager, dialogView, UbkUtil.fullScreenParams());
    }

    public class MainDialogView extends FrameLayout {
        public MainDialogView(Context context) {
            super(context);
        }

    }
}
