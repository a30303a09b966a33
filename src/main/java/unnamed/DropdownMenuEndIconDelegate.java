/*
 * Drives the end icon of an exposed dropdown. setEditText wires touch and dismiss listeners onto
 * the AutoCompleteTextView, and the popup is toggled from those touches and from accessibility
 * click or focus events. popupShowing tracks the toggled state, while touchInProgress and
 * lastTouchTime stop a second toggle that arrives within 300 ms of an accessibility-driven one.
 * setUpAnimations creates the animators and fetches the AccessibilityManager that setEditText,
 * setPopupShowing and onAccessibilityEvent use, so it has to run before them.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.InputType;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;

/**
 * End icon behavior that opens and closes the dropdown of an {@link AutoCompleteTextView}.
 */
public final class DropdownMenuEndIconDelegate extends EndIconBehavior {
  public final IndexedClickListener clickListener = new IndexedClickListener(2, this);

  public final IndexedFocusChangeListener focusChangeListener = new IndexedFocusChangeListener(this, 1);

  public final DropdownTouchExplorationListener touchExplorationListener = new DropdownTouchExplorationListener(this);

  public boolean editableFlag;
  public boolean touchInProgress;
  public boolean popupShowing;
  /**
   * Starts at Long.MAX_VALUE so the first elapsed time computed in handleDropdownTouch is
   * negative, which clears touchInProgress.
   */
  public long lastTouchTime = Long.MAX_VALUE;
  public AccessibilityManager accessibilityManager;
  public AutoCompleteTextView dropdown;
  public final int showDuration;
  public final int hideDuration;
  public final TimeInterpolator interpolator;
  public ValueAnimator fadeInAnimator;
  public ValueAnimator fadeOutAnimator;

  public DropdownMenuEndIconDelegate(EndIconLayout endIconLayout) {
    super(endIconLayout);
    Context context = endIconLayout.getContext();
    int motionDurationShort3 = AttrResourceIds.motionDurationShort3;
    // Both durations read the same motion attribute, with 67 passed for showing and 50 for hiding.
    this.showDuration = PremiumChecker.resolveDuration(context, motionDurationShort3, 67);
    this.hideDuration = PremiumChecker.resolveDuration(endIconLayout.getContext(), motionDurationShort3, 50);
    this.interpolator =
        PremiumChecker.resolveInterpolator(
            endIconLayout.getContext(),
            AttrResourceIds.motionEasingLinearInterpolator,
            Interpolators.LINEAR);
  }

  @Override
  public final AccessibilityManager.TouchExplorationStateChangeListener getTouchExplorationListener() {
    return touchExplorationListener;
  }

  /** Don't consider 'None' a valid endIcon type. */
  @Override
  public final boolean isValidEndIconType(int endIconType) {
    return endIconType != 0;
  }

  @Override
  public final View.OnFocusChangeListener getOnFocusChangeListener() {
    return focusChangeListener;
  }

  @Override
  public final View.OnClickListener getOnClickListener() {
    return clickListener;
  }

  /** Whether the dropdown popup is shown. */
  @Override
  public final boolean isPopupShowing() {
    return this.popupShowing;
  }

  @Override
  public final void setEditText(EditText editText) {
    // Any other EditText is reported and ignored, leaving dropdown as it was, so
    // handleDropdownTouch keeps returning early if it was never set.
    if (!(editText instanceof AutoCompleteTextView)) {
      ErrorReporter.reportError("EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being used.");
      return;
    }
    dropdown = (AutoCompleteTextView) editText;
    dropdown.setOnTouchListener(
        new IndexedTouchListener(
            0, this));
    dropdown.setOnDismissListener(new DropdownDismissListener(this));
    dropdown.setThreshold(/* value= */ 0);
    textInputLayout.setErrorIconDrawable(/* errorIcon= */ null);
    // This reads accessibilityManager, so setUpAnimations must already have run; a TYPE_NULL input
    // with touch exploration on takes the end icon out of accessibility.
    if (editText.getInputType() == InputType.TYPE_NULL
        && accessibilityManager.isTouchExplorationEnabled()) {
      endIconView.setImportantForAccessibility(
          View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    textInputLayout.setEndIconVisible(true);
  }

  @Override
  public final void initAccessibilityNodeInfo(NodeInfoWrapper info) {
    // A non-editable dropdown is announced as a spinner.
    if (!DropdownUtils.isEditable(dropdown)) {
      info.setClassName(Spinner.class.getName());
    }

    // API 26 and later read the platform node directly; older versions read flag 4 of the
    // wrapper's boolean properties.
    final boolean isShowingHintText =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ? info.unwrapped.isShowingHintText()
            : info.getBooleanProperty(4);

    if (isShowingHintText) {
      info.setHintText(null);
    }
  }

  @Override
  public final void onAccessibilityEvent(AccessibilityEvent event) {
    if (!this.accessibilityManager.isEnabled()) {
      return;
    }
    if (DropdownUtils.isEditable(dropdown)) {
      return;
    }

    boolean click = event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED;
    boolean focus =
        event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
            || event.getEventType() == AccessibilityEvent.TYPE_VIEW_FOCUSED;
    // A focus event toggles only when popupShowing says open but the view's own popup is closed,
    // bringing the two back in line.
    boolean popup = focus && this.popupShowing && !dropdown.isPopupShowing();
    if (click || popup) {
      handleDropdownTouch();
      // Marking the touch makes the next handleDropdownTouch within 300 ms clear the flag rather
      // than toggle a second time.
      this.touchInProgress = true;
      this.lastTouchTime = SystemClock.uptimeMillis();
    }
  }

  @Override
  public final void setUpAnimations() {
    ValueAnimator fadeIn = ValueAnimator.ofFloat(0f, 1f);
    fadeIn.setInterpolator(this.interpolator);
    fadeIn.setDuration(this.showDuration);
    fadeIn.addUpdateListener(
        new IndexedUpdateListener(
            2, this));
    this.fadeInAnimator = fadeIn;
    // Only the fade-out animator gets an animator listener; both animators get the same kind of
    // update listener.
    this.fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f);
    this.fadeOutAnimator.setInterpolator(this.interpolator);
    this.fadeOutAnimator.setDuration(this.hideDuration);
    this.fadeOutAnimator.addUpdateListener(
        new IndexedUpdateListener(
            2, this));
    this.fadeOutAnimator.addListener(
        new IndexedAnimatorListener(
            4, this));
    // Fetched here, not in the constructor; setEditText, onAccessibilityEvent and
    // onTextInputLayoutAttached all dereference it.
    this.accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
  }

  @Override
  public final void removeListeners() {
    // Null when setEditText never received an AutoCompleteTextView.
    if (this.dropdown != null) {
      this.dropdown.setOnTouchListener(null);
      this.dropdown.setOnDismissListener(null);
    }
  }

  public final void setPopupShowing(boolean popupShowing) {
    // Repeated calls with the current value do nothing, so the animators are not restarted.
    if (this.popupShowing != popupShowing) {
      this.popupShowing = popupShowing;
      this.fadeInAnimator.cancel();
      this.fadeOutAnimator.start();
    }
  }

  // Toggles the dropdown unless the event was already handled by a touch within the last 300 ms.
  public final void handleDropdownTouch() {
    if (this.dropdown == null) {
      return;
    }

    // Example: with lastTouchTime at Long.MAX_VALUE, elapsed is negative and the flag clears. 200
    // ms after an accessibility toggle the flag survives, so this call only consumes it. After 350
    // ms the flag clears and the popup toggles.
    long elapsed = SystemClock.uptimeMillis() - this.lastTouchTime;
    if (elapsed < 0 || elapsed > 300) {
      this.touchInProgress = false;
    }

    if (!touchInProgress) {
      setPopupShowing(!this.popupShowing);

      // popupShowing now holds the new state; focus is requested before the list is shown.
      if (this.popupShowing) {
        this.dropdown.requestFocus();
        this.dropdown.showDropDown();
      } else {
        this.dropdown.dismissDropDown();
      }
    } else {
      touchInProgress = false;
    }
  }

  @Override
  public final int getEndIconContentDescription() {
    return StringResourceIds.exposed_dropdown_menu_content_description;
  }

  @Override
  public final int getEndIconDrawableRes() {
    return DrawableResourceIds.mtrl_dropdown_arrow;
  }

  @Override
  public final void onTextInputLayoutAttached() {
    // Requires setEditText to have set dropdown, since it is dereferenced here without a check.
    if (DropdownMenuEndIconDelegate.this.accessibilityManager.isTouchExplorationEnabled()
        && DropdownUtils.isEditable(dropdown)
        && !endIconView.hasFocus()) {
      dropdown.dismissDropDown();
    }
    // The runnable is queued on the view's thread, so it runs after this method returns.
    dropdown.post(new ActionRunnable(14, this));
  }
}
