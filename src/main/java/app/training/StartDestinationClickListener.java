/*
 * Handles a tap on one of two start-screen choices. Variant 0 picks nav_go_setting, and any other
 * variant picks nav_go_home. A tap stops the picker's animation, resets the holder's background
 * and marks the tapped view as chosen. It then saves the pick under START_DESTINATION, makes the
 * pick the graph's start destination and gives the graph back to the activity's NavController, in
 * that order.
 */
package app.training;

import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.LinearLayout;

import selvevel.inagakih.nn4n.MainActivity;
import selvevel.inagakih.nn4n.R;

public final class StartDestinationClickListener implements View.OnClickListener {

    public final int variant;

    public final AnimationDrawable animationDrawable;

    public final MainActivity mainActivity;

    public final androidx.navigation.NavGraph navGraph;

    public StartDestinationClickListener(AnimationDrawable animationDrawable, MainActivity mainActivity, androidx.navigation.NavGraph navGraph, int variant) {
        this.variant = variant;
        this.animationDrawable = animationDrawable;
        this.mainActivity = mainActivity;
        this.navGraph = navGraph;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        androidx.navigation.NavGraph navGraph = this.navGraph;
        MainActivity mainActivity = this.mainActivity;
        AnimationDrawable animationDrawable = this.animationDrawable;
        switch (this.variant) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // stop halts the frame cycling, and the drawable stays on the frame that was
                // showing.
                animationDrawable.stop();
                ((LinearLayout) mainActivity.findViewById(R.id.superTiny_start_holder)).setBackgroundResource(R.color.start_picker_background);
                view.setBackgroundResource(R.color.start_picker_chosen);
                SharedPreferences preferences = mainActivity.pref;
                if (preferences == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
                // NavDestinationListener writes the same key when a start screen is shown, so both
                // paths store a destination id under one name.
                preferences.edit().putInt("START_DESTINATION", R.id.nav_go_setting).apply();
                androidx.navigation.NavController navController = mainActivity.navController;
                if (navController == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                // setStartDestination must come before setGraph, because setGraph opens the
                // graph's start destination. Swapping the two would open the previous start
                // screen.
                navGraph.setStartDestination(R.id.nav_go_setting);
                navController.setGraph(navGraph, null);
                break;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                animationDrawable.stop();
                ((LinearLayout) mainActivity.findViewById(R.id.superTiny_start_holder)).setBackgroundResource(R.color.start_picker_background);
                view.setBackgroundResource(R.color.start_picker_chosen);
                SharedPreferences preferences2 = mainActivity.pref;
                if (preferences2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
                preferences2.edit().putInt("START_DESTINATION", R.id.nav_go_home).apply();
                androidx.navigation.NavController navController2 = mainActivity.navController;
                if (navController2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                navGraph.setStartDestination(R.id.nav_go_home);
                // Same order as variant 0: the start destination is set first, then the graph is
                // applied.
                navController2.setGraph(navGraph, null);
                break;
        }
    }
}
