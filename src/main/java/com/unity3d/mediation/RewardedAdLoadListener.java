/*
 * Passes one rewarded ad's load result into the waterfall. A successful load completes the
 * waterfall with that ad instance, and a failure hands the adapter's error and message to
 * onFailure unchanged.
 */
package com.unity3d.mediation;

import com.unity3d.mediation.mediationadapter.ad.rewarded.RewardedAdInstance;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;
import com.unity3d.mediation.waterfallservice.LoadCallback;

/**
 * Connects one rewarded load to the waterfall, as {@link WaterfallInterstitialListener} does for interstitials.
 */
public class RewardedAdLoadListener implements com.unity3d.mediation.mediationadapter.ad.rewarded.RewardedAdLoadListener {
    public final LoadCallback waterfall;
    public final RewardedAdInstance rewardedAd;

    public RewardedAdLoadListener(LoadCallback waterfall, RewardedAdInstance rewardedAd) {
        this.waterfall = waterfall;
        this.rewardedAd = rewardedAd;
    }

    @Override
    public void onLoaded() {
        // Completes with the instance given at construction, not one supplied by the adapter.
        waterfall.complete(rewardedAd);
    }

    @Override
    public void onLoadFailed(AdapterLoadError error, String message) {
        waterfall.onFailure(error, message);
    }
}
