/*
 * Inflates the settings layout and sends the registration button to RegistrationActivity. The
 * nested fragment loads the preference XML, puts the stored meter list into the meter choice and
 * marks the settings as changed on every edit.
 */
package ru.telravo.telravo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import java.util.ArrayList;

import ru.telravo.telravo.data.TelravoPreferences;
import ru.telravo.telravo.databinding.ActivitySettingsBinding;

/**
 * The user's settings, kept in the default shared preferences that TelravoPreferences reads, and
 * the way to registration.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySettingsBinding binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.registrationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingsActivity.this, RegistrationActivity.class));
            }
        });
    }

    /**
     * Acts as the change listener for the preferences it registers itself, so one handler covers
     * every setting it reaches.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat implements
            Preference.OnPreferenceChangeListener {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Must come first: findPreference and getPreferenceScreen have nothing to return until
            // the XML is loaded.
            setPreferencesFromResource(R.xml.pref_settings, rootKey);

            // The meter choices are the account's meters from the last download.
            ListPreference metersPreference = findPreference(getString(R.string.pref_serialno_key));
            ArrayList<String> meters = TelravoPreferences.getMetersList(requireContext());
            // With no stored list, the meter preference's choices are left untouched.
            if (meters != null) {
                // The same array serves as labels and stored values, so the saved setting is the
                // meter string itself.
                String[] metersArray = meters.toArray(new String[0]);
                metersPreference.setEntries(metersArray);
                metersPreference.setEntryValues(metersArray);
            }

            PreferenceScreen screen = getPreferenceScreen();
            // Only the direct children of the root screen get the listener.
            for (int i = 0; i < screen.getPreferenceCount(); i++) {
                screen.getPreference(i).setOnPreferenceChangeListener(this);
            }
        }

        // Any change makes MainActivity download again when it resumes.
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            TelravoPreferences.setSettingsChanged(requireContext(), true);
            // Returning true lets the preference save the new value.
            return true;
        }
    }
}
