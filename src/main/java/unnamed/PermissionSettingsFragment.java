/*
 * Preference screen that shows the app's permission grants and offers to change them: secure
 * settings, the accessibility service, root, Shizuku and optional permissions. A PermissionStatus
 * snapshot in state is taken in onResume, or in onCreatePreferences if it is still unset.
 * onKeyChanged redraws the secure and accessibility button rows and the keep-running and root
 * switches from that snapshot. Listeners are attached once in onCreatePreferences, while onResume,
 * onActivityResult and resetRootPermission all refresh through onKeyChanged(null). A Shizuku
 * permission-result listener is registered in onCreate and removed in onDestroy.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import eu.galsano.preference.AdvancedPreferenceButtons;
import eu.galsano.preference.AdvancedSwitchPreference;
import eu.galsano.preference.AppSettings;
import eu.galsano.preference.R;
import eu.galsano.ubktouch.UbkUtil;

public class PermissionSettingsFragment extends BaseSettingsFragment {
    public final int requestCode = 123;
    public PermissionStatus state;
    public TintedDrawable grantedIcon;
    public TintedDrawable deniedIcon;
    /**
     * Shared by the keep-running switch and the root switch.
     */
    public final PermissionPreferenceListener switchChangeListener = new PermissionPreferenceListener(this, 3);
    public final ShizukuListener shizukuListener = new ShizukuListener(this);

    public PermissionSettingsFragment() {
    }

    /**
     * 重置 root 按钮
     */
    public static void resetRootPermission(PermissionSettingsFragment fragment) {
        // Unchecks the switch at once, queues a PreferenceTask on the main thread for 500 ms
        // later, stores false for the setting, then refreshes.
        SwitchPreference switchPreference = (SwitchPreference) fragment.findPreference(AppSettings.ROOT_PERMISSION_SWITCH.getKey());
        if (switchPreference != null) {
            switchPreference.setChecked(false);
            new Handler(Looper.getMainLooper()).postDelayed(new PreferenceTask(fragment, switchPreference, 0), 500L);
        }
        ActionRepository.putSetting(fragment.requireContext(), AppSettings.ROOT_PERMISSION_SWITCH, Boolean.FALSE);
        // state is replaced before the refresh because onKeyChanged sets the root switch from
        // state.rootEnabled.
        fragment.state = PermissionChecker.withRootEnabled(fragment.state, false);
        fragment.onKeyChanged(null);
    }

    @Override
    public final void onKeyChanged(String key) {
        // Without a context the button rows are not redrawn, but the switches below still update
        // if the fragment is added.
        if (this.context != null) {
            // This also re-reads the secure-settings grant and replaces state, so the grant is
            // rechecked on every refresh, before the accessibility row is built from it.
            updateSecureButtons();
            updateAccessibilityButtons(this.state);
        }
        if (isAdded()) {
            // Queued on the main looper to run 500 ms later, outside this call.
            new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(20, this), 500L);
            AdvancedSwitchPreference accessibilitySwitch = (AdvancedSwitchPreference) findPreference(AppSettings.KEEP_ACCESSIBLITY_PERMISSION_RUNNING.getKey());
            if (accessibilitySwitch != null) {
                accessibilitySwitch.setOnPreferenceChangeListener(switchChangeListener);
                // The checked state comes from the stored setting, while availability comes from
                // state.
                accessibilitySwitch.setChecked(ActionRepository.getBoolean(AppSettings.KEEP_ACCESSIBLITY_PERMISSION_RUNNING));
                // When the service cannot be kept running, the switch gets the unavailable summary
                // and is deactivated with a callback; otherwise it is reactivated.
                if (!this.state.canKeepServiceRunning()) {
                    accessibilitySwitch.setSummary(R.string.summary_keep_running_unavailable);
                    accessibilitySwitch.deactivate(new IndexedCallback(14, this));
                } else {
                    accessibilitySwitch.setSummary(R.string.summary_keep_running);
                    accessibilitySwitch.activate();
                }
            }
            SwitchPreference rootPermissionSwitch = (SwitchPreference) findPreference(AppSettings.ROOT_PERMISSION_SWITCH.getKey());
            if (rootPermissionSwitch != null) {
                rootPermissionSwitch.setChecked(this.state.rootEnabled);
            }
        }
    }

    @Override
    public final void onCreatePreferences() {
        // Kept if already set; onResume replaces it on every resume anyway.
        if (this.state == null) {
            this.state = PermissionChecker.checkPermissions(requireContext());
        }

        Preference optionalPermissionsButton = findPreference("MENU_OPTIONAL_PERMISSIONS_PREF");
        if (optionalPermissionsButton != null) {
            optionalPermissionsButton.setOnPreferenceClickListener(new PermissionPreferenceListener(this, 4));
        }

        AdvancedPreferenceButtons adbPermissionButtons = (AdvancedPreferenceButtons) findPreference("SECURE_PERMISSION_PREF");
        if (adbPermissionButtons != null) {
            // API 30 and above get a different subtitle string.
            if (Build.VERSION.SDK_INT >= 30) {
                adbPermissionButtons.setSubtitle(getString(R.string.subtitle_secure_permission_r));
            } else {
                adbPermissionButtons.setSubtitle(getString(R.string.subtitle_secure_permission));
            }
            // Every button uses the same listener class, told apart only by the index passed.
            // Indexes 5 to 8 belong to this row, 9 and 0 to 2 to the accessibility row, 3 to the
            // switches and 4 to the optional entry.
            adbPermissionButtons.setAClickListener(new PermissionPreferenceListener(this, 5));
            adbPermissionButtons.setBClickListener(new PermissionPreferenceListener(this, 6));
            adbPermissionButtons.setCClickListener(new PermissionPreferenceListener(this, 7));
            adbPermissionButtons.setOnPreferenceClickListener(new PermissionPreferenceListener(this, 8));
        }

        AdvancedPreferenceButtons accessibilityButtons = (AdvancedPreferenceButtons) findPreference("ACCESSIBLITY_PERMISSION_PREF");
        if (accessibilityButtons != null) {
            accessibilityButtons.setAClickListener(new PermissionPreferenceListener(this, 9));
            accessibilityButtons.setBClickListener(new PermissionPreferenceListener(this, 0));
            accessibilityButtons.setCClickListener(new PermissionPreferenceListener(this, 1));
            accessibilityButtons.setOnPreferenceClickListener(new PermissionPreferenceListener(this, 2));
        }

        SwitchPreference rootPermissionSwitch = (SwitchPreference) findPreference(AppSettings.ROOT_PERMISSION_SWITCH.getKey());
        if (rootPermissionSwitch != null) {
            rootPermissionSwitch.setOnPreferenceChangeListener(switchChangeListener);
            rootPermissionSwitch.setChecked(this.state.rootEnabled);
        }

        AdvancedPreferenceButtons shizukuPermissionButtons = (AdvancedPreferenceButtons) findPreference("SHIZUKU_PERMISSION_SWITCH_PREF");
        if (shizukuPermissionButtons != null) {
            shizukuPermissionButtons.setOnPreferenceClickListener(new ShizukuPreferenceClickListener());
        }
    }

    public final void updateAccessibilityButtons(PermissionStatus securePermissionStatus) {
        AdvancedPreferenceButtons accessibilityButtons = (AdvancedPreferenceButtons) findPreference("ACCESSIBLITY_PERMISSION_PREF");
        if (accessibilityButtons == null) {
            return;
        }
        // The layout depends only on whether the main service is enabled. B and C offer root and
        // ADB actions only when the passed status allows them, and D is hidden in both branches.
        if (UbkUtil.isMainServiceEnabled(context)) {
            accessibilityButtons.setIcon(this.grantedIcon);
            accessibilityButtons.setSummary(R.string.permission_granted);

            accessibilityButtons.setAButton(R.drawable.ic_settings_36dp, R.string.revoke_permission_manually);
            if (securePermissionStatus.rootEnabled) {
                accessibilityButtons.setBButton(R.drawable.ic_hashtag_36dp, R.string.revoke_permission_with_root);
            } else {
                accessibilityButtons.hideBButton();
            }
            if (securePermissionStatus.secureSettingsGranted) {
                accessibilityButtons.setCButton(R.drawable.ic_adb, R.string.revoke_permission_with_adb);
            } else {
                accessibilityButtons.hideCButton();
            }

            accessibilityButtons.hideDButton();
        } else {
            accessibilityButtons.setIcon(this.deniedIcon);
            boolean rebootRequired = securePermissionStatus.rebootRequired;
            // Example: secure settings granted with a reboot pending shows
            // permission_granted_reboot, while not granted with no reboot shows permission_denied.
            // This reads this.state, which onKeyChanged also passes as the argument.
            accessibilityButtons.setSummary(this.state.secureSettingsGranted ? (rebootRequired ? R.string.permission_granted_reboot : R.string.permission_granted_off) : (rebootRequired ? R.string.permission_denied_reboot : R.string.permission_denied));

            accessibilityButtons.setAButton(R.drawable.ic_settings_36dp, R.string.grant_permission_manually);
            if (securePermissionStatus.rootEnabled) {
                accessibilityButtons.setBButton(R.drawable.ic_hashtag_36dp, R.string.grant_permission_with_root);
            } else {
                accessibilityButtons.hideBButton();
            }
            if (securePermissionStatus.secureSettingsGranted) {
                accessibilityButtons.setCButton(R.drawable.ic_adb, R.string.grant_permission_with_adb);
            } else {
                accessibilityButtons.hideCButton();
            }
            accessibilityButtons.hideDButton();
        }
    }

    public final void updateSecureButtons() {
        AdvancedPreferenceButtons adbPermissionButtons = (AdvancedPreferenceButtons) findPreference("SECURE_PERMISSION_PREF");
        PermissionStatus current = this.state;
        boolean secureGranted = PermissionChecker.isSecureSettingsGranted(this.context);
        // state is rebuilt with the fresh secure flag and the other three fields copied, before
        // the null check, so it updates even when the row is absent.
        this.state = new PermissionStatus(current.adbEnabled, secureGranted, current.rootEnabled, current.rebootRequired);
        if (adbPermissionButtons == null) {
            return;
        }
        if (secureGranted) {
            adbPermissionButtons.setIcon(this.grantedIcon);
            adbPermissionButtons.setSummary(R.string.permission_granted);

            // Once granted, only the root revoke button can show; A, C and D are hidden.
            adbPermissionButtons.hideAButton();
            if (this.state.rootEnabled) {
                adbPermissionButtons.setBButton(R.drawable.ic_hashtag_36dp, R.string.revoke_permission_with_root);
            } else {
                adbPermissionButtons.hideBButton();
            }
            adbPermissionButtons.hideCButton();
            adbPermissionButtons.hideDButton();
        } else {
            adbPermissionButtons.setIcon(this.deniedIcon);
            adbPermissionButtons.setSummary(this.state.rebootRequired ? R.string.permission_denied_reboot : R.string.permission_denied);

            adbPermissionButtons.setAButton(R.drawable.ic_usb_36dp, R.string.edit_permission_adb);
            if (this.state.rootEnabled) {
                adbPermissionButtons.setBButton(R.drawable.ic_hashtag_36dp, R.string.grant_permission_with_root);
            } else {
                adbPermissionButtons.hideBButton();
            }
            // The Shizuku option is only offered when the Shizuku app is installed
            try {
                // A missing package makes getApplicationInfo throw; any throwable here hides C and
                // D and ends the method.
                getContext().getPackageManager().getApplicationInfo("moe.shizuku.privileged.api", 0);
            } catch (Throwable ex) {
                adbPermissionButtons.hideCButton();
                adbPermissionButtons.hideDButton();
                return;
            }
            // C appears only when the Shizuku binder answers a ping; D stays hidden either way.
            if (rikka.shizuku.Shizuku.pingBinder()) {
                adbPermissionButtons.setCButton(R.drawable.ic_hashtag_36dp, R.string.grant_permission_with_shizuku);
                adbPermissionButtons.hideDButton();
            } else {
                adbPermissionButtons.hideCButton();
                adbPermissionButtons.hideDButton();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result refreshes, whatever the request or result code.
        onKeyChanged(null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both icons use the same tint, read through the context field, which must be set by this
        // point.
        this.grantedIcon = TintedDrawable.create(getResources(), R.drawable.ic_permission_granted, null);
        this.grantedIcon.setTint(context.getColor(R.color.icons_tint));
        this.deniedIcon = TintedDrawable.create(getResources(), R.drawable.ic_permission_denied, null);
        this.deniedIcon.setTint(context.getColor(R.color.icons_tint));
        rikka.shizuku.Shizuku.addRequestPermissionResultListener(this.shizukuListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // A NoClassDefFoundError from the Shizuku call is swallowed so destruction still
            // completes.
            rikka.shizuku.Shizuku.removeRequestPermissionResultListener(this.shizukuListener);
        } catch (NoClassDefFoundError error) {
            // no-op
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-reading on every resume picks up grants changed outside this screen before the
        // refresh.
        this.state = PermissionChecker.checkPermissions(requireContext());
        onKeyChanged(null);
    }
}
