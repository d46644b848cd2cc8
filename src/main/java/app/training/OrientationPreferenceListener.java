/*
 * Handles changes to a checkbox preference that controls screen rotation. Each change requests an
 * orientation on the fragment's activity and stores the same ActivityInfo constant under
 * SCREEN_ORIENTATION, so the request and the stored int always match. The fragment, preferences
 * and checkbox are given to the constructor and only read in the callback. Apart from that stored
 * int, the only state the callback changes is the checkbox's off summary.
 */
package app.training;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import selvevel.inagakih.nn4n.PreferencesFragment;
import selvevel.inagakih.nn4n.R;

public final class OrientationPreferenceListener implements Preference.OnPreferenceChangeListener {

    public final PreferencesFragment fragment;
    public final SharedPreferences preferences;
    public final CheckBoxPreference orientationPref;

    /**
     * Only keeps references. The fragment has to be attached when the callback runs, because
     * requireActivity throws otherwise.
     */
    public OrientationPreferenceListener(PreferencesFragment fragment, SharedPreferences sharedPreferences, CheckBoxPreference orientationPreference) {
        this.fragment = fragment;
        this.preferences = sharedPreferences;
        this.orientationPref = orientationPreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        PreferencesFragment preferencesFragment = this.fragment;
        SharedPreferences sharedPreferences = this.preferences;

        // Unchecked locks the screen to the current orientation, checked releases it
        if (!(Boolean) newValue) {
            // newValue is unboxed above, so it must be a non-null Boolean. An orientation other
            // than portrait or landscape leaves everything unchanged.
            int orientation = preferencesFragment.getResources().getConfiguration().orientation;
            if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // The stored value is the same constant that is requested here.
                    preferencesFragment.requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("SCREEN_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    // apply commits the value in memory at once and writes it to disk in the
                    // background, so a later read of SCREEN_ORIENTATION in this process already
                    // sees it.
                    editor.apply();
                    TwoStatePreference summaryTarget = this.orientationPref;
                    String summary = preferencesFragment.getResources().getString(R.string.ROTATION_OFF);
                    // The off summary is the text shown while the checkbox is unchecked, which is
                    // the state this branch handles. Landscape sets ROTATION_OFF here and portrait
                    // sets ROTATION_ON below.
                    summaryTarget.setSummaryOff(summary);
                }
            } else {
                // The portrait counterpart of the branch above.
                preferencesFragment.requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("SCREEN_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                editor.apply();
                TwoStatePreference summaryTarget = this.orientationPref;
                String summary = preferencesFragment.getResources().getString(R.string.ROTATION_ON);
                summaryTarget.setSummaryOff(summary);
            }
        } else {
            // UNSPECIFIED lets the system choose again. This branch leaves the off summary
            // unchanged.
            preferencesFragment.requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("SCREEN_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            editor.apply();
        }
        // Returning true lets the checkbox store newValue as its own preference, separately from
        // the SCREEN_ORIENTATION int written above.
        return true;
    }
}
