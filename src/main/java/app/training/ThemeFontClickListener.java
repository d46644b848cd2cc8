/*
 * Steps one setting per click, chosen by the text in the navigation header. When the header shows
 * the color theme label, the color theme changes; when it shows the font size label, the font size
 * changes; otherwise nothing happens. Mode 0 moves forward, by one theme index with wrap-around or
 * by one font delta capped at max_font_delta. Any other mode moves back, wrapping the index or
 * flooring the delta at min_font_delta. Each step writes the new values to the activity's pref,
 * calls the activity to apply them, and shows the new name or label in a snackbar on the drawer.
 * NavLongClickListener resets the same keys and switches the header label.
 */
package app.training;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import selvevel.inagakih.nn4n.MainActivity;
import selvevel.inagakih.nn4n.R;

import com.google.android.material.navigation.NavigationView;

import app.utils.AppHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeFontClickListener implements View.OnClickListener
{
    /**
     * 0 selects the forward step. Every other value selects the backward step in the default
     * branch.
     */
    public final int mode;
    public final MainActivity activity;
    /**
     * Used only as the view the snackbars attach to.
     */
    public final DrawerLayout drawer;

    public ThemeFontClickListener(
            MainActivity activity,
            DrawerLayout drawer,
            int mode
    ) {
        this.mode = mode;
        this.activity = activity;
        this.drawer = drawer;
    }
    @Override
    public void onClick(
            View view) {
        switch (mode) {

            case 0: {
                // next color theme or larger font
                Intrinsics.checkNotNullParameter(activity, "this$0");
                NavigationView navigationView = activity.navView;
                // navView, pref, colorValueList and colorNameList are late-initialized fields.
                // Reading one before the activity sets it throws
                // UninitializedPropertyAccessException.
                if (navigationView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navView");
                    throw null;
                }
                View header = navigationView.getHeaderView(0);
                // Compared with resource strings, so the branch depends on the exact text shown.
                // NavLongClickListener's toggle mode sets this text.
                CharSequence headerText = ((TextView) header.findViewById(R.id.nav_header_text_main)).getText();
                if (Intrinsics.areEqual(headerText, activity.getResources().getString(R.string.color_theme_label)))
                {
                    SharedPreferences pref = activity.pref;
                    if (pref == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                        throw null;
                    }
                    // Puts on this editor are not seen by reads of pref until apply(), so
                    // currentIndex below is the value from before this click.
                    SharedPreferences.Editor indexEditor = pref.edit();
                    SharedPreferences pref2 = activity.pref;
                    if (pref2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                        throw null;
                    }
                    // Defaults to 0 when no index was ever stored.
                    int currentIndex = pref2.getInt("COLOR_THEME_INDEX", 0);
                    String[] colorValues = activity.colorValueList;
                    if (colorValues == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("colorValueList");
                        throw null;
                    }
                    // Example with five values: index 1 gives (1 + 5 + 1) % 5 = 2, and index 4
                    // gives 10 % 5 = 0, wrapping to the first. An empty colorValueList makes this
                    // a division by zero, which throws ArithmeticException.
                    indexEditor.putInt("COLOR_THEME_INDEX", (currentIndex + colorValues.length + 1) % colorValues.length);
                    // apply() updates memory at once, so the getInt used for COLOR_THEME below
                    // reads the new index.
                    indexEditor.apply();
                    SharedPreferences pref3 = activity.pref;
                    if (pref3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                        throw null;
                    }
                    SharedPreferences.Editor colorEditor = pref3.edit();
                    String[] colorValueList = activity.colorValueList;
                    if (colorValueList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("colorValueList");
                        throw null;
                    }
                    SharedPreferences pref4 = activity.pref;
                    if (pref4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                        throw null;
                    }
                    // COLOR_THEME is taken from the index just written, so both keys name the same
                    // entry.
                    colorEditor.putString("COLOR_THEME", colorValueList[pref4.getInt("COLOR_THEME_INDEX", 0)]);
                    colorEditor.apply();
                    // Runs only after both keys have been applied.
                    activity.applyColorTheme();
                    String[] colorNames = activity.colorNameList;
                    if (colorNames == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("colorNameList");
                        throw null;
                    }
                    SharedPreferences indexPref = activity.pref;
                    if (indexPref == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                        throw null;
                    }
                    // colorNameList is indexed with the same index, so it must be at least as long
                    // as colorValueList.
                    AppHelpers.showSnackbar(drawer, colorNames[indexPref.getInt("COLOR_THEME_INDEX", 0)]);
                    return;
                } else if (Intrinsics.areEqual(headerText, activity.getResources().getString(R.string.font_size_label))) {
                    SharedPreferences pref = activity.pref;
                    if (pref == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                        throw null;
                    }
                    SharedPreferences.Editor fontSizeEditor = pref.edit();
                    // Upper bound for the delta, read from an integer resource.
                    int maxDelta = activity.getResources().getInteger(R.integer.max_font_delta);
                    SharedPreferences pref2 = activity.pref;
                    if (pref2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                        throw null;
                    }

                    // Example with a max of 3: a stored 2 becomes 3, a stored 3 stays 3, and a
                    // stored 5 is pulled down to 3.
                    fontSizeEditor.putInt("FONT_SIZE_DELTA", Math.min(maxDelta, pref2.getInt("FONT_SIZE_DELTA", 0) + 1));
                    fontSizeEditor.apply();
                    // Runs after apply(), so it sees the new delta.
                    activity.applyFontSize();
                    String fontLabel = activity.getFontSizeLabel();
                    AppHelpers.showSnackbar(drawer, fontLabel);
                    return;
                }
                // Header text matching neither label: nothing is written and no snackbar is shown.
                return;
            }
            // Backward step, taken for every mode other than 0.
            default: {
                // previous color theme or smaller font
                Intrinsics.checkNotNullParameter(activity, "this$0");
                NavigationView navigationView = activity.navView;
                if (navigationView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navView");
                    throw null;
                }
                View header = navigationView.getHeaderView(0);
                CharSequence headerText = ((TextView) header.findViewById(R.id.nav_header_text_main)).getText();
                if (Intrinsics.areEqual(headerText, activity.getResources().getString(R.string.color_theme_label))) {
                    SharedPreferences pref = activity.pref;
                    if (pref == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                        throw null;
                    }
                    SharedPreferences.Editor indexEditor = pref.edit();
                    SharedPreferences pref2 = activity.pref;
                    if (pref2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                        throw null;
                    }
                    int currentIndex = pref2.getInt("COLOR_THEME_INDEX", 0);
                    String[] colorValues = activity.colorValueList;
                    if (colorValues == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("colorValueList");
                        throw null;
                    }
                    // Adding the length keeps the left side non-negative, because Java's % keeps
                    // the sign of the dividend: -1 % 5 would be -1, an invalid index. Example with
                    // five values: index 0 gives (0 + 5 - 1) % 5 = 4, wrapping to the last entry,
                    // and index 3 gives 2.
                    indexEditor.putInt("COLOR_THEME_INDEX", (currentIndex + colorValues.length - 1) % colorValues.length);
                    indexEditor.apply();
                    SharedPreferences pref3 = activity.pref;
                    if (pref3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                        throw null;
                    }
                    SharedPreferences.Editor colorEditor = pref3.edit();
                    String[] colorValueList = activity.colorValueList;
                    if (colorValueList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("colorValueList");
                        throw null;
                    }
                    SharedPreferences pref4 = activity.pref;
                    if (pref4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                        throw null;
                    }
                    // As in the forward step, COLOR_THEME follows the index just applied, so both
                    // keys stay in step.
                    colorEditor.putString("COLOR_THEME", colorValueList[pref4.getInt("COLOR_THEME_INDEX", 0)]);
                    colorEditor.apply();
                    activity.applyColorTheme();
                    String[] colorNames = activity.colorNameList;
                    if (colorNames == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("colorNameList");
                        throw null;
                    }
                    SharedPreferences indexPref = activity.pref;
                    if (indexPref == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                        throw null;
                    }
                    // The index read here is the one written above, and the same colorNameList
                    // length rule applies.
                    AppHelpers.showSnackbar(drawer, colorNames[indexPref.getInt("COLOR_THEME_INDEX", 0)]);
                } else if (Intrinsics.areEqual(headerText, activity.getResources().getString(R.string.font_size_label))) {
                    SharedPreferences pref = activity.pref;
                    if (pref == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                        throw null;
                    }
                    SharedPreferences.Editor fontSizeEditor = pref.edit();
                    // Lower bound for the delta, read from an integer resource.
                    int minDelta = activity.getResources().getInteger(R.integer.min_font_delta);
                    SharedPreferences pref2 = activity.pref;
                    if (pref2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                        throw null;
                    }
                    // Example with a min of -2: a stored -1 becomes -2, a stored -2 stays -2, and
                    // a stored -4 is raised to -2.
                    fontSizeEditor.putInt("FONT_SIZE_DELTA", Math.max(minDelta, pref2.getInt("FONT_SIZE_DELTA", 0) - 1));
                    fontSizeEditor.apply();
                    // Runs after apply(), so it sees the lowered delta.
                    activity.applyFontSize();
                    String fontLabel = activity.getFontSizeLabel();

                    AppHelpers.showSnackbar(drawer, fontLabel);
                    return;
                }
                // Header text matching neither label: nothing is written and no snackbar is shown.
                return;
            }
        }
    }
}
