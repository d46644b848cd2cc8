/*
 * Reacts to each navigation destination change by setting the main activity's drawer lock, action
 * bar, banner and back handling. A string resource that must read exactly "true" gates the ad
 * steps: calling AppHelpers.showAdmobIfDue, sometimes checking a fixed menu item, and showing the
 * banner when the ADMOB_VISIBLE preference allows it. Destinations fall into four groups: the two
 * start screens, whose id is saved and whose saved orientation is restored; preferences and
 * references; splash; and every other id. Only the first three groups install a back callback
 * through AppHelpers.addBackCallback.
 */
package app.training;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.gms.ads.AdView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.ranges.IntRange;

import selvevel.inagakih.nn4n.MainActivity;

import com.google.android.material.navigation.NavigationView;
import selvevel.inagakih.nn4n.R;

public final class NavDestinationListener implements NavController.OnDestinationChangedListener {

    public final MainActivity mainActivity;

    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

    public final AdView bannerView;

    public NavDestinationListener(MainActivity mainActivity, androidx.drawerlayout.widget.DrawerLayout drawerLayout, AdView bannerView) {
        this.mainActivity = mainActivity;
        this.drawerLayout = drawerLayout;
        this.bannerView = bannerView;
    }

    @Override // NavController.OnDestinationChangedListener
    public final void onDestinationChanged(NavController navController, NavDestination destination, Bundle arguments) {
        MainActivity mainActivity = this.mainActivity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        androidx.drawerlayout.widget.DrawerLayout drawerLayout = this.drawerLayout;
        AdView adView = this.bannerView;
        Intrinsics.checkNotNullParameter(navController, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        // Each ad gate reads the string resource again and compares it to "true". Any other text
        // skips that ad step.
        boolean configFlag = Intrinsics.areEqual(mainActivity.getResources().getString(2131886161), "true");
        Intrinsics.areEqual(mainActivity.getResources().getString(2131886161), "false");
        if (configFlag) {
            // Runs on every destination change while the flag is set, before any group-specific
            // handling.
            app.utils.AppHelpers.showAdmobIfDue(drawerLayout);
        }
        boolean configFlag2 = Intrinsics.areEqual(mainActivity.getResources().getString(2131886161), "true");
        Intrinsics.areEqual(mainActivity.getResources().getString(2131886161), "false");
        if (configFlag2) {
            // Picks a number from the range and highlights the menu item for the lowest few values.
            IntRange numberRange = new IntRange(1, 101);
            // IntRange(1, 101) is inclusive, so it holds 101 values and only 1, 2 or 3 pass, about
            // a 3% chance per change.
            if (RandomKt.nextInt(Random.Default, numberRange) <= 3) {
                NavigationView navigationView = mainActivity.navView;
                if (navigationView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navView");
                    throw null;
                }
                // setCheckedItem only marks the item as checked. It does not navigate.
                navigationView.setCheckedItem(2131296638);
            }
        }
        int destinationId = destination.getId();
        // The two start screens skip this block and reach the code after it. Every other id is
        // handled inside the block and returns early.
        if (destinationId != R.id.nav_go_setting && destinationId != R.id.nav_go_home) {
            // The back callback for these destinations is built from the current entry.
            if (destinationId == R.id.nav_preferences || destinationId == R.id.nav_references) {
                androidx.activity.OnBackPressedDispatcher dispatcher = mainActivity.getOnBackPressedDispatcher();
                Intrinsics.checkNotNullExpressionValue(dispatcher, "<get-onBackPressedDispatcher>(...)");
                // Unlike the other groups, this callback receives the destination itself, not only
                // the activity.
                app.utils.AppHelpers.addBackCallback(dispatcher, mainActivity, new LineCollector(mainActivity, 0, destination));
                androidx.drawerlayout.widget.DrawerLayout drawerLayout2 = mainActivity.drawerLayout;
                if (drawerLayout2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                    throw null;
                }
                // LOCKED_CLOSED keeps the drawer shut, and the user cannot swipe it open.
                drawerLayout2.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                mainActivity.applyColorTheme();
                ActionBar actionBar = mainActivity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.show();
                }
                boolean configFlag3 = Intrinsics.areEqual(mainActivity.getResources().getString(2131886161), "true");
                Intrinsics.areEqual(mainActivity.getResources().getString(2131886161), "false");
                if (configFlag3) {
                    SharedPreferences preferences = mainActivity.pref;
                    if (preferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                        throw null;
                    }
                    // ADMOB_VISIBLE defaults to true, so a missing preference shows the banner. A
                    // stored false leaves the banner's visibility as it was, because nothing here
                    // hides it.
                    if (preferences.getBoolean("ADMOB_VISIBLE", true)) {
                        // 0 is View.VISIBLE.
                        adView.setVisibility(0);
                        return;
                    }
                    return;
                }
                return;
            }
            // Any id not matched above unlocks the drawer and shows the action bar.
            if (destinationId != R.id.nav_splash) {
                androidx.drawerlayout.widget.DrawerLayout drawerLayout3 = mainActivity.drawerLayout;
                if (drawerLayout3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                    throw null;
                }
                // UNLOCKED lets the user swipe the drawer open again after a screen that locked
                // it.
                drawerLayout3.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                mainActivity.applyColorTheme();
                ActionBar actionBar2 = mainActivity.getSupportActionBar();
                if (actionBar2 != null) {
                    actionBar2.show();
                }
                boolean configFlag4 = Intrinsics.areEqual(mainActivity.getResources().getString(2131886161), "true");
                Intrinsics.areEqual(mainActivity.getResources().getString(2131886161), "false");
                if (configFlag4) {
                    SharedPreferences preferences2 = mainActivity.pref;
                    if (preferences2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                        throw null;
                    }
                    if (preferences2.getBoolean("ADMOB_VISIBLE", true)) {
                        adView.setVisibility(0);
                        return;
                    }
                    return;
                }
                return;
            }
            // Reached for one id only. The drawer is locked closed, the action bar is hidden and
            // the banner is set to GONE.
            androidx.activity.OnBackPressedDispatcher dispatcher2 = mainActivity.getOnBackPressedDispatcher();
            Intrinsics.checkNotNullExpressionValue(dispatcher2, "<get-onBackPressedDispatcher>(...)");
            // The splash screen uses variant 1 of BackPressFinisher. The start screens use variant
            // 0.
            app.utils.AppHelpers.addBackCallback(dispatcher2, mainActivity, new BackPressFinisher(mainActivity, 1));
            androidx.drawerlayout.widget.DrawerLayout drawerLayout4 = mainActivity.drawerLayout;
            if (drawerLayout4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                throw null;
            }
            drawerLayout4.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            ActionBar actionBar3 = mainActivity.getSupportActionBar();
            if (actionBar3 != null) {
                actionBar3.hide();
            }
            boolean configFlag5 = Intrinsics.areEqual(mainActivity.getResources().getString(2131886161), "true");
            Intrinsics.areEqual(mainActivity.getResources().getString(2131886161), "false");
            if (configFlag5) {
                // 8 is View.GONE, so the banner also gives up its layout space, unlike INVISIBLE.
                adView.setVisibility(8);
                return;
            }
            return;
        }
        // Remembers the chosen start screen and restores the saved screen orientation.
        SharedPreferences preferences3 = mainActivity.pref;
        if (preferences3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pref");
            throw null;
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // later reads see the new id immediately.
        preferences3.edit().putInt("START_DESTINATION", destination.getId()).apply();
        // Only the start screens restore a saved orientation. Other destinations leave the current
        // requested orientation unchanged.
        SharedPreferences preferences4 = mainActivity.pref;
        if (preferences4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pref");
            throw null;
        }
        // UNSPECIFIED is used when no orientation has been saved.
        mainActivity.setRequestedOrientation(preferences4.getInt("SCREEN_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        androidx.activity.OnBackPressedDispatcher dispatcher3 = mainActivity.getOnBackPressedDispatcher();
        Intrinsics.checkNotNullExpressionValue(dispatcher3, "<get-onBackPressedDispatcher>(...)");
        app.utils.AppHelpers.addBackCallback(dispatcher3, mainActivity, new BackPressFinisher(mainActivity, 0));
        androidx.drawerlayout.widget.DrawerLayout drawerLayout5 = mainActivity.drawerLayout;
        if (drawerLayout5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
            throw null;
        }
        drawerLayout5.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mainActivity.applyColorTheme();
        ActionBar actionBar4 = mainActivity.getSupportActionBar();
        if (actionBar4 != null) {
            actionBar4.show();
        }
        boolean configFlag6 = Intrinsics.areEqual(mainActivity.getResources().getString(2131886161), "true");
        Intrinsics.areEqual(mainActivity.getResources().getString(2131886161), "false");
        if (configFlag6) {
            SharedPreferences preferences5 = mainActivity.pref;
            if (preferences5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pref");
                throw null;
            }
            // When the flag is not set, the banner's visibility is left untouched on this path as
            // well.
            if (preferences5.getBoolean("ADMOB_VISIBLE", true)) {
                adView.setVisibility(0);
            }
        }
    }
}
