// Stand-in for the Google Mobile Ads LoadAdError (not the real SDK): carries nothing.
package com.google.android.gms.ads;

public final class LoadAdError
{
}
