/*
 * Shows a full-screen overlay window that records one touch gesture and lets the user confirm it.
 * The constructor builds the whole view tree in code and adds it to the given WindowManager: a
 * translucent trigger view holding a centred hint and a hidden result panel. The inner view's
 * onTouchEvent stores the press and release coordinates and the press duration in the outer
 * instance's fields, then swaps the hint for the panel with a summary. From the panel, Redo
 * returns to capture mode, Cancel closes the overlay, and OK sends the captured values to
 * AccessibleServiceCustomActions before closing.
 */
package eu.galsano.ubktouch.feedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import eu.galsano.ubktouch.UbkUtil;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;

import eu.galsano.ubktouch.R;
import eu.galsano.ubktouch.service.AccessibleServiceCustomActions;


public class DialogFullScreen {
    public final String packageName;
    public RelativeLayout resultPanel;
    public final WindowManager windowManager;
    public TextView hintView;
    public FullScreenTriggerView triggerView;
    /**
     * Raw screen coordinates of the last press (start) and release (end), written by
     * FullScreenTriggerView and read by the OK listener at the moment it is clicked.
     */
    public int startX;
    public int startY;
    public int endX;
    public int endY;
    /**
     * startTime is the wall-clock millisecond of the press; duration is release time minus it, so
     * a press at 1000 and a release at 1350 gives 350.
     */
    public long startTime;
    public long duration;

    public DialogFullScreen(Context context, WindowManager windowManager, String packageName, String screenTitle, String idResourceName) {
        this.packageName = packageName;
        this.windowManager = windowManager;

        // With a null WindowManager nothing is built and no window is added, so the view fields
        // stay null.
        if (windowManager != null) {
            triggerView = new FullScreenTriggerView(context);
            triggerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            hintView = new TextView(context);
            hintView.setId(R.id.fullscreen_hint);
            hintView.setTextSize(25);
            hintView.setText(context.getString(R.string.touch_two_corner_hint));
            hintView.setGravity(Gravity.CENTER);
            hintView.setPadding(50, 50, 50, 50);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
            hintView.setLayoutParams(params);
            hintView.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
            triggerView.addView(hintView);

            // Panel colours come from the themed context, while the button text colours below use
            // the plain context.
            Context ctx = UbkUtil.themedContext(context);
            resultPanel = new RelativeLayout(context);
            resultPanel.setBackgroundColor(ContextCompat.getColor(ctx, R.color.colorWheelInnerCircle));
            RelativeLayout.LayoutParams resultPanelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            resultPanelParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);

            resultPanelParams.leftMargin = UbkUtil.dpToPx(16);
            resultPanelParams.rightMargin = UbkUtil.dpToPx(16);
            resultPanel.setLayoutParams(resultPanelParams);
            // The panel has no bottom padding, so the button row sits against its lower edge.
            resultPanel.setPadding(UbkUtil.dpToPx(16), UbkUtil.dpToPx(16), UbkUtil.dpToPx(16), 0);

            LinearLayout verticalLayout = new LinearLayout(context);
            verticalLayout.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout.LayoutParams verticalLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            verticalLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
            verticalLayout.setLayoutParams(verticalLayoutParams);

            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setPadding(0, UbkUtil.dpToPx(8), 0, 0);
            textView.setId(R.id.fullscreen_result_text);
            LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(textViewParams);
            textView.setTextColor(ContextCompat.getColor(ctx, R.color.colorWheelCancel));
            verticalLayout.addView(textView);

            // Buttons are added in the order Redo, Cancel, OK; FLEX_END packs them toward the end
            // of the row, and WRAP moves them to a new line when the width runs out.
            FlexboxLayout flexboxLayout = new FlexboxLayout(context);
            flexboxLayout.setFlexWrap(FlexWrap.WRAP);
            flexboxLayout.setJustifyContent(JustifyContent.FLEX_END);
            flexboxLayout.setBackgroundColor(ContextCompat.getColor(ctx, R.color.colorWheelInnerCircle));
            LinearLayout.LayoutParams flexboxLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            flexboxLayout.setLayoutParams(flexboxLayoutParams);

            Button btnCancel = new Button(context);
            Button btnRedo = new Button(context);
            Button btnDone = new Button(context);

            btnRedo.setId(R.id.btnRedo);
            btnRedo.setBackgroundColor(Color.TRANSPARENT);
            btnRedo.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            btnRedo.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            btnRedo.setText(R.string.redo);
            flexboxLayout.addView(btnRedo);

            btnCancel.setId(R.id.btnCancel);
            btnCancel.setBackgroundColor(Color.TRANSPARENT);
            btnCancel.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            btnCancel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            btnCancel.setText(R.string.cancel);
            flexboxLayout.addView(btnCancel);

            btnDone.setId(R.id.btnDone);
            btnDone.setBackgroundColor(Color.TRANSPARENT);
            btnDone.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            btnDone.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            btnDone.setText(android.R.string.ok);
            flexboxLayout.addView(btnDone);

            verticalLayout.addView(flexboxLayout);
            resultPanel.addView(verticalLayout);
            triggerView.addView(resultPanel);
            // The panel starts hidden, and its visibility is the mode flag that onTouchEvent
            // checks to decide whether to record touches.
            resultPanel.setVisibility(View.GONE);

            // An alpha of 63 out of 255, about a quarter, tints capture mode lightly; Redo
            // restores the same tint.
            triggerView.setBackgroundColor(Color.argb(63, 206, 206, 255));
            // Redo only switches the views back; the old coordinates stay in the fields until the
            // next press overwrites them.
            View.OnClickListener touchRedoOnClickListener = view -> {
                resultPanel.setVisibility(View.GONE);
                hintView.setVisibility(View.VISIBLE);
                triggerView.setBackgroundColor(Color.argb(63, 206, 206, 255));
            };
            View.OnClickListener touchCancelClickListener = view -> dismiss();
            // The coordinate and duration fields are read when OK is clicked, not when this
            // listener is created, so they carry the latest gesture.
            View.OnClickListener touchActionOnClickListener = view -> {
                try {
                    context.startService(new Intent(context, AccessibleServiceCustomActions.class)
                            .putExtra("eu.galsano.ubktouch.INTENT_EXTRA_PACKAGE_NAME", packageName)
                            .putExtra("eu.galsano.ubktouch.INTENT_EXTRA_SCREEN_TITLE", screenTitle)
                            .putExtra("eu.galsano.ubktouch.INTENT_EXTRA_ID_RESOURCE_NAME", idResourceName)
                            .putExtra("eu.galsano.ubktouch.INTENT_EXTRA_START_X", startX)
                            .putExtra("eu.galsano.ubktouch.INTENT_EXTRA_START_Y", startY)
                            .putExtra("eu.galsano.ubktouch.INTENT_EXTRA_END_X", endX)
                            .putExtra("eu.galsano.ubktouch.INTENT_EXTRA_END_Y", endY)
                            .putExtra("eu.galsano.ubktouch.INTENT_EXTRA_DURATION", duration)
                            .setAction("eu.galsano.accessibilityservice.action.ACTION_RECORD_TOUCH_ACTION"));
                } catch (IllegalStateException e) {
                    // Ignored when the service cannot be started
                }
                // The overlay is closed whether or not the service start succeeded.
                dismiss();
            };
            // The listeners are found by id inside resultPanel, which works because the buttons
            // were given these ids above.
            resultPanel.findViewById(R.id.btnCancel).setOnClickListener(touchCancelClickListener);
            resultPanel.findViewById(R.id.btnDone).setOnClickListener(touchActionOnClickListener);
            resultPanel.findViewById(R.id.btnRedo).setOnClickListener(touchRedoOnClickListener);

            // The window is added last, after all children and listeners are in place.
            UbkUtil.addWindow(windowManager, triggerView, UbkUtil.fullScreenParams());
        }
    }

    public void dismiss() {
        // Removes the overlay window and drops the view reference, so the view is not used again
        // by this instance.
        UbkUtil.removeWindow(windowManager, triggerView);
        triggerView = null;
    }

    /**
     * As an inner class, it writes directly into the enclosing dialog's coordinate fields and
     * reads its resultPanel and hintView.
     */
    public class FullScreenTriggerView extends RelativeLayout {
        public FullScreenTriggerView(Context context) {
            super(context);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // While the result panel is shown, every touch is consumed without being recorded, so
            // the captured gesture cannot change until Redo.
            if (resultPanel.getVisibility() == VISIBLE) return true;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                startTime = System.currentTimeMillis();
                // Returning true on the press keeps this view as the target for the rest of the
                // gesture, so the release reaches it.
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                endX = (int) event.getRawX();
                endY = (int) event.getRawY();
                duration = System.currentTimeMillis() - startTime;

                String result;
                // Movement must stay under 50 px on both axes to count as a tap. Start (100,200)
                // to end (130,240) differs by 30 and 40, which gives the single-point text. End
                // (100,300) differs by 100 in y, which gives the two-point text, whose format
                // takes startX, endX, startY, endY in that order.
                if (Math.abs(startX - endX) < 50 && Math.abs(startY - endY) < 50) {
                    result = String.format(getContext().getString(R.string.touchSinglePoint), packageName, startX, startY, duration);
                } else {
                    result = String.format(getContext().getString(R.string.touchTwoPoint), packageName, startX, endX, startY, endY, duration);
                }
                TextView resultText = resultPanel.findViewById(R.id.fullscreen_result_text);
                resultText.setText(result);
                resultPanel.setVisibility(VISIBLE);
                hintView.setVisibility(GONE);
                // An alpha of 204, about 80 percent, darkens the screen behind the result panel.
                setBackgroundColor(Color.argb(204, 48, 48, 48));
            }
            // Moves and any other actions reach here and are not consumed.
            return false;
        }
    }

}
