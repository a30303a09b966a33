/*
 * Shows whether the app holds the secure permission through ADB or root, and keeps the navigation
 * bar switch in line with the current navbar state. onKeyChanged re-reads PermissionChecker's
 * status, redraws the permission preference's icon, summary and buttons, and resets the switch
 * from StringResolver.isNavbarEnabled. onResume calls it, so the screen is rechecked each time it
 * returns. The two icons are made in onCreate for updateSecureButtons, which needs
 * permissionStatus set first.
 */
package unnamed;

import android.os.Bundle;

import androidx.preference.SwitchPreference;

import eu.galsano.preference.AdvancedPreferenceButtons;
import eu.galsano.preference.AdvancedSwitchPreference;
import eu.galsano.preference.AppSettings;
import eu.galsano.preference.R;

public class SecurePermissionFragment extends BaseSettingsFragment {

    /**
     * One listener instance, tagged 3, serves the switch in both onCreatePreferences and
     * onKeyChanged; the button listeners use tags 0 to 2.
     */
    public final PrefsListener navbarListener = new PrefsListener(this, 3);

    public PermissionStatus permissionStatus;

    public TintedDrawable enabledIcon;

    public TintedDrawable disabledIcon;

    @Override
    public final void onKeyChanged(String key) {

        permissionStatus = PermissionChecker.getStatus(context);

        updateSecureButtons();

        SwitchPreference secureNavbar = (SwitchPreference) findPreference(AppSettings.NAVBAR_MODE.getKey());
        if (secureNavbar != null) {
            secureNavbar.setOnPreferenceChangeListener(navbarListener);
            boolean enabled = StringResolver.isNavbarEnabled(requireContext());
            secureNavbar.setChecked(enabled);
            if (enabled) {
                secureNavbar.setSummary(R.string.summary_script_navbar_show_it);
            } else {
                secureNavbar.setSummary(R.string.summary_script_navbar_hide_it);
            }
        }
    }

    @Override
    public final void onCreatePreferences() {
        // Only the status is read here; the buttons are drawn later by updateSecureButtons,
        // reached through onResume.
        permissionStatus = PermissionChecker.getStatus(requireContext());

        var  securePreference = (AdvancedPreferenceButtons) findPreference("SECURE_PERMISSION_PREF");
        if (securePreference != null) {
            securePreference.setAClickListener(new PrefsListener(this, 0));
            securePreference.setBClickListener(new PrefsListener(this, 1));
            securePreference.setOnPreferenceClickListener(new PrefsListener(this, 2));
        }

        // secure pref
        SwitchPreference secureNavbar = (SwitchPreference) findPreference(AppSettings.NAVBAR_MODE.getKey());
        if (secureNavbar != null) {
            secureNavbar.setOnPreferenceChangeListener(navbarListener);
            boolean enabled = StringResolver.isNavbarEnabled(requireContext());
            secureNavbar.setChecked(enabled);
            if (enabled) {
                secureNavbar.setSummary(R.string.summary_script_navbar_show_it);
            } else {
                secureNavbar.setSummary(R.string.summary_script_navbar_hide_it);
            }
        }
    }

    /**
     * Handed to the switch when it is deactivated for lack of ADB permission.
     */
    public final Callback deactivateCallback = new Callback(13, this);

    /**
     * Icon, summary and switch state follow adbGranted alone. rootGranted only decides whether the
     * B button shows: labelled edit when ADB is granted, grant-with-root otherwise. The A button
     * is the same in both states, and C and D are always hidden.
     */
    public final void updateSecureButtons() {

        AdvancedPreferenceButtons securePreference = (AdvancedPreferenceButtons) findPreference("SECURE_PERMISSION_PREF");

        AdvancedSwitchPreference securePref = (AdvancedSwitchPreference) findPreference(AppSettings.NAVBAR_MODE.getKey());

        // Without the button preference nothing changes, not even the switch.
        if (securePreference == null) {
            return;
        }

        if (permissionStatus.adbGranted) {

            securePreference.setIcon(enabledIcon);
            securePreference.setSummary(R.string.summary_secure_permission_adb);
            if (securePref != null) {
                securePref.activate();
            }

            securePreference.setAButton(R.drawable.ic_usb_36dp, R.string.edit_permission_adb);
            if (permissionStatus.rootGranted) {
                securePreference.setBButton(R.drawable.ic_hashtag_36dp, R.string.edit_permission);
            } else {
                securePreference.hideBButton();
            }

            securePreference.hideCButton();
            securePreference.hideDButton();

        } else {

            securePreference.setIcon(disabledIcon);
            securePreference.setSummary(R.string.summary_pref_hint_secure_info);
            if (securePref != null) {
                securePref.deactivate(deactivateCallback);
            }

            securePreference.setAButton(R.drawable.ic_usb_36dp, R.string.edit_permission_adb);
            if (permissionStatus.rootGranted) {
                securePreference.setBButton(R.drawable.ic_hashtag_36dp, R.string.grant_permission_with_root);
            } else {
                securePreference.hideBButton();
            }

            securePreference.hideCButton();
            securePreference.hideDButton();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enabledIcon = TintedDrawable.create(getResources(), R.drawable.ic_secure_permission, null);
        // Both icons get the same tint, so the two states differ only in shape.
        enabledIcon.setTint(context.getColor(R.color.icons_tint));
        disabledIcon = TintedDrawable.create(getResources(), R.drawable.ic_error_36dp, null);
        disabledIcon.setTint(context.getColor(R.color.icons_tint));

    }

    @Override
    public final void onResume() {
        super.onResume();
        // A null key is fine, as onKeyChanged here ignores its argument.
        onKeyChanged(null);
    }

}
