/*
 * Callbacks that a rewarded ad's load reports to: loaded, or failed with an error and message.
 */
package com.unity3d.mediation;

import com.unity3d.mediation.errors.LoadError;

public interface IRewardedAdLoadListener {
    void onRewardedLoaded(RewardedAd ad);

    void onRewardedFailedLoad(RewardedAd ad, LoadError error, String msg);
}
