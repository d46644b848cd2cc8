/*
 * Starts the app the way a launcher would and checks the first screen and every navigation
 * destination. The launch activity is looked up from the package manager rather than named in
 * code. launch() is the shared entry point for the other test classes here: it returns a set-up
 * controller that callers close with try-with-resources. visible() reads whichever fragment the
 * navigation host currently shows.
 */
package selvevel.inagakih.nn4n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.google.android.material.navigation.NavigationView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app starts from the manifest's launcher entry, and every destination of the graph opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Fails the test instead of returning when the manifest has no launcher entry or when that
     * entry is not a MainActivity; asSubclass throws ClassCastException in the second case.
     */
    static ActivityController<MainActivity> launch() {
        Ui.forgetSnackbars();
        // As the device's launcher does: the manifest's MAIN / LAUNCHER entry names the activity to start.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("selvevel.inagakih.nn4n");
        assertNotNull("the manifest has no launcher entry", launcher);
        Class<MainActivity> entry;
        try {
            // The annotation can only sit on a local declaration, which is why the cast gets its
            // own variable before being copied into entry.
            @SuppressWarnings("unchecked")
            Class<MainActivity> named = (Class<MainActivity>) Class.forName(launcher.getComponent().getClassName())
                    .asSubclass(MainActivity.class);
            entry = named;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // setup() drives the activity through create, start, postCreate, resume and visible, and
        // hands it the launcher intent so it sees what a real launch would give it.
        ActivityController<MainActivity> c = Robolectric.buildActivity(entry, launcher).setup();
        Ui.idle();
        return c;
    }

    static Fragment visible(MainActivity a) {
        NavHostFragment host = (NavHostFragment) a.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_main_cr);
        // The host makes the destination on show the primary navigation fragment of its child
        // manager, so this is the current screen; it is null before any destination is shown.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void launcherOpensTheStartScreenWithToolbarAndVersionHeader() {
        try (ActivityController<MainActivity> c = launch()) {
            MainActivity a = c.get();
            assertNotNull(a.getSupportActionBar());
            assertTrue(a.getSupportActionBar().isShowing());
            NavigationView nav = a.findViewById(R.id.nav_view);
            TextView version = nav.getHeaderView(0).findViewById(R.id.subTitle_drawer_version);
            assertTrue(version.getText().toString(), version.getText().toString().startsWith("Ver.1.0.1 : Free Edition"));
            assertTrue(visible(a) instanceof TrainingFragment);
        }
    }

    @Test
    public void everyDestinationOpensItsScreen() {
        // ids and screens pair by index, so both arrays must keep the same length and order; a
        // mismatch fails the class check at that index.
        int[] ids = {2131296643, 2131296640, 2131296641, 2131296642, 2131296639};
        Class<?>[] screens = {PredictionFragment.class, PreferencesFragment.class, ReferencesFragment.class,
                SplashFragment.class, TrainingFragment.class};
        try (ActivityController<MainActivity> c = launch()) {
            MainActivity a = c.get();
            for (int i = 0; i < ids.length; i++) {
                Fragment f = Ui.open(a, ids[i]);
                assertEquals(screens[i], f.getClass());
                assertNotNull(f.requireView());
            }
        }
    }
}
