/*
 * A network's interstitial, a MediationAd typed with the base load and show listeners, so it
 * accepts any listener subtype.
 */
package com.unity3d.mediation.mediationadapter.ad.interstitial;

import com.unity3d.mediation.mediationadapter.ad.MediationAd;
import com.unity3d.mediation.mediationadapter.ad.MediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.MediationAdShowListener;

public interface MediationInterstitialAd extends MediationAd<MediationAdLoadListener, MediationAdShowListener> {
}
