/*
 * A rewarded ad typed as a MediationAd whose load and show listeners are the generic
 * MediationAdLoadListener and MediationAdShowListener.
 */
package com.unity3d.mediation.mediationadapter.ad.rewarded;

import com.unity3d.mediation.mediationadapter.ad.MediationAd;
import com.unity3d.mediation.mediationadapter.ad.MediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.MediationAdShowListener;

public interface RewardedAdInstance extends MediationAd<MediationAdLoadListener, MediationAdShowListener> {
}
