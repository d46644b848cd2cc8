/*
 * Tracks a navigation drawer. Sliding moves the progress of a DrawerArrowDrawable between 0 and 1.
 * Opening sets the open description, starts the animation and checks the menu item stored in the
 * activity's preferences. Closing resets the arrow, stops the animation, clears the profile header
 * and now and then checks another item. The activity's navView and pref fields are read and
 * changed directly, so both must be set before the drawer first moves.
 */
package app.training;

import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.drawerlayout.widget.DrawerLayout;

import selvevel.inagakih.nn4n.MainActivity;
import selvevel.inagakih.nn4n.R;

import com.google.android.material.navigation.NavigationView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.ranges.IntRange;

public final class NavDrawerListener implements DrawerLayout.DrawerListener {
    public final MainActivity activity;
    /**
     * Taken from the activity's drawer toggle delegate; it supplies the themed context for the
     * arrow and sets the accessibility description of the action bar's home button.
     */
    public final ActionBarDrawerToggle.Delegate drawerCallbacks;
    public final DrawerArrowDrawable arrowDrawable;
    public final int openedRes;
    public final int closedRes;
    public final AnimationDrawable animation;

    public NavDrawerListener(MainActivity activity, AnimationDrawable animation, DrawerLayout drawerLayout) {
        this.activity = activity;
        this.animation = animation;
        this.drawerCallbacks = activity.getDrawerToggleDelegate();

        this.closedRes = R.string.navigation_drawer_open;
        this.openedRes = R.string.navigation_drawer_open;
        this.arrowDrawable = new DrawerArrowDrawable(this.drawerCallbacks.getActionBarThemedContext());
        this.drawerCallbacks.getThemeUpIndicator();
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        // An open always ends at progress 1 whatever the last slide offset was, which also turns
        // on the vertical mirror.
        this.setArrowProgress(1.0F);
        this.drawerCallbacks.setActionBarDescription(this.openedRes);
        // The animation is started here and stopped in onDrawerClosed.
        this.animation.start();
        NavigationView navView = this.activity.navView;
        SharedPreferences pref = this.activity.pref;
        // Without a stored START_DESTINATION, the nav_go_home (start screen) item is checked.
        navView.setCheckedItem(pref.getInt("START_DESTINATION", R.id.nav_go_home));
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        // Offsets are clamped to 0..1 before use, so 1.2 becomes 1.0 and -0.1 becomes 0.0.
        this.setArrowProgress(Math.min(1.0F, Math.max(0.0F, slideOffset)));
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        // Progress 0 turns off the vertical mirror set on open.
        this.setArrowProgress(0.0F);
        this.drawerCallbacks.setActionBarDescription(this.closedRes);
        this.animation.stop();
        // Reset the header when a user name is shown
        if (!Intrinsics.areEqual(((TextView) this.activity.navView.getHeaderView(0).findViewById(R.id.headerNname)).getText(), "")) {
            ((ImageView) this.activity.navView.getHeaderView(0).findViewById(R.id.profileIcon)).setVisibility(View.GONE);
            ((ImageView) this.activity.navView.getHeaderView(0).findViewById(R.id.onlineIcon)).setVisibility(View.GONE);
            ((Space) this.activity.navView.getHeaderView(0).findViewById(R.id.space)).setVisibility(View.GONE);
            ((TextView) this.activity.navView.getHeaderView(0).findViewById(R.id.headerNname)).setVisibility(View.GONE);
            ((TextView) this.activity.navView.getHeaderView(0).findViewById(R.id.headerNname)).setText("");
            ((TextView) this.activity.navView.getHeaderView(0).findViewById(R.id.headerUseraddress)).setVisibility(View.GONE);
            ((TextView) this.activity.navView.getHeaderView(0).findViewById(R.id.headerUseraddress)).setText("");
            ((ImageView) this.activity.navView.getHeaderView(0).findViewById(R.id.viewpager)).setScaleX(1.0F);
            ((ImageView) this.activity.navView.getHeaderView(0).findViewById(R.id.viewpager)).setScaleY(1.0F);
        }

        // adsEnabled is true only when the sreg_get_int resource string equals "true" exactly; any
        // other text, such as "True", leaves it false.
        boolean adsEnabled = Intrinsics.areEqual(this.activity.getResources().getString(R.string.sreg_get_int), "true");
        Intrinsics.areEqual(this.activity.getResources().getString(R.string.sreg_get_int), "false");
        if (adsEnabled) {
            // With a small chance, preselect the credit entry while ads are enabled
            IntRange range = new IntRange(1, 101);
            // IntRange(1, 101) includes both ends, so there are 101 possible values and only 1, 2
            // or 3 pass, about 3 closes in 101. The item checked here lasts only until the next
            // open, where onDrawerOpened checks the stored item again.
            if (RandomKt.nextInt(Random.Default, range) <= 3) {
                this.activity.navView.setCheckedItem(R.id.nav_manual);
            }
        }
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
    }

    /**
     * The vertical mirror flag changes only at exactly 1 or 0, and the drawable redraws only when
     * it flips. Values in between keep the last state and only move the progress.
     */
    public final void setArrowProgress(float progress) {
        DrawerArrowDrawable arrow = this.arrowDrawable;
        if (progress == 1.0F) {
            arrow.setVerticalMirror(true);
        } else if (progress == 0.0F) {
            arrow.setVerticalMirror(false);
        }

        // Progress 0 draws the three-line icon and 1 the arrow; the mirror flag set above decides
        // which way the arrow turns between them.
        arrow.setProgress(progress);
    }
}
