package app.training;

import android.content.res.Resources;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import selvevel.inagakih.nn4n.MainActivity;
import selvevel.inagakih.nn4n.R;

import app.ads.AdLayoutRunnable;
import app.handler.HandlerUtils;
import g1.g_2;
import g1.h_2;
import kotlin.jvm.internal.Intrinsics;
import n1.C0;
import n1.D0_2;

import com.google.android.gms.internal.ads.P7;
import com.google.android.gms.internal.ads.Va;
import com.google.android.gms.internal.ads.fm;
import com.google.android.gms.internal.ads.q8;

/**
 * Runs the banner setup once. It attaches adView to banner_container, sizes it from adWidth,
 * starts the ads SDK and installs the ad listener. It does all this only when banner_enabled reads
 * exactly "true" and the larger screen dimension exceeds 500. In every other case it does nothing.
 */
public final class AdBannerSetup implements Runnable
{
    public final MainActivity activity;
    public final float width;
    public final float height;
    public final h_2 adView;
    public final int adWidth;

    public AdBannerSetup(
            MainActivity activity,
            float width,
            float height,
            h_2 adView,
            int adWidth
    )
    {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.adView = adView;
        this.adWidth = adWidth;
    }

    @Override
    public void run()
    {
        var activity = this.activity;
        var width = this.width;
        var height = this.height;
        var adView = this.adView;
        var adWidth = this.adWidth;
        int i = MainActivity.DEFAULT_ZERO;

        Intrinsics.checkNotNullParameter(activity, "this$0");

        var show_banner = Intrinsics.areEqual(
                activity.getResources().getString(R.string.banner_enabled), "true");
        Intrinsics.areEqual(activity.getResources().getString(R.string.banner_enabled), "false");

        // The larger of width and height is checked, so orientation does not matter; a value of
        // exactly 500 is skipped.
        if (show_banner && Math.max(width, height) > 500.0f)
        {
            adView.setAdUnitId(
                    activity.getResources().getString(R.string.adaptive_banner_ad_unit_id)
            );

            // anchored adaptive banner size for the current screen height
            g_2 defaultSize = g_2.i;
            T1.e_2 sdkUtil = r1.e_2.b;
            // The application context's resources are preferred, and the activity is the fallback
            // when there is no application context.
            Resources resources = (activity.getApplicationContext() != null
                    ? activity.getApplicationContext()
                    : activity).getResources();
            int screenHeightDp;
            DisplayMetrics displayMetrics;
            if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                    && resources.getConfiguration() != null)
            {
                // Converts the screen height to dp. For example, 1920 px at density 3.0 gives 640
                // dp.
                screenHeightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
            }
            else
            {
                screenHeightDp = -1;
            }
            g_2 adSize;
            if (screenHeightDp == -1)
            {
                adSize = g_2.k;
            }
            else
            {
                // The cap is the smaller of 90 and 15% of screen height: 640 dp gives min(90, 96)
                // = 90, and 300 dp gives 45.
                int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15f));
                // Height follows adWidth in steps and is then capped by maxHeight and floored at
                // 50. The floor is applied last, so it wins over the cap. For example, a width of
                // 360 gives round(56.25) = 56. A width of 700 gives 87, which a 300 dp screen
                // would cap to 45, but the floor raises it to 50.
                int bannerHeight = Math.max(Math.min(adWidth > 655 ? Math.round(adWidth / 728.0f * 90.0f)
                        : adWidth > 632 ? 81
                        : adWidth > 526 ? Math.round(adWidth / 468.0f * 60.0f)
                        : adWidth > 432 ? 68 : Math.round(adWidth / 320.0f * 50.0f), maxHeight),
                        50);
                adSize = new g_2(adWidth, bannerHeight);
            }
            adSize.d = true;
            adView.setAdSize(adSize);

            ((LinearLayout) activity.findViewById(R.id.banner_container))
                    .addView(adView);

            // initialize the Mobile Ads SDK
            InitCallback callback = new InitCallback();
            D0_2 manager = D0_2.e();
            initialization:
            {
                // There are three outcomes under this lock. If manager.c is already set, the
                // callback is only queued. If manager.d is set, manager.d() runs and the callback
                // is never added. Otherwise manager.c is set before the work below, so a
                // concurrent caller takes the first path.
                synchronized (manager.a)
                {
                    if (manager.c)
                    {
                        manager.b.add(callback);
                        break initialization;
                    }
                    if (manager.d)
                    {
                        manager.d();
                        break initialization;
                    }
                    manager.c = true;
                    manager.b.add(callback);
                }
                synchronized (manager.e)
                {
                    try
                    {
                        manager.c(activity);
                        manager.f.x1(new fm(1, manager));
                        manager.f.P0(new Va());
                    }
                    catch (RemoteException e)
                    {
                        // A RemoteException is only logged, and the steps after the catch still
                        // run.
                        r1.j_2.j("MobileAdsSettingManager initialization failed", e);
                    }
                    P7.a(activity);
                    // Initialization runs on one of two executors only when its own flag and P7.Ka
                    // both hold; otherwise it runs synchronously on this thread.
                    if ((Boolean) q8.a.p() && (Boolean) n1.r_2.d.c.a(P7.Ka))
                    {
                        r1.j_2.d("Initializing on bg thread");
                        r1.c.a.execute(new C0(manager, activity, 0));
                    }
                    else if ((Boolean) q8.b.p() && (Boolean) n1.r_2.d.c.a(P7.Ka))
                    {
                        r1.c.b.execute(new C0(manager, activity, 1));
                    }
                    else
                    {
                        r1.j_2.d("Initializing on calling thread");
                        manager.b(activity);
                    }
                }
            }

            // Posting defers the layout runnable to a later main-loop pass, after this run()
            // returns.
            HandlerUtils
                    .mainHandler(activity.getMainLooper())
                    .post(new AdLayoutRunnable(4, adView));

            adView.setAdListener(
                    new AdEventListener(adView, 0, activity)
            );
        }
    }
}
