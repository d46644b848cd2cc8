/*
 * Drives MainActivity's per-destination behaviour through its own UI and checks the results in
 * preferences, the navigation graph, the drawer, the window and the ad banner. Every test launches
 * through AppStartTest.launch() and reads state straight from activity fields such as pref,
 * navController, drawerLayout and navView, so those fields must stay reachable from this package.
 * back() goes through the back-press dispatcher, so registered callbacks run exactly as they do
 * for a real back press.
 */
package selvevel.inagakih.nn4n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static selvevel.inagakih.nn4n.Ui.idle;
import static selvevel.inagakih.nn4n.Ui.menu;
import static selvevel.inagakih.nn4n.Ui.settle;
import static selvevel.inagakih.nn4n.Ui.themed;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.LinearLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.gms.ads.AdView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Start-screen picker, per-destination setup, drawer locking and the banner (issue 4). */
@RunWith(RobolectricTestRunner.class)
public class DestinationJobsTest {

    /**
     * Only the START-edge drawer is checked. The tests expect LOCK_MODE_LOCKED_CLOSED on secondary
     * and full-screen pages and LOCK_MODE_UNLOCKED on the start screen.
     */
    static int lock(MainActivity a) {
        return a.drawerLayout.getDrawerLockMode(GravityCompat.START);
    }

    static void back(MainActivity a) {
        a.getOnBackPressedDispatcher().onBackPressed();
        idle(1000);
    }

    @Test
    public void pickerStopsBlinkMarksChoiceSavesItAndMakesItGraphStart() {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            View blink = a.findViewById(R.id.blink_super_tiny_light_layout);
            AnimationDrawable ani = (AnimationDrawable) blink.getBackground();
            idle(1000);
            assertEquals(View.VISIBLE, blink.getVisibility());
            // The blink animation must be running and visible after launch; the click on the
            // prediction holder below is expected to stop it.
            assertTrue(ani.isRunning());
            View prediction = a.findViewById(R.id.superTiny_only_Left_Holder);
            prediction.performClick();
            idle(1000);
            assertFalse(ani.isRunning());
            View holder = a.findViewById(R.id.superTiny_start_holder);
            assertEquals(a.getColor(R.color.start_picker_background), ((ColorDrawable) holder.getBackground()).getColor());
            assertEquals(a.getColor(R.color.start_picker_chosen), ((ColorDrawable) prediction.getBackground()).getColor());
            // The choice is saved under START_DESTINATION as a destination id and becomes the
            // graph's start at once. A second choice, the contact holder, overwrites both with
            // nav_go_home.
            assertEquals(R.id.nav_go_setting, a.pref.getInt("START_DESTINATION", 0));
            assertEquals(R.id.nav_go_setting, a.navController.getGraph().getStartDestinationId());
            a.findViewById(R.id.superTiny_contact_to_Programmer_Holder).performClick();
            idle(1000);
            assertEquals(R.id.nav_go_home, a.pref.getInt("START_DESTINATION", 0));
            assertEquals(R.id.nav_go_home, a.navController.getGraph().getStartDestinationId());
            // The test expects back from preferences to land on the prediction screen, not on the
            // nav_go_home start saved just before.
            menu(a, R.id.nav_preferences);
            back(a);
            assertTrue(AppStartTest.visible(a) instanceof PredictionFragment);
        }
    }

    @Test
    @Config(qualifiers = "night")
    public void secondaryPageLocksDrawerAppliesThemeAndBackReturnsToStartWhereBackFinishes() {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            // Theme index and orientation are written after launch but before navigating, so they
            // must take effect through the navigation and the back press that follow.
            a.pref.edit().putInt("COLOR_THEME_INDEX", 3).putInt("SCREEN_ORIENTATION", 6).apply();
            menu(a, R.id.nav_preferences);
            assertTrue(AppStartTest.visible(a) instanceof PreferencesFragment);
            assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, lock(a));
            assertTrue(a.getSupportActionBar().isShowing());
            View header = a.navView.getHeaderView(0).findViewById(R.id.nav_header_holder);
            // Under the night qualifier the checked menu text is expected to take
            // seclev_extermiend_darker instead of the theme colour. In DrawerJobsTest, under the
            // default qualifiers, it takes the theme colour itself.
            assertEquals(themed(a, a.colorValueList[3]), ((ColorDrawable) header.getBackground()).getColor());
            assertEquals(a.getColor(R.color.seclev_extermiend_darker),
                    a.navView.getItemTextColor().getColorForState(new int[] {android.R.attr.state_checked}, 0));
            back(a);
            assertTrue(AppStartTest.visible(a) instanceof TrainingFragment);
            assertFalse(a.isFinishing());
            assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, lock(a));
            // The raw 6 saved above is expected only once the drawer unlocks on the start screen,
            // following the pin-and-restore rule checked in
            // drawerLockPinsOrientationUnlockRestoresItAndPauseResumeReapply.
            assertEquals(6, a.getRequestedOrientation());
            // A second back on the start screen finishes the activity instead of navigating.
            back(a);
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void manualItemOpensFullScreenPageHidesBarsAndBackFinishes() {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            a.drawerLayout.openDrawer(GravityCompat.START);
            settle(a);
            // The drawer is open when the manual item is chosen, so the item must close it as well
            // as switch to the full-screen page.
            menu(a, R.id.nav_manual);
            settle(a);
            assertFalse(a.drawerLayout.isDrawerOpen(GravityCompat.START));
            assertTrue(AppStartTest.visible(a) instanceof SplashFragment);
            assertFalse(a.getSupportActionBar().isShowing());
            assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, lock(a));
            // The requested visible types must share no bit with systemBars(), so every system bar
            // is expected hidden while this page shows.
            int shown = a.getWindow().getInsetsController().getRequestedVisibleTypes();
            assertEquals(0, shown & WindowInsets.Type.systemBars());
            // Back here is expected to finish the activity at once, with no idling and no return
            // to the start screen.
            a.getOnBackPressedDispatcher().onBackPressed();
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void drawerLockPinsOrientationUnlockRestoresItAndPauseResumeReapply() {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            a.pref.edit().putInt("SCREEN_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE).apply();
            // Locking pins sensor portrait whatever orientation is saved. Unlocking restores the
            // saved SCREEN_ORIENTATION, here sensor landscape.
            a.setDrawerLocked(true);
            assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, lock(a));
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, a.getRequestedOrientation());
            a.setDrawerLocked(false);
            assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, lock(a));
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.getRequestedOrientation());
            // Orientation and keep-screen-on are changed by hand so that resume has something to
            // reapply: it must restore the saved orientation and clear the flag.
            a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            a.drawerLayout.openDrawer(GravityCompat.START);
            settle(a);
            // Pausing while the drawer is open is expected to close it.
            c.pause();
            settle(a);
            assertFalse(a.drawerLayout.isDrawerOpen(GravityCompat.START));
            c.resume();
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.getRequestedOrientation());
            assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerShowsHidesOnClickAndComesBackWhenDue() {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            LinearLayout box = a.findViewById(R.id.banner_container);
            // The container has no child until a later pass, so the test waits for one before
            // casting it to AdView.
            Ui.waitFor(() -> box.getChildCount() > 0);
            AdView ad = (AdView) box.getChildAt(0);
            assertEquals(View.VISIBLE, ad.getVisibility());
            long before = System.currentTimeMillis();
            // The listener is called directly. The test expects it to hide the view at once, store
            // ADMOB_VISIBLE as false and store a click time no earlier than before.
            ad.getAdListener().onAdClicked();
            assertEquals(View.GONE, ad.getVisibility());
            assertFalse(a.pref.getBoolean("ADMOB_VISIBLE", true));
            assertTrue(a.pref.getLong("ADMOB_DATE", 0) >= before);
            menu(a, R.id.nav_preferences);
            assertEquals(View.GONE, ad.getVisibility());
            // Moves the saved click time back by 91 × 60,000 = 5,460,000 ms, so the next return to
            // the start screen is expected to find the banner due, set ADMOB_VISIBLE again and
            // show it.
            a.pref.edit().putLong("ADMOB_DATE", System.currentTimeMillis() - 91 * 60_000L).apply();
            back(a);
            assertTrue(a.pref.getBoolean("ADMOB_VISIBLE", false));
            assertEquals(View.VISIBLE, ad.getVisibility());
            // The full-screen manual page is expected to hide the banner even while it is due.
            menu(a, R.id.nav_manual);
            assertEquals(View.GONE, ad.getVisibility());
        }
    }
}
