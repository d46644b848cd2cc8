// Stand-in for the Google Mobile Ads AdSize (not the real SDK): a width and height in dp.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize
{
    private final int width;
    private final int height;

    public AdSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    /**
     * The anchored adaptive banner size: the height follows the width in steps, capped at 90 dp and
     * at 15% of the screen height, and never below 50 dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width)
    {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int maxHeight = Math.min(90, Math.round(Math.round(displayMetrics.heightPixels / displayMetrics.density) * 0.15f));
        int height = Math.max(Math.min(width > 655 ? Math.round(width / 728.0f * 90.0f)
                : width > 632 ? 81
                : width > 526 ? Math.round(width / 468.0f * 60.0f)
                : width > 432 ? 68 : Math.round(width / 320.0f * 50.0f), maxHeight), 50);
        return new AdSize(width, height);
    }
}
