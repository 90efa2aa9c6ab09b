/*
 * Hears how one interstitial load ends: loaded, or failed with the adapter's error and a message.
 */
package com.unity3d.mediation.mediationadapter.ad.interstitial;

import com.unity3d.mediation.mediationadapter.ad.MediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;

public interface InterstitialAdLoadListener extends MediationAdLoadListener {
    void onLoaded();

    void onLoadFailed(AdapterLoadError error, String message);
}
