/*
 * Change listener for a checkbox preference in the settings fragment. When the new value is true
 * it calls AppHelpers.vibrate with the fragment's context, and it accepts every change.
 */
package vibration;

import androidx.preference.Preference;

import app.utils.AppHelpers;
import selvevel.inagakih.nn4n.PreferencesFragment;

/**
 * Listens to the VIBRATION_CHECK checkbox. Switching it on gives one vibration as a sample; the
 * new value is not stored yet, so the check is skipped. Returning true lets the value be saved.
 */
public final class VibrationPreferenceListener implements Preference.OnPreferenceChangeListener {
    public final PreferencesFragment fragment;

    public VibrationPreferenceListener(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue is cast to Boolean, so this fits only a two-state preference; switching off
        // gives no vibration.
        if ((Boolean) newValue) {
            AppHelpers.vibrate(this.fragment.requireContext(), true);
        }
        // Returning false here would keep the old value in place.
        return true;
    }
}
