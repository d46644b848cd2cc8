package app.training;

import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import selvevel.inagakih.nn4n.MainActivity;
import selvevel.inagakih.nn4n.R;

import com.google.android.material.navigation.NavigationView;

/**
 * Keeps the drawer arrow in step with the slide offset. It starts and stops the header animation
 * and sets the checked menu item.
 */
public final class NavDrawerListener implements U.c {
    public final MainActivity activity;
    public final e.a_2 drawerCallbacks;
    public final g.a_2 arrowDrawable;
    public final int openedRes;
    public final int closedRes;
    public final AnimationDrawable animation;

    public NavDrawerListener(MainActivity activity, AnimationDrawable animation, DrawerLayout drawerLayout) {
        this.activity = activity;
        this.animation = animation;
        if (activity != null) {
            e.C_2 delegate = (e.C_2) activity.j();
            this.drawerCallbacks = new e.s_2(delegate);
        } else {
            this.drawerCallbacks = new P0.g_2(activity);
        }

        this.closedRes = 2131886285;
        this.openedRes = 2131886285;
        this.arrowDrawable = new g.a_2(this.drawerCallbacks.l());
        this.drawerCallbacks.A();
    }

    @Override
    public final void a(View drawerView) {
        this.setArrowProgress(1.0F);
        this.drawerCallbacks.d(this.openedRes);
        // The animation is started here and stopped in c.
        this.animation.start();
        NavigationView navView = this.activity.navView;
        SharedPreferences pref = this.activity.pref;
        // Without a stored START_DESTINATION, the HighlightsFragment item is checked.
        navView.setCheckedItem(pref.getInt("START_DESTINATION", R.id.HighlightsFragment));
    }

    @Override
    public final void b(float slideOffset) {
        // Clamping keeps progress within 0 to 1, so offsets past either end still land on exactly
        // 1 or 0 and switch the arrow flag.
        this.setArrowProgress(Math.min(1.0F, Math.max(0.0F, slideOffset)));
    }

    @Override
    public final void c(View drawerView) {
        // Progress 0 clears the arrow flag before closedRes is applied.
        this.setArrowProgress(0.0F);
        this.drawerCallbacks.d(this.closedRes);
        this.animation.stop();
        // Reset the header when a user name is shown
        if (!P2.f.a(((TextView) this.activity.navView.g().findViewById(R.id.headerNname)).getText(), "")) {
            ((ImageView) this.activity.navView.g().findViewById(R.id.profileIcon)).setVisibility(View.GONE);
            ((ImageView) this.activity.navView.g().findViewById(R.id.onlineIcon)).setVisibility(View.GONE);
            ((Space) this.activity.navView.g().findViewById(R.id.space)).setVisibility(View.GONE);
            ((TextView) this.activity.navView.g().findViewById(R.id.headerNname)).setVisibility(View.GONE);
            ((TextView) this.activity.navView.g().findViewById(R.id.headerNname)).setText("");
            ((TextView) this.activity.navView.g().findViewById(R.id.headerUseraddress)).setVisibility(View.GONE);
            ((TextView) this.activity.navView.g().findViewById(R.id.headerUseraddress)).setText("");
            ((ImageView) this.activity.navView.g().findViewById(R.id.viewpager)).setScaleX(1.0F);
            ((ImageView) this.activity.navView.g().findViewById(R.id.viewpager)).setScaleY(1.0F);
        }

        boolean adsEnabled = P2.f.a(this.activity.getResources().getString(R.string.IMS_ads_status), "true");
        P2.f.a(this.activity.getResources().getString(R.string.IMS_ads_status), "false");
        if (adsEnabled) {
            // With a small chance, preselect the credit entry while ads are enabled
            T2.c range = new T2.c(1, 101, 1);
            if (Q1.h_2.f0(R2.d_2.h, range) <= 3) {
                this.activity.navView.setCheckedItem(R.id.CreditFragment);
            }
        }
    }

    /**
     * The flag i changes only at exactly 1 or 0, and a redraw happens only when it flips. Values
     * in between keep the last state and only move the progress.
     */
    public final void setArrowProgress(float progress) {
        g.a_2 arrow = this.arrowDrawable;
        if (progress == 1.0F) {
            if (!arrow.i) {
                arrow.i = true;
                arrow.invalidateSelf();
            }
        } else if (progress == 0.0F && arrow.i) {
            arrow.i = false;
            arrow.invalidateSelf();
        }

        arrow.setProgress(progress);
    }
}
