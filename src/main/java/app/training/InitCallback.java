/*
 * Completion listener for the Mobile Ads SDK setup. Its empty body ignores the
 * InitializationStatus it gets, so adapter states are never inspected.
 */
package app.training;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Passed to MobileAds.initialize by AdBannerSetup. Nothing waits for the initialization, so the
 * completion does nothing.
 */
public final class InitCallback implements OnInitializationCompleteListener
{
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus)
    {
    }
}
