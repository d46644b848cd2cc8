package app.training;

import android.content.SharedPreferences;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import selvevel.inagakih.nn4n.PreferencesFragment;

/**
 * Applies the orientation checkbox immediately and stores the requested orientation under
 * SCREEN_ORIENTATION.
 */
public final class OrientationPreferenceListener implements Preference.OnPreferenceChangeListener {

    public final PreferencesFragment f;
    public final SharedPreferences preferences;
    public final CheckBoxPreference orientationPref;

    public OrientationPreferenceListener(PreferencesFragment fragment, SharedPreferences sharedPreferences, CheckBoxPreference orientationPreference) {
        this.f = fragment;
        this.preferences = sharedPreferences;
        this.orientationPref = orientationPreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference it, Object newValue) {
        PreferencesFragment preferencesFragment = this.f;
        SharedPreferences sharedPreferences = this.preferences;

        // Unchecked locks the screen to the current orientation, checked releases it
        if (!(Boolean) newValue) {
            // newValue is unboxed above, so it must be a non-null Boolean. Configuration
            // orientation 1 is portrait and 2 is landscape; any other value leaves everything
            // unchanged.
            int orientation = preferencesFragment.getResources().getConfiguration().orientation;
            if (orientation != 1) {
                if (orientation == 2) {
                    // 6 is SCREEN_ORIENTATION_SENSOR_LANDSCAPE. The stored value is the same
                    // constant that is requested here.
                    preferencesFragment.requireActivity().setRequestedOrientation(6);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("SCREEN_ORIENTATION", 6);
                    editor.apply();
                    TwoStatePreference summaryTarget = this.orientationPref;
                    String string = preferencesFragment.getResources().getString(2131886306);
                    summaryTarget.setSummaryOff(string);
                }
            } else {
                // 7 is SCREEN_ORIENTATION_SENSOR_PORTRAIT, the portrait counterpart of the branch
                // above.
                preferencesFragment.requireActivity().setRequestedOrientation(7);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("SCREEN_ORIENTATION", 7);
                editor.apply();
                TwoStatePreference summaryTarget = this.orientationPref;
                String string2 = preferencesFragment.getResources().getString(2131886307);
                summaryTarget.setSummaryOff(string2);
            }
        } else {
            // -1 is SCREEN_ORIENTATION_UNSPECIFIED, which lets the system choose again. This
            // branch leaves the off summary unchanged.
            preferencesFragment.requireActivity().setRequestedOrientation(-1);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("SCREEN_ORIENTATION", -1);
            editor.apply();
        }
        return true;
    }
}
