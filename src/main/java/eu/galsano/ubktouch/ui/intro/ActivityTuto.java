/*
 * Runs the app's setup tutorial as an AppIntro wizard. onCreate builds the slide list from the
 * UbikiTouchUtil.FLAVOR_CURSOR flag, the stored TUTO_DONE flag and an optional
 * "ACCESSIBILITY_PERMISSIONS_JUST_ENABLED" launch action. It also tells AccessibleService to reset
 * the tutorial. onSlideChanged does per-slide setup and stores the slide in currentSlide, which
 * onWindowFocusChanged later refreshes. The receiver is registered in onResume and unregistered in
 * onPause. Preference edits collected through prefsEditor are applied only when Done is pressed,
 * and a finishing destroy resets the overlay and restarts the service.
 */
package eu.galsano.ubktouch.ui.intro;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.github.appintro.AppIntro;
import com.github.appintro.AppIntroFragment;
import com.github.appintro.model.SliderPage;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import eu.galsano.preference.AppSettings;
import eu.galsano.preference.R;
import eu.galsano.preference.UbikiTouchUtil;
import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.service.AccessibleService;

import unnamed.AccessibilityHelper;
import unnamed.AccessibilityPermissionSlide;
import unnamed.ActionRepository;
import unnamed.ActionSlide;
import unnamed.BackPressCallback;
import unnamed.ConfigSlide;
import unnamed.EdgeSwitchSlide;
import unnamed.ExitOnClick;
import unnamed.FinalSlide;
import unnamed.GestureSlide;
import unnamed.InsetsColorListener;
import unnamed.InsetsPolicy;
import unnamed.KeySlide;
import unnamed.Logger;
import unnamed.RecordedActionsReceiver;
import unnamed.SettingsHelper;
import unnamed.ShortcutSlide;
import unnamed.StringResolver;
import unnamed.TriggerSlide;
import unnamed.VolumeSlide;

/**
 * AppIntro handles paging and calls the onDonePressed, onSkipPressed and onSlideChanged hooks
 * overridden below.
 */
public class ActivityTuto extends AppIntro {

    /**
     * Read once in onCreate and used only there to choose the slides; nothing in this class
     * updates it.
     */
    public boolean tutoDone;
    /**
     * Opened in onCreate and applied only in onDonePressed, so edits made by the slides take
     * effect when Done is pressed.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Final so the object unregistered in onPause is the same one registered in onResume.
     */
    public final RecordedActionsReceiver recordedActionsReceiver = new RecordedActionsReceiver(1, this);
    /**
     * Built at the end of onCreate, which always runs before the first onResume registers the
     * receiver with it.
     */
    public IntentFilter recordedActionsFilter;
    public BackPressCallback backPressCallback;
    /**
     * Null until AppIntro reports the first slide change; onWindowFocusChanged reads it to know
     * which slide to refresh.
     */
    public Fragment currentSlide;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsEditor = ActionRepository.edit(this);
        tutoDone = ActionRepository.getBoolean(AppSettings.TUTO_DONE);

        View content = findViewById(android.R.id.content);
        InsetsPolicy insetsPolicy = new InsetsPolicy(2);
        content.setOnApplyWindowInsetsListener(insetsPolicy);

        // onCreate runs again whenever the activity is recreated, so this reset is sent on every
        // creation, not just the first launch.
        StringResolver.sendIntent(
                this,
                new Intent(this, AccessibleService.class).setAction("eu.galsano.accessibilityservice.action.RESET_TUTO")
        );

        // Both flavors use the same title, summary, icon and background for this page; only
        // whether it is added differs.
        SliderPage sliderPage1 = new SliderPage();
        sliderPage1.setTitleColor(getColor(R.color.icons_tint));
        sliderPage1.setDescriptionColor(getColor(R.color.icons_tint));
        if (UbikiTouchUtil.FLAVOR_CURSOR) {
            sliderPage1.setTitle(getString(R.string.tuto_intro_title));
            sliderPage1.setDescription(Html.fromHtml(getString(R.string.tuto_intro_summary)));
            sliderPage1.setImageDrawable(R.drawable.ic_notification);
            sliderPage1.setBackgroundColor(getColor(R.color.primary));

            // With the cursor flavor, a first run reached through the just-enabled action gets 3
            // slides: permission, edge switch and final. Otherwise the intro page is added too,
            // for 4. Clearing the action keeps later checks in this instance from matching it
            // again.
            if (!tutoDone && getIntent() != null && "ACCESSIBILITY_PERMISSIONS_JUST_ENABLED".equals(getIntent().getAction())) {
                getIntent().setAction(null);
            } else {
                addSlide(AppIntroFragment.newInstance(sliderPage1));
            }
            addSlide(new AccessibilityPermissionSlide());
            addSlide(new EdgeSwitchSlide());
            addSlide(new FinalSlide());
        } else {
            // A finished tutorial gets intro and permission, then the common 8-slide tail below,
            // for 10 slides. A first run can get up to 11 slides. When the extra names
            // AccessibleService, both optional pages are dropped, leaving edge switch plus the
            // tail, 9 slides.
            if (tutoDone) {
                sliderPage1.setTitle(getString(R.string.tuto_intro_title));
                sliderPage1.setDescription(Html.fromHtml(getString(R.string.tuto_intro_summary)));
                sliderPage1.setImageDrawable(R.drawable.ic_notification);
                sliderPage1.setBackgroundColor(getColor(R.color.primary));
                addSlide(AppIntroFragment.newInstance(sliderPage1));
                addSlide(new AccessibilityPermissionSlide());
            } else {
                sliderPage1.setTitle(getString(R.string.tuto_intro_title));
                sliderPage1.setDescription(Html.fromHtml(getString(R.string.tuto_intro_summary)));
                sliderPage1.setImageDrawable(R.drawable.ic_notification);
                sliderPage1.setBackgroundColor(getColor(R.color.primary));

                boolean showIntro = true;
                boolean showAccessibility = true;
                if (getIntent() != null && "ACCESSIBILITY_PERMISSIONS_JUST_ENABLED".equals(getIntent().getAction())) {
                    String intentExtraValue = getIntent().getStringExtra("eu.galsano.ubktouch.INTENT_EXTRA_VALUE");
                    showIntro = false;
                    // The permission slide is skipped once the accessibility service itself was just enabled
                    showAccessibility = !"AccessibleService".equals(intentExtraValue);
                    getIntent().setAction(null);
                }
                if (showIntro) {
                    addSlide(AppIntroFragment.newInstance(sliderPage1));
                }
                if (showAccessibility) {
                    addSlide(new AccessibilityPermissionSlide());
                }
                addSlide(new EdgeSwitchSlide());
            }
            // Every non-cursor path ends with these eight slides in this order. The hardcoded
            // numbers in the title formats below follow this order.
            addSlide(new TriggerSlide());
            addSlide(new ActionSlide());
            addSlide(new ConfigSlide());
            addSlide(new VolumeSlide());
            addSlide(new ShortcutSlide());
            addSlide(new GestureSlide());
            addSlide(new KeySlide());
            addSlide(new FinalSlide());
        }

        setWizardMode(true);
        setProgressIndicator();

        setNextArrowColor(getColor(R.color.icons_tint));
        setBackArrowColor(getColor(R.color.icons_tint));
        setButtonsEnabled(true);
        // With swiping locked, pages change only through the arrow buttons.
        setSwipeLock(true);
        setColorDoneText(getColor(R.color.icons_tint));

        showStatusBar(true);
        Window window = getWindow();
        int statusColor = getColor(R.color.primary);
        // From API level 35 the status bar color is applied through an insets listener on the
        // decor view. Below that level it is set directly on the window.
        if (Build.VERSION.SDK_INT >= 35) {
            window.getDecorView().setOnApplyWindowInsetsListener(new InsetsColorListener(statusColor));
        } else {
            window.setStatusBarColor(statusColor);
        }
        setStatusBarColorRes(R.color.primary);

        // Only this one action reaches recordedActionsReceiver.
        recordedActionsFilter = new IntentFilter();
        recordedActionsFilter.addAction("eu.galsano.ubktouch.setting.ACTION_CUSTOM_TEST_ACTIONS_RECORDED");

        // Registered with the activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        backPressCallback = new BackPressCallback(this, 5);
        getOnBackPressedDispatcher().addCallback(this, backPressCallback);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // isFinishing separates a real exit from destruction for a configuration change. Only a
        // real exit resets the overlay and restarts the service.
        if (isFinishing()) {
            AccessibilityHelper.resetOverlay(this);
            StringResolver.sendIntent(this, new Intent(this, AccessibleService.class).setAction("eu.galsano.accessibilityservice.action.RESTART"));
        }
    }

    @Override
    public final void onDonePressed(Fragment fragment) {
        super.onDonePressed(fragment);
        // Applied before finish(), so the preferences are written before onDestroy sends the
        // restart action.
        ActionRepository.apply(prefsEditor);
        finish();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Balances the registration in onResume. unregisterReceiver throws if the receiver is not
        // registered, so these two calls must stay paired.
        unregisterReceiver(recordedActionsReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching the receiver.
        registerReceiver(recordedActionsReceiver, recordedActionsFilter, RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // The positive button hands control to ExitOnClick. The negative button has no listener,
        // so it only dismisses the dialog.
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(
                this,
                eu.galsano.preference.R.style.Theme_Material3_DayNight_Dialog_Alert
        );
        alertDialogBuilder.setTitle(R.string.tuto_skip_title);
        alertDialogBuilder.setPositiveButton(
                android.R.string.yes,
                new ExitOnClick(this, 1)
        );
        alertDialogBuilder.setNegativeButton(
                R.string.action_cancel,
                null
        );
        alertDialogBuilder.create().show();
    }

    @Override
    public final void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
        // getString, getActivity and requireContext below need an attached fragment, so detached
        // slides skip this setup.
        if (newFragment != null && newFragment.isAdded()) {
            if (newFragment instanceof AccessibilityPermissionSlide) {
                ((AccessibilityPermissionSlide) newFragment).refresh();
            } else if (newFragment instanceof EdgeSwitchSlide) {
                EdgeSwitchSlide edgeSwitchSlide = (EdgeSwitchSlide) newFragment;
                // Slides with a title set here use their position in the tail, for example "1" for
                // edge switch. Trigger, config and shortcut (2, 4, 6) call refresh instead and get
                // no title here.
                edgeSwitchSlide.getActivity().setTitle(String.format(edgeSwitchSlide.getString(R.string.tuto_slide_title_format), "1"));
                // Turns on both EDGE_SWITCH settings, suffixed "0" and "1", before calling
                // setOverlayEnabled with 0.
                UbkUtil.writeSetting(AppSettings.EDGE_SWITCH.getKey() + "0", true);
                UbkUtil.writeSetting(AppSettings.EDGE_SWITCH.getKey() + "1", true);
                AccessibilityHelper.setOverlayEnabled(edgeSwitchSlide.getContext(), 0);
            } else if (newFragment instanceof TriggerSlide) {
                ((TriggerSlide) newFragment).refresh();
            } else if (newFragment instanceof ActionSlide) {
                ActionSlide actionSlide = (ActionSlide) newFragment;
                actionSlide.getActivity().setTitle(String.format(actionSlide.getString(R.string.tuto_slide_title_format), "3"));
            } else if (newFragment instanceof ConfigSlide) {
                ((ConfigSlide) newFragment).refresh();
            } else if (newFragment instanceof VolumeSlide) {
                VolumeSlide volumeSlide = (VolumeSlide) newFragment;
                volumeSlide.getActivity().setTitle(String.format(volumeSlide.getString(R.string.tuto_slide_title_format), "5"));
                // Runs each time this slide becomes current, including paging back to it.
                // onWindowFocusChanged avoids doing the same.
                SettingsHelper.openAccessibilitySettings(volumeSlide.requireContext());
            } else if (newFragment instanceof ShortcutSlide) {
                ((ShortcutSlide) newFragment).refresh();
            } else if (newFragment instanceof GestureSlide) {
                GestureSlide gestureSlide = (GestureSlide) newFragment;
                gestureSlide.getActivity().setTitle(String.format(gestureSlide.getString(R.string.tuto_slide_title_format), "7"));
            } else if (newFragment instanceof KeySlide) {
                KeySlide keySlide = (KeySlide) newFragment;
                keySlide.getActivity().setTitle(String.format(keySlide.getString(R.string.tuto_slide_title_format),"8"));
                // As with the volume slide, accessibility settings open on every entry to this
                // slide.
                SettingsHelper.openAccessibilitySettings(keySlide.requireContext());
            } else if (newFragment instanceof FinalSlide) {
                FinalSlide finalSlide = (FinalSlide) newFragment;
                finalSlide.getActivity().setTitle(String.format(finalSlide.getString(R.string.tuto_slide_title_format),"9"));
            }
        }
        // Stored even when the fragment is null or not added; onWindowFocusChanged repeats the
        // isAdded check before using it.
        currentSlide = newFragment;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Logger.forTag("UBK_TriggerBase").log("configWhenAccessing");
            // Regaining focus, for example after returning from system settings, refreshes the
            // current slide. The Volume and Key slides opened accessibility settings on entry and
            // only retitle here, so coming back from settings does not open them again.
            if (currentSlide != null && currentSlide.isAdded()) {
                // Edge switch, action, gesture and final slides get nothing here. Their setup
                // happens only in onSlideChanged.
                if (currentSlide instanceof AccessibilityPermissionSlide) {
                    ((AccessibilityPermissionSlide) currentSlide).refresh();
                } else if (currentSlide instanceof TriggerSlide) {
                    ((TriggerSlide) currentSlide).refresh();
                } else if (currentSlide instanceof ConfigSlide) {
                    ((ConfigSlide) currentSlide).refresh();
                } else if (currentSlide instanceof VolumeSlide) {
                    VolumeSlide volumeSlide = (VolumeSlide) currentSlide;
                    volumeSlide.getActivity().setTitle(String.format(volumeSlide.getString(R.string.tuto_slide_title_format),"5"));
                } else if (currentSlide instanceof ShortcutSlide) {
                    ((ShortcutSlide) currentSlide).refresh();
                } else if (currentSlide instanceof KeySlide) {
                    KeySlide keySlide = (KeySlide) currentSlide;
                    keySlide.getActivity().setTitle(String.format(keySlide.getString(R.string.tuto_slide_title_format),"8"));
                }
            }
        }
    }
}
