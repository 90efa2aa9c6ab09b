/*
 * Callbacks for the moments of a rewarded ad's show: impression, shown, click, reward, close, and
 * a failed show.
 */
package com.unity3d.mediation.mediationadapter.ad.rewarded;

import com.unity3d.mediation.mediationadapter.ad.MediationAdShowListener;
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError;

/**
 * What a rewarded ad reports while it shows.
 */
public interface IRewardedAdEventListener extends MediationAdShowListener {
    void onImpression();

    void onShown();

    void onClicked();

    /**
     * The reward's amount arrives as a string, just as IAdapterReward gives it.
     */
    void onUserRewarded(IAdapterReward reward);

    void onAdClosed();

    void onShowFailed(AdapterShowError error, String errorMessage);
}
