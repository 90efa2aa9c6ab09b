package com.unity3d.mediation.vungleadapter.vungle;

/**
 * Interface which needs implementation for loading rewarded ad
 */
public interface IVungleRewardedAd {
}
