/*
 * Load outcome callbacks for a rewarded ad: onLoaded on success, or onLoadFailed with an
 * AdapterLoadError kind and a message.
 */
package com.unity3d.mediation.mediationadapter.ad.rewarded;

import com.unity3d.mediation.mediationadapter.ad.MediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;

public interface RewardedAdLoadListener extends MediationAdLoadListener {
    void onLoaded();

    void onLoadFailed(AdapterLoadError error, String message);
}
