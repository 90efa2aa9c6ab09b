/*
 * Creates a network's interstitial ad from a context and ad parameters.
 */
package com.unity3d.mediation.mediationadapter.ad.interstitial;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.AdParameters;

public interface InterstitialAdFactory {
    MediationInterstitialAd createAd(Context context, AdParameters adParameters);
}
