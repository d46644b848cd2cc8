package app.training;

import android.view.MenuItem;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;

import selvevel.inagakih.nn4n.MainActivity;
import selvevel.inagakih.nn4n.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Drawer menu click handler. Mode 0 opens nav_go_home and every other mode opens
 * nav_go_setting; both branches run the same steps in the same order.
 */
public final class DrawerMenuListener implements MenuItem.OnMenuItemClickListener {
    public final int mode;
    public final MainActivity activity;
    public final NavGraph navTarget;

    public DrawerMenuListener(MainActivity activity, NavGraph navTarget, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.navTarget = navTarget;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // In each branch the drawer is closed first, then navigate opens the destination, and only
        // then is navTarget updated and passed to setGraph.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Intrinsics.checkNotNullParameter(menuItem, "it");
                DrawerLayout mainDrawer = this.activity.drawerLayout;
                if (mainDrawer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                    throw null;
                }
                // A missing start-gravity drawer view is an error, not a no-op, so the
                // navigation below never runs in that case.
                mainDrawer.closeDrawer(GravityCompat.START);
                NavController navController;
                navController = this.activity.navController;
                if (navController == null) { Intrinsics.throwUninitializedPropertyAccessException("navController"); throw null; }
                navController.navigate(R.id.nav_go_home, null);
                // The field is read and null-checked a second time before setGraph is called; a
                // null at either read ends in the throwUninitializedPropertyAccessException path.
                navController = this.activity.navController;

                if (navController != null) {
                    // Make the selected screen the new start of the graph
                    this.navTarget.setStartDestination(R.id.nav_go_home);
                    navController.setGraph(this.navTarget, null);
                    return true;
                }
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            // Any mode other than 0 lands here, so a new target needs its own case above.
            default:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Intrinsics.checkNotNullParameter(menuItem, "it");
                DrawerLayout drawer = this.activity.drawerLayout;
                if (drawer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                    throw null;
                }
                drawer.closeDrawer(GravityCompat.START);
                NavController navController2;
                navController2 = this.activity.navController;
                if (navController2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                navController2.navigate(R.id.nav_go_setting, null);
                navController2 = this.activity.navController;
                if (navController2 != null) {
                    this.navTarget.setStartDestination(R.id.nav_go_setting);
                    navController2.setGraph(this.navTarget, null);
                    return true;
                }
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
        }
    }
}
