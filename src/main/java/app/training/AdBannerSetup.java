package app.training;

import android.os.Handler;
import android.widget.LinearLayout;

import selvevel.inagakih.nn4n.MainActivity;
import selvevel.inagakih.nn4n.R;

import app.ads.AdLayoutRunnable;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Runs the banner setup once. It attaches adView to banner_container, sizes it from adWidth,
 * starts the ads SDK and installs the ad listener. It does all this only when sreg_get_int reads
 * exactly "true" and the larger screen dimension exceeds 500. In every other case it does nothing.
 */
public final class AdBannerSetup implements Runnable
{
    public final MainActivity activity;
    public final float width;
    public final float height;
    public final AdView adView;
    public final int adWidth;

    public AdBannerSetup(
            MainActivity activity,
            float width,
            float height,
            AdView adView,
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
                activity.getResources().getString(R.string.sreg_get_int), "true");
        Intrinsics.areEqual(activity.getResources().getString(R.string.sreg_get_int), "false");

        // The larger of width and height is checked, so orientation does not matter; a value of
        // exactly 500 is skipped.
        if (show_banner && Math.max(width, height) > 500.0f)
        {
            // anchored adaptive banner size for the current screen height
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
            // This runs on a background executor, so the view changes are posted to the main
            // thread. The posts run in order, so the layout runnable below comes after them.
            Handler mainHandler = new Handler(activity.getMainLooper());
            mainHandler.post(() ->
            {
                adView.setAdUnitId(
                        activity.getResources().getString(R.string.adaptive_banner_ad_unit_id)
                );
                adView.setAdSize(adSize);

                ((LinearLayout) activity.findViewById(R.id.banner_container))
                        .addView(adView);
            });

            // initialize the Mobile Ads SDK
            InitCallback callback = new InitCallback();
            MobileAds.initialize(activity, callback);

            // Posting defers the layout runnable to a later main-loop pass, after this run()
            // returns.
            mainHandler.post(new AdLayoutRunnable(4, adView));

            adView.setAdListener(
                    new AdEventListener(adView, 0, activity)
            );
        }
    }
}
