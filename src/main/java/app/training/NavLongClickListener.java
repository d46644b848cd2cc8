/*
 * Handles long-clicks in the navigation drawer, with the behaviour picked by mode. Modes 0 and 1
 * run the same code. They read the header's main text and reset either the color theme or the font
 * size, depending on which label it shows. They then have the activity apply the change and show
 * the result in a snackbar on the drawer. Any other mode stops an animation and switches the
 * header between the color theme and font size labels. That label decides what the next
 * long-click, or a ThemeFontClickListener click, acts on. Everything this listener reads and
 * changes lives in the activity's pref, navView and color lists.
 */
package app.training;

import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import selvevel.inagakih.nn4n.MainActivity;
import selvevel.inagakih.nn4n.R;

import com.google.android.material.navigation.NavigationView;

import app.utils.AppHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class NavLongClickListener implements View.OnLongClickListener {
    /**
     * 0 and 1 select the reset path. Every other value selects the animation and header toggle in
     * the default branch.
     */
    public final int mode;
    /**
     * Holds a DrawerLayout from the first constructor or an AnimationDrawable from the second.
     * Both are Drawable.Callback, so one field can hold either, and each branch casts it back to
     * the type it expects.
     */
    public final Drawable.Callback callback;
    public final MainActivity activity;

    /**
     * Pass mode 0 or 1 here. Any other value reaches the default branch, where the cast of a
     * DrawerLayout to AnimationDrawable throws ClassCastException.
     */
    public NavLongClickListener(MainActivity activity, DrawerLayout drawerLayout, int mode)
    {
        this.mode = mode;
        this.activity = activity;
        this.callback = drawerLayout;
    }
    /**
     * Always builds the header toggle listener: mode is fixed at 2, which matches no case and
     * falls to default.
     */
    public NavLongClickListener(AnimationDrawable animation, MainActivity activity)
    {
        this.mode = 2;
        this.callback = animation;
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(
            View v) {

        // Cases 0 and 1 are identical line for line, so a change to one must be copied to the
        // other to keep both modes alike.
        switch (mode) {
            case 0: {
                // reset color theme or font size
                final MainActivity mainActivity = activity;
                // Throws if activity is null, before any of its fields are read.
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // In this branch the drawer is used only as the view the snackbar attaches to.
                DrawerLayout drawer = (DrawerLayout) this.callback;

                // navView is read fresh on each long-click, so the reset modes see a header label
                // set by the default branch.
                NavigationView navigationView = mainActivity.navView;
                if (navigationView == null) {
                    // navView is late-initialized. This call always throws, so the throw null
                    // after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("navView");
                    throw null;
                }
                View header = navigationView.getHeaderView(0);
                // The branch taken depends on the exact text the header shows now, compared with
                // resource strings. Text that matches neither label changes nothing.
                CharSequence headerText = ((TextView) header.findViewById(R.id.nav_header_text_main)).getText();
                // Resets the theme to the first entry. COLOR_THEME and COLOR_THEME_INDEX are
                // written together so that both keep naming the same entry.
                if (Intrinsics.areEqual(headerText, mainActivity.getResources().getString(R.string.color_theme_label))) {
                    SharedPreferences pref = mainActivity.pref;
                    if (pref == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                        throw null;
                    }
                    SharedPreferences.Editor colorEditor = pref.edit();
                    String[] colorValues = mainActivity.colorValueList;
                    if (colorValues == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("colorValueList");
                        throw null;
                    }
                    // An empty colorValueList throws ArrayIndexOutOfBoundsException here, before
                    // anything is written.
                    colorEditor.putString("COLOR_THEME", colorValues[0]);
                    // apply() updates the in-memory preferences at once and writes to disk later,
                    // so the getInt further down already sees the new values.
                    colorEditor.apply();
                    SharedPreferences pref2 = mainActivity.pref;
                    if (pref2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                        throw null;
                    }
                    SharedPreferences.Editor indexEditor = pref2.edit();
                    // With the index at 0, ThemeFontClickListener's next forward or backward step
                    // starts from the first entry.
                    indexEditor.putInt("COLOR_THEME_INDEX", 0);
                    indexEditor.apply();
                    // Called after both apply() calls, so any preference read inside it sees the
                    // reset values.
                    mainActivity.applyColorTheme();
                    String[] colorNames = mainActivity.colorNameList;
                    if (colorNames == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("colorNameList");
                        throw null;
                    }
                    SharedPreferences indexPref = mainActivity.pref;
                    if (indexPref == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                        throw null;
                    }
                    // The index read back is 0 at this point, so the snackbar shows colorNames[0].
                    // An empty colorNameList would throw here.
                    AppHelpers.showSnackbar(drawer, colorNames[indexPref.getInt("COLOR_THEME_INDEX", 0)]);
                } else if (Intrinsics.areEqual(headerText, mainActivity.getResources().getString(R.string.font_size_label))) {
                    SharedPreferences pref3 = mainActivity.pref;
                    if (pref3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                        throw null;
                    }
                    SharedPreferences.Editor fontSizeEditor = pref3.edit();
                    fontSizeEditor.putInt("FONT_SIZE_DELTA", 0);
                    fontSizeEditor.apply();
                    // Runs after apply(), so it sees FONT_SIZE_DELTA at 0.
                    mainActivity.applyFontSize();
                    AppHelpers.showSnackbar(drawer, mainActivity.getFontSizeLabel());
                }
                // Returning true marks the long-click as consumed, so the view's ordinary click
                // does not also fire. This holds even when neither label matched.
                return true;
            }
            // Same steps as case 0, with the same preconditions: callback must be a DrawerLayout
            // and the activity's late-initialized fields must be set.
            case 1: {
                final MainActivity mainActivity = activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                DrawerLayout drawer = (DrawerLayout) this.callback;

                NavigationView navigationView = mainActivity.navView;
                if (navigationView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navView");
                    throw null;
                }
                View header = navigationView.getHeaderView(0);
                CharSequence headerText = ((TextView) header.findViewById(R.id.nav_header_text_main)).getText();
                if (Intrinsics.areEqual(headerText, mainActivity.getResources().getString(R.string.color_theme_label))) {
                    SharedPreferences pref = mainActivity.pref;
                    if (pref == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                        throw null;
                    }
                    SharedPreferences.Editor colorEditor = pref.edit();
                    String[] colorValues = mainActivity.colorValueList;
                    if (colorValues == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("colorValueList");
                        throw null;
                    }
                    colorEditor.putString("COLOR_THEME", colorValues[0]);
                    colorEditor.apply();
                    SharedPreferences pref2 = mainActivity.pref;
                    if (pref2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                        throw null;
                    }
                    SharedPreferences.Editor indexEditor = pref2.edit();
                    indexEditor.putInt("COLOR_THEME_INDEX", 0);
                    indexEditor.apply();
                    mainActivity.applyColorTheme();
                    String[] colorNames = mainActivity.colorNameList;
                    if (colorNames == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("colorNameList");
                        throw null;
                    }
                    SharedPreferences indexPref = mainActivity.pref;
                    if (indexPref == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                        throw null;
                    }
                    AppHelpers.showSnackbar(drawer, colorNames[indexPref.getInt("COLOR_THEME_INDEX", 0)]);
                } else if (Intrinsics.areEqual(headerText, mainActivity.getResources().getString(R.string.font_size_label))) {
                    SharedPreferences pref3 = mainActivity.pref;
                    if (pref3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                        throw null;
                    }
                    SharedPreferences.Editor fontSizeEditor = pref3.edit();
                    fontSizeEditor.putInt("FONT_SIZE_DELTA", 0);
                    fontSizeEditor.apply();
                    mainActivity.applyFontSize();
                    AppHelpers.showSnackbar(drawer, mainActivity.getFontSizeLabel());
                }
                return true;
            }
            // Header toggle mode, reached by the second constructor or by any mode other than 0
            // and 1.
            default: {
                // stop the animation and switch the header between color theme and font size
                Drawable.Callback callback = this.callback;

                // Throws ClassCastException if the listener came from the first constructor with a
                // mode other than 0 or 1.
                AnimationDrawable drawable = (AnimationDrawable) callback;

                final MainActivity mainActivity = activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The animation is stopped on every long-click in this mode, before the header is
                // touched, even if the header text then matches neither case.
                drawable.stop();
                NavigationView navigationView = mainActivity.navView;
                if (navigationView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navView");
                    throw null;
                }
                View header = navigationView.getHeaderView(0);
                CharSequence headerText = ((TextView) header.findViewById(R.id.nav_header_text_main)).getText();
                // Empty text or the font size label leads to the color theme label, and the color
                // theme label leads to the font size label. Any other text leaves the header as it
                // is. Two long-clicks therefore bring a non-empty starting label back to where it
                // began.
                if (Intrinsics.areEqual(headerText, "") ? true : Intrinsics.areEqual(headerText, mainActivity.getResources().getString(R.string.font_size_label))) {
                    // Each step fetches navView again and repeats the late-init check. Every fetch
                    // returns the same header, so the steps differ only in which child view they
                    // change.
                    NavigationView navigationView2 = mainActivity.navView;
                    if (navigationView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navView");
                        throw null;
                    }
                    // The two arrow images, the spacer and the main text are made visible,
                    // whatever state they were in before.
                    View header2 = navigationView2.getHeaderView(0);
                    (header2.findViewById(R.id.img_font_up_down)).setVisibility(View.VISIBLE);
                    NavigationView navigationView3 = mainActivity.navView;
                    if (navigationView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navView");
                        throw null;
                    }
                    View header3 = navigationView3.getHeaderView(0);
                    (header3.findViewById(R.id.img_font_up)).setVisibility(View.VISIBLE);
                    NavigationView navigationView4 = mainActivity.navView;
                    if (navigationView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navView");
                        throw null;
                    }
                    View header4 = navigationView4.getHeaderView(0);
                    (header4.findViewById(R.id.space4)).setVisibility(View.VISIBLE);
                    NavigationView navigationView5 = mainActivity.navView;
                    if (navigationView5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navView");
                        throw null;
                    }
                    View header5 = navigationView5.getHeaderView(0);
                    (header5.findViewById(R.id.nav_header_text_main)).setVisibility(View.VISIBLE);
                    NavigationView navigationView6 = mainActivity.navView;
                    if (navigationView6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navView");
                        throw null;
                    }
                    // The main text now shows the color theme label, which is what the next click
                    // or long-click compares against.
                    View header6 = navigationView6.getHeaderView(0);
                    ((TextView) header6.findViewById(R.id.nav_header_text_main)).setText(mainActivity.getResources().getString(R.string.color_theme_label));
                    NavigationView navigationView7 = mainActivity.navView;
                    if (navigationView7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navView");
                        throw null;
                    }
                    View header7 = navigationView7.getHeaderView(0);
                    (header7.findViewById(R.id.nav_header_text_sub)).setVisibility(View.VISIBLE);
                    NavigationView navigationView8 = mainActivity.navView;
                    if (navigationView8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navView");
                        throw null;
                    }
                    // Both branches give the sub text the same nav_header_sub_label.
                    View header8 = navigationView8.getHeaderView(0);
                    ((TextView) header8.findViewById(R.id.nav_header_text_sub)).setText(mainActivity.getResources().getString(R.string.nav_header_sub_label));
                    NavigationView navigationView9 = mainActivity.navView;
                    if (navigationView9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navView");
                        throw null;
                    }
                    // The header image is scaled to 0.97 on both axes. Both branches set the same
                    // absolute scale, so repeated toggles do not shrink it further.
                    View header9 = navigationView9.getHeaderView(0);
                    (header9.findViewById(R.id.nav_header_image)).setScaleX(0.97f);
                    NavigationView navigationView10 = mainActivity.navView;
                    if (navigationView10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navView");
                        throw null;
                    }
                    View header10 = navigationView10.getHeaderView(0);
                    (header10.findViewById(R.id.nav_header_image)).setScaleY(0.97f);
                } else if (Intrinsics.areEqual(headerText, mainActivity.getResources().getString(R.string.color_theme_label))) {
                    // Shows the same views and sets the same sub text and scale as the branch
                    // above; only the main text differs.
                    NavigationView navigationView11 = mainActivity.navView;
                    if (navigationView11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navView");
                        throw null;
                    }
                    View header11 = navigationView11.getHeaderView(0);
                    (header11.findViewById(R.id.img_font_up_down)).setVisibility(View.VISIBLE);
                    NavigationView navigationView12 = mainActivity.navView;
                    if (navigationView12 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navView");
                        throw null;
                    }
                    View header12 = navigationView12.getHeaderView(0);
                    (header12.findViewById(R.id.img_font_up)).setVisibility(View.VISIBLE);
                    NavigationView navigationView13 = mainActivity.navView;
                    if (navigationView13 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navView");
                        throw null;
                    }
                    View header13 = navigationView13.getHeaderView(0);
                    (header13.findViewById(R.id.space4)).setVisibility(View.VISIBLE);
                    NavigationView navigationView14 = mainActivity.navView;
                    if (navigationView14 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navView");
                        throw null;
                    }
                    View header14 = navigationView14.getHeaderView(0);
                    (header14.findViewById(R.id.nav_header_text_main)).setVisibility(View.VISIBLE);
                    NavigationView navigationView15 = mainActivity.navView;
                    if (navigationView15 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navView");
                        throw null;
                    }
                    // Setting the font size label means the next click steps the font size instead
                    // of the color theme.
                    View header15 = navigationView15.getHeaderView(0);
                    ((TextView) header15.findViewById(R.id.nav_header_text_main)).setText(mainActivity.getResources().getString(R.string.font_size_label));
                    NavigationView navigationView16 = mainActivity.navView;
                    if (navigationView16 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navView");
                        throw null;
                    }
                    View header16 = navigationView16.getHeaderView(0);
                    (header16.findViewById(R.id.nav_header_text_sub)).setVisibility(View.VISIBLE);
                    NavigationView navigationView17 = mainActivity.navView;
                    if (navigationView17 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navView");
                        throw null;
                    }
                    View header17 = navigationView17.getHeaderView(0);
                    ((TextView) header17.findViewById(R.id.nav_header_text_sub)).setText(mainActivity.getResources().getString(R.string.nav_header_sub_label));
                    NavigationView navigationView18 = mainActivity.navView;
                    if (navigationView18 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navView");
                        throw null;
                    }
                    View header18 = navigationView18.getHeaderView(0);
                    (header18.findViewById(R.id.nav_header_image)).setScaleX(0.97f);
                    NavigationView navigationView19 = mainActivity.navView;
                    if (navigationView19 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navView");
                        throw null;
                    }
                    View header19 = navigationView19.getHeaderView(0);
                    (header19.findViewById(R.id.nav_header_image)).setScaleY(0.97f);
                }
                // The long-click is reported as consumed in this mode too, even when the header
                // text matched neither case.
                return true;
            }
        }
    }
}
