package eu.galsano.ubktouch.ui.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import eu.galsano.ubktouch.AppCompatDelegateImpl;
import eu.galsano.ubktouch.R;
import eu.galsano.ubktouch.service.AccessibleService;

import unnamed.ActivitySetup;

/** The launcher: the main settings page, whose switch starts and stops the edges. */
public class ActivitySettingsMain extends AppCompatActivity
{
	/** The main settings page. */
	public static class MainSettingsFragment extends PreferenceFragmentCompat
	{
		@Override
		public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
		{
			getPreferenceManager().setSharedPreferencesName("eu.galsano.cursor.prefs");
			setPreferencesFromResource(R.xml.settings_main, rootKey);
			Preference service = findPreference("START_SERVICE_PREF");
			service.setOnPreferenceChangeListener((preference, on) -> {
				AppCompatDelegateImpl.j.c("APP_IS_RUNNING", on);
				Intent intent = new Intent(getContext(), AccessibleService.class)
						.setAction((Boolean) on ? "eu.galsano.accessibilityservice.action.START" : "eu.galsano.accessibilityservice.action.STOP");
				try
				{
					getContext().startService(intent);
				}
				catch (IllegalStateException e)
				{
					AppCompatDelegateImpl.j.R2("settings " + e, 3);
				}
				return true;
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		ActivitySetup.apply(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_main);
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, new MainSettingsFragment()).commit();
	}
}
