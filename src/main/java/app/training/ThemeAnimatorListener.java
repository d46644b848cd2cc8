package app.training;

import android.animation.Animator;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.SpecialEffectsController;
import androidx.preference.Preference;

import app.common.Listener;
import app.preference.PreferenceChangeHandler;
import app.signal.CancelCallback;
import app.utils.AppHelpers;
import selvevel.inagakih.nn4n.PreferencesFragment;

import java.io.Serializable;

import kotlin.collections.ArraysKt;

/**
 * The two fields change meaning with the callback. For preference changes they hold
 * SharedPreferences and a PreferencesFragment; for cancellation they hold an Animator and a
 * SpecialEffectsController.Operation. Invoking the other callback fails with a ClassCastException.
 */
public final class ThemeAnimatorListener implements PreferenceChangeHandler, CancelCallback, Listener {
    public final Object preferences;   //SharedPreferences or Animator
    public final Object _self;          //PreferencesFragment or Operation

    public ThemeAnimatorListener(Object preferences, Object _self) {
        this.preferences = preferences;
        this._self = _self;
    }

    @Override
    public void onPreferenceChange(Preference preference, Serializable newValue) {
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
            return;
        }
        // parseColor throws IllegalArgumentException for a string it cannot read as a color; by
        // then the index has already been saved.
        int parseColor = Color.parseColor((String) newValue);

        Resources resources = f.getResources();
        int adjusted = AppHelpers.adjustColorForNightMode(parseColor, resources, 0.25f);
        Drawable drawable = new ColorDrawable(adjusted);
        view.setBackground(drawable);

    }

    @Override
    public void onCancel() {
        Animator animatorSet = (Animator) preferences;
        SpecialEffectsController.Operation operation = (SpecialEffectsController.Operation) _self;
        animatorSet.end();
        // Level 2 is Log.VERBOSE. The message is only built when verbose logging is enabled for
        // this tag.
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "Animator from operation " + operation + " has been canceled.");
        }

    }
}
