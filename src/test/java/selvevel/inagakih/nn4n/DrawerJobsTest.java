/*
 * Works the navigation drawer as a user would and checks the saved preferences, the header label,
 * the snackbar text, and the colours and sizes these drive. It uses the header arrows, long
 * presses on the mascot and the arrows, the toolbar icon and the menu items. The header acts as a
 * two-mode control: long presses on the mascot switch the arrows between colour-theme and
 * font-size stepping, and the label shows the current mode. pref keeps its values across the
 * launches inside one test, which the first-launch check relies on.
 */
package selvevel.inagakih.nn4n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import com.github.mikephil.charting.charts.LineChart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs of the drawer header and menu (issue 4), used as the running app offers them. */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {

    /**
     * Returns null when no snackbar text view is found; the second-launch check relies on that to
     * prove no welcome was shown.
     */
    static String snackText(MainActivity a) {
        Ui.idle(1000);
        TextView t = Ui.snackbar(a);
        return t == null ? null : t.getText().toString();
    }

    /** Taps a header arrow; each tap's snackbar runs out before the next, as at a user's pace. */
    static void click(MainActivity a, int id, int times) {
        for (int i = 0; i < times; i++) {
            Ui.quiet();
            a.navView.getHeaderView(0).findViewById(id).performClick();
        }
    }

    /**
     * Reads the header label that names the mode the arrows currently step.
     */
    static String label(MainActivity a) {
        return ((TextView) a.navView.getHeaderView(0).findViewById(R.id.nav_header_text_main)).getText().toString();
    }

    @Test
    public void firstLaunchWelcomesOnceSeedsAdKeysAndShowsFreeEditionHeader() {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            // The welcome is expected on the first launch only: FIRST_BOOT flips to false, and the
            // ad keys are seeded as visible with a zero date.
            assertEquals("Welcome to NN4N !", snackText(a));
            assertFalse(a.pref.getBoolean("FIRST_BOOT", true));
            assertTrue(a.pref.getBoolean("ADMOB_VISIBLE", false));
            assertEquals(0L, a.pref.getLong("ADMOB_DATE", -1));
            TextView version = a.navView.getHeaderView(0).findViewById(R.id.subTitle_drawer_version);
            assertEquals("Ver.1.0.1 : Free Edition", version.getText().toString());
            // The header's version text is also expected to be saved under VERSION_EDITION.
            assertEquals("Ver.1.0.1 : Free Edition", a.pref.getString("VERSION_EDITION", ""));
            Menu m = a.navView.getMenu();
            assertEquals("How to Use", m.findItem(R.id.nav_admob_InfoTxt).getTitle().toString());
            assertEquals("More Apps", m.findItem(R.id.nav_AppsMainPage).getTitle().toString());
        }
        // A second launch in the same test keeps the preferences the first one wrote, so
        // FIRST_BOOT is already false and no snackbar is expected.
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            assertNull(snackText(c.get()));
        }
    }

    @Test
    public void colourArrowsStepWrapApplyAndLongPressResets() {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            SharedPreferences p = a.pref;
            // One long press on the mascot puts the header into colour mode.
            a.navView.getHeaderView(0).findViewById(R.id.nav_mascot_button).performLongClick();
            assertEquals("Color Theme", label(a));
            // One step up from index 0 reaches index 1, Random. Random picks another index, saves
            // it as COLOR_THEME_INDEX_RANDOM, and the header is painted with that entry of
            // colorValueList.
            click(a, R.id.nav_previous_runnables, 1);
            assertEquals("Random", snackText(a));
            assertEquals(1, p.getInt("COLOR_THEME_INDEX", -1));
            View holder = a.navView.getHeaderView(0).findViewById(R.id.nav_header_holder);
            String random = a.colorValueList[p.getInt("COLOR_THEME_INDEX_RANDOM", -1)];
            assertEquals(Ui.themed(a, random), ((ColorDrawable) holder.getBackground()).getColor());
            // Two steps down from index 1 pass index 0 and wrap to the last entry, Brown #6D4C41.
            // Header and toolbar must match Ui.themed of that colour, while the checked menu text
            // takes the plain parsed colour.
            click(a, R.id.nav_previous_metrics, 2);
            assertEquals("Brown", snackText(a));
            assertEquals("#6D4C41", p.getString("COLOR_THEME", ""));
            assertEquals(Ui.themed(a, "#6D4C41"), ((ColorDrawable) holder.getBackground()).getColor());
            View toolbar = a.findViewById(R.id.toolbar);
            assertEquals(Ui.themed(a, "#6D4C41"), ((ColorDrawable) toolbar.getBackground()).getColor());
            assertEquals(Color.parseColor("#6D4C41"),
                    a.navView.getItemTextColor().getColorForState(new int[] {android.R.attr.state_checked}, 0));
            Ui.quiet();
            // A long press on the down arrow resets the theme to index 0, Indigo #3F51B5, in both
            // COLOR_THEME_INDEX and COLOR_THEME.
            a.navView.getHeaderView(0).findViewById(R.id.nav_previous_metrics).performLongClick();
            assertEquals("Indigo", snackText(a));
            assertEquals(0, p.getInt("COLOR_THEME_INDEX", -1));
            assertEquals("#3F51B5", p.getString("COLOR_THEME", ""));
        }
    }

    @Test
    public void fontModeArrowsStayWithinBoundsAndChartAndSnackbarFollow() {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            View header = a.navView.getHeaderView(0);
            AnimationDrawable mascot = (AnimationDrawable) header.findViewById(R.id.nav_mascot_button).getBackground();
            mascot.start();
            // Two long presses cycle the mode from colour to font size and must stop the mascot's
            // animation, which was started by hand just above.
            header.findViewById(R.id.nav_mascot_button).performLongClick();
            header.findViewById(R.id.nav_mascot_button).performLongClick();
            assertFalse(mascot.isRunning());
            assertEquals("Font Size", label(a));
            assertEquals(View.VISIBLE, header.findViewById(R.id.img_font_up).getVisibility());
            LineChart chart = a.findViewById(R.id.chart);
            float base = a.getResources().getDimension(R.dimen.text_view_text_size);
            // Four steps up from 0 stop at the upper bound +3. The snackbar text grows by 3 px per
            // step (base + 9), and chart text is 10 + delta, giving 13 on the X axis.
            click(a, R.id.nav_previous_runnables, 4);
            TextView bar = Ui.snackbar(a);
            assertEquals("+3", bar.getText().toString());
            assertEquals(base + 9f, bar.getTextSize(), 0.01f);
            assertEquals(3, a.pref.getInt("FONT_SIZE_DELTA", 0));
            assertEquals(13f, chart.getXAxis().getTextSize(), 0.01f);
            // Seven steps down from +3 pass 0 and stop at the lower bound -3, giving 10 - 3 = 7 on
            // the left axis.
            click(a, R.id.nav_previous_metrics, 7);
            assertEquals("-3", snackText(a));
            assertEquals(7f, chart.getAxisLeft().getTextSize(), 0.01f);
            Ui.quiet();
            // A long press on the up arrow resets the delta to 0, so the chart description goes
            // back to 10.
            header.findViewById(R.id.nav_previous_runnables).performLongClick();
            assertEquals("Default", snackText(a));
            assertEquals(0, a.pref.getInt("FONT_SIZE_DELTA", -1));
            assertEquals(10f, chart.getDescription().getTextSize(), 0.01f);
        }
    }

    @Test
    public void toolbarIconOpensDrawerWithMascotAndSavedStartCheckedAndClosingStopsIt() {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            // Now and then the app preselects the credit entry; opening then re-checks the start entry, the menu list
            // re-attaches the header, and as Robolectric never marks the window app-visible, that hides the mascot's
            // drawable and stops it (a device shows it). The start entry is checked first, as in most launches.
            a.navView.setCheckedItem(R.id.nav_go_home);
            Ui.idle();
            ViewGroup toolbar = a.findViewById(R.id.toolbar);
            // The toolbar's navigation icon is found as its ImageButton child and clicked, the way
            // a user opens the drawer from the bar.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
            }
            Ui.settle(a);
            assertTrue(a.drawerLayout.isDrawerOpen(GravityCompat.START));
            View header = a.navView.getHeaderView(0);
            AnimationDrawable mascot = (AnimationDrawable) header.findViewById(R.id.nav_mascot_button).getBackground();
            assertTrue(mascot.isRunning());
            TextView name = header.findViewById(R.id.headerNname);
            // Text put into the header name field must be cleared when the drawer closes, and the
            // mascot must stop then too.
            name.setText("someone");
            a.drawerLayout.closeDrawer(GravityCompat.START);
            Ui.settle(a);
            assertFalse(a.drawerLayout.isDrawerOpen(GravityCompat.START));
            assertFalse(mascot.isRunning());
            assertEquals("", name.getText().toString());
            // Changing START_DESTINATION while the drawer is closed must change which entry is
            // checked the next time the drawer opens.
            a.pref.edit().putInt("START_DESTINATION", R.id.nav_go_setting).apply();
            a.drawerLayout.openDrawer(GravityCompat.START);
            Ui.settle(a);
            assertEquals(R.id.nav_go_setting, a.navView.getCheckedItem().getItemId());
        }
    }

    @Test
    public void homeAndSettingItemsCloseDrawerOpenTheirScreenAndBecomeGraphStart() {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            a.drawerLayout.openDrawer(GravityCompat.START);
            Ui.settle(a);
            assertTrue(a.drawerLayout.isDrawerOpen(GravityCompat.START));
            // The setting item must close the open drawer, show the prediction screen and make
            // nav_go_setting the graph start. The home item then does the same for the training
            // screen and nav_go_home.
            Ui.menu(a, R.id.nav_go_setting);
            Ui.settle(a);
            assertFalse(a.drawerLayout.isDrawerOpen(GravityCompat.START));
            assertTrue(AppStartTest.visible(a) instanceof PredictionFragment);
            assertEquals(R.id.nav_go_setting, a.navController.getGraph().getStartDestinationId());
            Ui.menu(a, R.id.nav_go_home);
            assertTrue(AppStartTest.visible(a) instanceof TrainingFragment);
            assertEquals(R.id.nav_go_home, a.navController.getGraph().getStartDestinationId());
        }
    }

    @Test
    public void linkItemsOpenTheirPagesOrSaySoWhenNothingCanOpenThem() {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            Ui.menu(a, R.id.nav_admob_InfoTxt);
            // getNextStartedActivity takes the intent off the shadow's queue, so each read sees
            // the intent of the item chosen just before it.
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals("https://www.app-vendor.example/app/how-to-use", i.getDataString());
            Ui.menu(a, R.id.nav_AppsMainPage);
            i = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.example.playground", i.getDataString());
            // From here on, Robolectric starts only activities that something can resolve. Each
            // link therefore fails, and the test expects a snackbar with a different message for
            // each item instead.
            shadowOf(a.getApplication()).checkActivities(true);
            Ui.menu(a, R.id.nav_admob_InfoTxt);
            assertEquals("Network Error.", snackText(a));
            Ui.menu(a, R.id.nav_AppsMainPage);
            assertEquals("No Playground Found.", snackText(a));
        }
    }
}
