// Stand-in for the Google Mobile Ads AdSize (not the real SDK): a width and height in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize
{
    private final int width;
    private final int height;

    public AdSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    /** The stand-in does no adaptive sizing: the given width at the 50 dp banner height. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width)
    {
        return new AdSize(width, 50);
    }
}
