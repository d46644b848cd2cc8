/*
 * Runnable tied to one AdView: each run builds a new default AdRequest, with no extras, and hands
 * it to the view. run does not read mode.
 */
package app.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Posted to the main thread by AdBannerSetup once the banner is set up: loads an ad into adView.
 * mode is the caller's selector; 4, the banner load, is the only one used.
 */
public final class AdLayoutRunnable implements Runnable
{
    public final int mode;
    public final AdView adView;

    public AdLayoutRunnable(int mode, AdView adView)
    {
        this.mode = mode;
        this.adView = adView;
    }

    @Override
    public void run()
    {
        // A new request is built on every run, so posting this again asks for another ad.
        this.adView.loadAd(new AdRequest.Builder().build());
    }
}
