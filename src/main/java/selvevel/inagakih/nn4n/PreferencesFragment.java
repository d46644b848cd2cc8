/*
 * Builds the settings screen from the preferences XML and attaches change listeners to the colour
 * theme, rotation and vibration entries, all of which share the default shared preferences. It
 * also sets the rotation checkbox's off-summary from the stored orientation. It then enables or
 * disables the recording checkbox according to whether the outputLayerParam table exists.
 */
package selvevel.inagakih.nn4n;

import vibration.VibrationPreferenceListener;

import app.utils.AppHelpers;

import kotlin.jvm.internal.Intrinsics;

import app.training.OrientationPreferenceListener;
import app.training.ThemeAnimatorListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

/**
 * This child fragment allows users to adjust app settings
 * imported from R.xml.preferences
 */
public final class PreferencesFragment extends PreferenceFragmentCompat
{
    /** Inflates the preference screen from XML and wires up the preference listeners */
    @Override
    public final void onCreatePreferences(final Bundle savedInstanceState, final String rootKey)
    {
        // This must run before any findPreference call, because those lookups search only the
        // hierarchy it inflates. With a non-null rootKey, only the screen under that key is
        // loaded, so keys outside it are not found.
        this.setPreferencesFromResource(R.xml.preferences, rootKey);

        final Context context = this.requireContext();
        // This single instance is passed to the theme and orientation listeners below and is also
        // read here for SCREEN_ORIENTATION.
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getDefaultSharedPreferences(...)");

        // findPreference returns null when the key is absent from the inflated screen, which is
        // why each listener is attached only behind a null check. A key bound to a different
        // preference type throws ClassCastException at the cast.
        final Preference colorThemePreference = (ListPreference) this.findPreference("COLOR_THEME");
        if (colorThemePreference != null)
            colorThemePreference.setOnPreferenceChangeListener(new ThemeAnimatorListener(sharedPreferences, this));

        final CheckBoxPreference rotationPreference = (CheckBoxPreference) this.findPreference("ROTATION_CHECK");
        if (rotationPreference != null)
            rotationPreference.setOnPreferenceChangeListener(new OrientationPreferenceListener(this, sharedPreferences, rotationPreference));
        // An unset value reads as UNSPECIFIED, which matches neither case, so the summary keeps its
        // XML value. Any orientation other than sensor portrait or sensor landscape also leaves it
        // unchanged.
        final int screenOrientation = sharedPreferences.getInt("SCREEN_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // For example, a stored SENSOR_LANDSCAPE sets the off-summary to the ROTATION_OFF string,
        // while SENSOR_PORTRAIT sets it to the ROTATION_ON string. The on-summary is left as
        // declared in the XML in both cases.
        switch (screenOrientation)
        {
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                if (rotationPreference != null)
                    rotationPreference.setSummaryOff(this.getResources().getString(R.string.ROTATION_ON));
                break;
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                if (rotationPreference != null)
                    rotationPreference.setSummaryOff(this.getResources().getString(R.string.ROTATION_OFF));
                break;
        }

        final Preference vibrationPreference = (CheckBoxPreference) this.findPreference("VIBRATION_CHECK");
        if (vibrationPreference != null)
            vibrationPreference.setOnPreferenceChangeListener(new VibrationPreferenceListener(this));

        // Toggle the recording checkbox state depending on whether the parameter table exists
        final CheckBoxPreference parameterRecordingPreference = (CheckBoxPreference) this.findPreference("PARAMETER_RECORDING_CHECK");
        // The table is queried even when the checkbox is missing. The checkbox is disabled when
        // the table is present and enabled when it is absent, so its state follows the database on
        // every screen creation.
        final boolean tableExists = AppHelpers.tableExists(this.requireContext(), "outputLayerParam");
        if (tableExists)
        {
            if (parameterRecordingPreference != null)
                parameterRecordingPreference.setEnabled(false);
        }
        else
        {
            if (parameterRecordingPreference != null)
                parameterRecordingPreference.setEnabled(true);
        }
    }
}
