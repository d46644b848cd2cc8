// Stand-in for the Google Mobile Ads InitializationStatus (not the real SDK): the parameter type
// of OnInitializationCompleteListener, with no members.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus
{
}
