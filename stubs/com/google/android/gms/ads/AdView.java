// Stand-in for the Google Mobile Ads AdView (not the real SDK): an empty FrameLayout that keeps
// what the app sets on it and never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout
{
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context)
    {
        super(context);
    }

    /**
     * Repeat calls overwrite here, while the SDK's AdView throws IllegalStateException when the
     * unit ID or size is set twice.
     */
    public void setAdUnitId(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize)
    {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener)
    {
        this.adListener = adListener;
    }

    public AdListener getAdListener()
    {
        return adListener;
    }

    /** Loads nothing: the stand-in has no ads, so no listener callback follows. */
    public void loadAd(AdRequest adRequest)
    {
    }
}
