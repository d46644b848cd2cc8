/*
 * Handles a choice of colour theme. It stores the chosen value's position in the colorValueList
 * resource array as COLOR_THEME_INDEX, then paints the activity's toolbar with that colour after
 * AppHelpers.adjustColorForNightMode with factor 0.25. The index is saved before the toolbar
 * lookup, so it is stored even when no toolbar view exists.
 */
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
import selvevel.inagakih.nn4n.R;

/**
 * The COLOR_THEME preference listener: the fields hold SharedPreferences and a PreferencesFragment.
 */
public final class ThemeAnimatorListener implements Preference.OnPreferenceChangeListener {
    public final Object preferences;   //SharedPreferences
    public final Object fragment;          //PreferencesFragment

    /**
     * Both arguments are typed as Object. They are cast to SharedPreferences and
     * PreferencesFragment on each change, so passing other types fails there with a
     * ClassCastException.
     */
    public ThemeAnimatorListener(Object preferences, Object fragment) {
        this.preferences = preferences;
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SharedPreferences sharedPreferences = (SharedPreferences) preferences;
        PreferencesFragment fragment=(PreferencesFragment) this.fragment;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String[] colorValues = fragment.getResources().getStringArray(R.array.colorValueList);
        // indexOf returns -1 when newValue is not one of the array's strings, and that -1 is
        // stored unchanged.
        editor.putInt("COLOR_THEME_INDEX", ArraysKt.indexOf(colorValues, newValue));
        editor.apply();
        View view = fragment.requireActivity().findViewById(R.id.toolbar);
        if (view == null) {
            return true;
        }
        // newValue has to be a colour string that Color.parseColor accepts, such as "#RRGGBB". The
        // same string was used for the index lookup above.
        int color = Color.parseColor((String) newValue);

        Resources resources = fragment.getResources();
        int adjusted = AppHelpers.adjustColorForNightMode(color, resources, 0.25f);
        Drawable drawable = new ColorDrawable(adjusted);
        view.setBackground(drawable);
        // Returning true lets the list preference store newValue as its own value.
        return true;
    }
}
