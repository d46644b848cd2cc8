package app.training;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.preference.Preference;

import app.utils.AppHelpers;
import selvevel.inagakih.nn4n.PreferencesFragment;

import kotlin.collections.ArraysKt;

/**
 * The COLOR_THEME preference listener: the fields hold SharedPreferences and a PreferencesFragment.
 */
public final class ThemeAnimatorListener implements Preference.OnPreferenceChangeListener {
    public final Object preferences;   //SharedPreferences
    public final Object _self;          //PreferencesFragment

    public ThemeAnimatorListener(Object preferences, Object _self) {
        this.preferences = preferences;
        this._self = _self;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SharedPreferences preferences1 = (SharedPreferences) preferences;
        PreferencesFragment f=(PreferencesFragment) this._self;
        SharedPreferences.Editor editor = preferences1.edit();
        String[] stringArray = f.getResources().getStringArray(2130903043);
        // The index is saved before the view lookup, so it persists even when the view is absent.
        // A value that is not in the array is stored as -1.
        editor.putInt("COLOR_THEME_INDEX", ArraysKt.indexOf((String[]) stringArray, newValue));
        editor.apply();
        View view = f.requireActivity().findViewById(2131296941);
        if (view == null) {
            return true;
        }
        // parseColor throws IllegalArgumentException for a string it cannot read as a color; by
        // then the index has already been saved.
        int parseColor = Color.parseColor((String) newValue);

        Resources resources = f.getResources();
        int adjusted = AppHelpers.adjustColorForNightMode(parseColor, resources, 0.25f);
        Drawable drawable = new ColorDrawable(adjusted);
        view.setBackground(drawable);
        return true;
    }
}
