// Stand-in for the Google Mobile Ads AdListener (not the real SDK): ad event callbacks that do
// nothing unless overridden. The stand-in AdView never calls them.
package com.google.android.gms.ads;

/**
 * Only two callbacks; the SDK's AdListener also has onAdFailedToLoad and onAdClosed.
 */
public abstract class AdListener
{
    public void onAdClicked()
    {
    }

    public void onAdLoaded()
    {
    }
}
