/*
 * Opens a web page from a drawer menu tap, chosen by variant. Variant 0 picks one of two vendor
 * pages, depending on whether a string resource reads "true". Any other variant opens a fixed
 * store listing. The address is placed in a new ACTION_VIEW intent, which is set as the activity's
 * own intent before startActivity. If any exception is thrown, for example when no app can handle
 * the intent, a snackbar appears on the drawer layout instead.
 */
package app.training;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import selvevel.inagakih.nn4n.MainActivity;

public final class HelpMenuListener implements MenuItem.OnMenuItemClickListener {

    public final MainActivity mainActivity;

    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

    public final int variant;

    public HelpMenuListener(MainActivity mainActivity, androidx.drawerlayout.widget.DrawerLayout drawerLayout, int variant) {
        this.variant = variant;
        this.mainActivity = mainActivity;
        this.drawerLayout = drawerLayout;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        androidx.drawerlayout.widget.DrawerLayout drawerLayout = this.drawerLayout;
        MainActivity mainActivity = this.mainActivity;
        switch (this.variant) {
            case 0:
                int i3 = MainActivity.DEFAULT_ZERO;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuItem, "it");
                // The flag is true only when the resource text is exactly "true". Any other text,
                // including "True", selects the second address.
                boolean configFlag = kotlin.jvm.internal.Intrinsics.areEqual(mainActivity.getResources().getString(2131886161), "true");
                kotlin.jvm.internal.Intrinsics.areEqual(mainActivity.getResources().getString(2131886161), "false");
                String str = configFlag ? "https://www.app-vendor.example/app/how-to-use" : "https://www.app-vendor.example/app";
                try {
                    // setIntent replaces the intent the activity was started with, so later
                    // getIntent calls on the activity return this VIEW intent.
                    mainActivity.setIntent(new Intent("android.intent.action.VIEW"));
                    mainActivity.getIntent().setData(Uri.parse(str));
                    mainActivity.startActivity(mainActivity.getIntent());
                } catch (Exception unused) {
                    app.utils.AppHelpers.showSnackbar(drawerLayout, "Network Error.");
                }
                // true is returned whether or not the page opened, so the tap always counts as
                // consumed.
                return true;
            default:
                int i4 = MainActivity.DEFAULT_ZERO;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuItem, "it");
                try {
                    mainActivity.setIntent(new Intent("android.intent.action.VIEW"));
                    mainActivity.getIntent().setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.playground"));
                    mainActivity.startActivity(mainActivity.getIntent());
                } catch (Exception unused2) {
                    app.utils.AppHelpers.showSnackbar(drawerLayout, "No Playground Found.");
                }
                return true;
        }
    }
}
