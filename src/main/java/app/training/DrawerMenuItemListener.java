/*
 * Handles a drawer menu tap. It closes the drawer, navigates to the splash destination, and 659 ms
 * later runs a DelayedAction with code 5 for the activity on the main thread.
 */
package app.training;

import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;

import androidx.core.view.GravityCompat;

import selvevel.inagakih.nn4n.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import selvevel.inagakih.nn4n.R;

public final class DrawerMenuItemListener implements MenuItem.OnMenuItemClickListener {

    public final MainActivity mainActivity;

    public DrawerMenuItemListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        MainActivity mainActivity = this.mainActivity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(menuItem, "it");
        androidx.drawerlayout.widget.DrawerLayout drawerLayout = mainActivity.drawerLayout;
        // These checks throw UninitializedPropertyAccessException while the activity has not yet
        // set drawerLayout or navController. The throw null after each one is never reached.
        if (drawerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
            throw null;
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        androidx.navigation.NavController navController = mainActivity.navController;
        if (navController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }
        navController.navigate(R.id.nav_splash, null);
        // The main looper's Handler runs the action on the UI thread, after the splash destination
        // has been shown.
        new Handler(Looper.getMainLooper()).postDelayed(new actions.DelayedAction(5, mainActivity), 659L);
        // Returning true marks the tap as consumed, so no further menu handling runs.
        return true;
    }
}
