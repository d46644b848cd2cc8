package app.training;

import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import selvevel.inagakih.nn4n.MainActivity;
import selvevel.inagakih.nn4n.R;

import c0.NavController;

import P2.Intrinsics;

/**
 * Drawer menu click handler. Mode 0 opens nav_summary and every other mode opens
 * nav_deep_q_networks; both branches run the same steps in the same order.
 */
public final class DrawerMenuListener implements MenuItem.OnMenuItemClickListener {
    public final int mode;
    public final MainActivity activity;
    public final c0.y_2 navTarget;

    public DrawerMenuListener(MainActivity activity, c0.y_2 navTarget, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.navTarget = navTarget;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // In each branch the drawer is handled first, then m opens the destination, and only then
        // is navTarget updated and passed to t.
        switch (this.mode) {
            case 0:
                int i = MainActivity.DEFAULT_ZERO;
                Intrinsics.e(this.activity, "this$0");
                Intrinsics.e(menuItem, "it");
                DrawerLayout mainDrawer = this.activity.drawerLayout;
                if (mainDrawer == null) {
                    Intrinsics.g("drawerLayout");
                    throw null;
                }
                int gravity = Gravity.START;
                View drawerView = mainDrawer.e(gravity);
                if (drawerView != null) {
                    mainDrawer.c(drawerView, true);
                } else {
                    // A missing start-gravity drawer view is an error, not a no-op, so the
                    // navigation below never runs in that case.
                    throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.j(gravity));
                }
                NavController navController;
                navController = this.activity.navController;
                if (navController == null) { Intrinsics.g("navController"); throw null; }
                navController.m(R.id.nav_summary, null);
                // The field is read and null-checked a second time before t is called; a null at
                // either read ends in the Intrinsics.g path.
                navController = this.activity.navController;

                if (navController != null) {
                    // Make the selected screen the new start of the graph
                    this.navTarget.j(R.id.nav_summary);
                    navController.t(this.navTarget, null);
                    return true;
                }
                Intrinsics.g("navController");
                throw null;
            // Any mode other than 0 lands here, so a new target needs its own case above.
            default:
                int i2 = MainActivity.DEFAULT_ZERO;
                Intrinsics.e(this.activity, "this$0");
                Intrinsics.e(menuItem, "it");
                DrawerLayout drawer = this.activity.drawerLayout;
                if (drawer == null) {
                    Intrinsics.g("drawerLayout");
                    throw null;
                }
                int gravity2 = Gravity.START;
                View drawerView2 = drawer.e(gravity2);
                if (drawerView2 != null) {
                    drawer.c(drawerView2, true);
                } else {
                    throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.j(gravity2));
                }
                NavController navController2;
                navController2 = this.activity.navController;
                if (navController2 == null) {
                    Intrinsics.g("navController");
                    throw null;
                }
                navController2.m(R.id.nav_deep_q_networks, null);
                navController2 = this.activity.navController;
                if (navController2 != null) {
                    this.navTarget.j(R.id.nav_deep_q_networks);
                    navController2.t(this.navTarget, null);
                    return true;
                }
                Intrinsics.g("navController");
                throw null;
        }
    }
}
