/*
 * Bridges AdShowCallback to an IRewardedAdShowListener, passing each show failure along with the
 * RewardedAd fixed at construction.
 */
package com.unity3d.mediation.ad;

import com.unity3d.mediation.IRewardedAdShowListener;
import com.unity3d.mediation.RewardedAd;
import com.unity3d.mediation.errors.ShowError;

import org.jetbrains.annotations.Nullable;

public final class RewardedShowCallback implements AdShowCallback
{
    public final IRewardedAdShowListener listener;
    public final RewardedAd ad;

    public RewardedShowCallback(IRewardedAdShowListener listener, RewardedAd ad)
    {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void onShowFailed(@Nullable ShowError error, @Nullable String reason)
    {
        // The nullable error and reason are forwarded unchanged, so the listener must handle null
        // for both.
        this.listener.onRewardedFailedShow(this.ad, error, reason);
    }
}
