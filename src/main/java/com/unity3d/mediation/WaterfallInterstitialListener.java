/*
 * Adapts an interstitial's load events to a waterfall LoadCallback. A successful load completes
 * the callback with the ad it was built with, and a failure passes the adapter's error and message
 * on unchanged.
 */
package com.unity3d.mediation;

import com.unity3d.mediation.mediationadapter.ad.interstitial.InterstitialAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.interstitial.MediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;
import com.unity3d.mediation.waterfallservice.LoadCallback;

public class WaterfallInterstitialListener implements InterstitialAdLoadListener {
    /**
     * Named waterfall, but it is the LoadCallback that receives the result.
     */
    public final LoadCallback waterfall;
    public final MediationInterstitialAd interstitialAd;

    public WaterfallInterstitialListener(LoadCallback waterfall, MediationInterstitialAd interstitialAd) {
        this.waterfall = waterfall;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onLoaded() {
        waterfall.complete(interstitialAd);
    }

    @Override
    public void onLoadFailed(AdapterLoadError error, String message) {
        waterfall.onFailure(error, message);
    }
}
