package com.unity3d.mediation.vungleadapter.vungle;

/**
 * Interface which needs implementation for loading interstitial ad
 */
public interface IVungleInterstitialAd {
}
