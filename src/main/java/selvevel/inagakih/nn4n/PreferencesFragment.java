package selvevel.inagakih.nn4n;

import vibration.VibrationPreferenceListener;

import app.utils.AppHelpers;

import P2.Intrinsics;

import app.training.OrientationPreferenceListener;
import app.training.ThemeAnimatorListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.XmlResourceParser;
import android.os.Handler;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import h0.PreferenceFragmentCompat;
import h0.PreferenceInflater;
import h0.PreferenceManager;

/**
 * This child fragment allows users to adjust app settings
 * imported from R.xml.preferences
 */
public final class PreferencesFragment extends PreferenceFragmentCompat
{
    /** Inflates the preference screen from XML and wires up the preference listeners */
    @Override
    public final void T()
    {
        final PreferenceManager preferenceManager = this.mPreferenceManager;
        // mPreferenceManager is set only once super.onCreate has run, so calling this earlier
        // throws.
        if (preferenceManager == null)
            throw new RuntimeException("This should be called after super.onCreate.");
        final Context context = this.requireContext();
        final PreferenceScreen preferenceScreen = this.mPreferenceManager.mPreferenceScreen;
        // While mNoCommit is true, edits made for preference defaults gather in mEditor instead of
        // being committed one at a time. They are applied once below, and then the flag is
        // cleared.
        preferenceManager.mNoCommit = true;
        final XmlResourceParser xml = context.getResources().getXml(R.xml.preferences);
        final PreferenceGroup root;
        try
        {
            final PreferenceInflater inflater = new PreferenceInflater(context, preferenceManager);
            root = inflater.inflate(xml, preferenceScreen);
        }
        finally
        {
            // The parser is closed even when inflation throws.
            xml.close();
        }
        // The XML root must be a PreferenceScreen, or this cast throws ClassCastException.
        final PreferenceScreen newRoot = (PreferenceScreen) root;
        newRoot.onAttachedToHierarchy(preferenceManager);
        final SharedPreferences.Editor editor = preferenceManager.mEditor;
        if (editor != null)
            editor.apply();
        preferenceManager.mNoCommit = false;
        final PreferenceGroup oldRoot = preferenceManager.mPreferenceScreen;
        // The screen is replaced only when inflation returned a different root. Message 1 is
        // queued at most once, and only after mInitDone is set.
        if (newRoot != oldRoot)
        {
            if (oldRoot != null)
                oldRoot.n();
            preferenceManager.mPreferenceScreen = newRoot;
            this.mHavePrefs = true;
            if (this.mInitDone)
            {
                final Handler handler = this.mHandler;
                if (!handler.hasMessages(1))
                    handler.obtainMessage(1).sendToTarget();
            }
        }

        final Context context1 = this.requireContext();
        final SharedPreferences sharedPreferences = context1.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context1), Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getDefaultSharedPreferences(...)");

        // findPreference returns null for a missing key, so each listener is attached only when
        // its preference is present.
        final Preference colorThemeChecked = (ListPreference) this.findPreference("COLOR_THEME");
        if (colorThemeChecked != null)
            colorThemeChecked.l = new ThemeAnimatorListener(sharedPreferences, this);

        final CheckBoxPreference rotationChecked = (CheckBoxPreference) this.findPreference("ROTATION_CHECK");
        if (rotationChecked != null)
            rotationChecked.l = new OrientationPreferenceListener(this, sharedPreferences, rotationChecked);
        // An unset value reads as -1, which matches neither case, so the summary keeps its XML
        // value. Any orientation other than sensor portrait or sensor landscape also leaves it
        // unchanged.
        final int rotationTag = sharedPreferences.getInt("SCREEN_ORIENTATION", -1);
        switch (rotationTag)
        {
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                if (rotationChecked != null)
                    rotationChecked.y(this.getResources().getString(R.string.ROTATION_ON));
                break;
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                if (rotationChecked != null)
                    rotationChecked.y(this.getResources().getString(R.string.ROTATION_OFF));
                break;
        }

        final Preference vibrationChecked = (CheckBoxPreference) this.findPreference("VIBRATION_CHECK");
        if (vibrationChecked != null)
            vibrationChecked.l = new VibrationPreferenceListener(this);

        // Toggle the recording checkbox state depending on whether the parameter table exists
        final CheckBoxPreference parameterRecordingChecked = (CheckBoxPreference) this.findPreference("PARAMETER_RECORDING_CHECK");
        // w is written only when it differs from the wanted value, so i(v()) and h() run only on a
        // real change. The wanted value is false when the table exists and true when it does not.
        final boolean tableExists = AppHelpers.tableExists(this.requireContext(), "outputLayerParam");
        if (tableExists)
        {
            if (parameterRecordingChecked != null)
            {
                if (parameterRecordingChecked.w)
                {
                    parameterRecordingChecked.w = false;
                    parameterRecordingChecked.i(parameterRecordingChecked.v());
                    parameterRecordingChecked.h();
                }
            }
        }
        else
        {
            if (parameterRecordingChecked != null)
            {
                if (!parameterRecordingChecked.w)
                {
                    parameterRecordingChecked.w = true;
                    parameterRecordingChecked.i(parameterRecordingChecked.v());
                    parameterRecordingChecked.h();
                }
            }
        }
    }
}
