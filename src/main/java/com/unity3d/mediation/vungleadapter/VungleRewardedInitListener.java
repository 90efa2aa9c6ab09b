package com.unity3d.mediation.vungleadapter;

import com.unity3d.mediation.mediationadapter.MediationInitCallback;
import com.unity3d.mediation.mediationadapter.ad.rewarded.RewardedAdLoadListener;
import com.unity3d.mediation.mediationadapter.errors.AdapterError;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;

/**
 * Loads the rewarded ad of [VungleRewardedAd] once Vungle has been initialized.
 *
 * @property adapter is source adapter.
 * @property loadCallback is callback for load callback.
 */
public class VungleRewardedInitListener implements MediationInitCallback {
    public final VungleRewardedAd adapter;
    public final RewardedAdLoadListener loadCallback;

    /**
     * Initialize new instance of [VungleRewardedInitListener]
     *
     * @param adapter that can load ad
     * @param loadCallback that receives the load result
     */
    public VungleRewardedInitListener(
        VungleRewardedAd adapter,
        RewardedAdLoadListener loadCallback) {
        this.adapter = adapter;
        this.loadCallback = loadCallback;
    }

    @Override
    public void onInitialized() {
        // Reads the markup stored on the ad itself. A null markup takes the placement-only load
        // path.
        adapter.loadAd(adapter.adMarkup, loadCallback);
    }

    @Override
    public void onInitializationFailed(AdapterError adapterError, String message) {
        // An init failure reaches the caller through the load callback as INITIALIZATION_ERROR,
        // with the error and the message joined by " : ".
        loadCallback.onLoadFailed(
            AdapterLoadError.INITIALIZATION_ERROR,
            "Vungle experienced a load error: " + adapterError + " : " + message);
    }
}
