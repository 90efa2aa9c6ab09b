/*
 * Bridges AdLoadCallback to an IRewardedAdLoadListener, forwarding each load success or failure
 * along with the RewardedAd fixed at construction.
 */
package com.unity3d.mediation.ad;

import com.unity3d.mediation.IRewardedAdLoadListener;
import com.unity3d.mediation.RewardedAd;
import com.unity3d.mediation.errors.LoadError;

import org.jetbrains.annotations.Nullable;

public final class RewardedLoadCallback implements AdLoadCallback
{
    public final IRewardedAdLoadListener listener;
    public final RewardedAd ad;

    /**
     * References are stored as given; a null listener throws NullPointerException only once a
     * callback runs.
     */
    public RewardedLoadCallback(IRewardedAdLoadListener listener, RewardedAd ad)
    {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void onLoaded()
    {
        this.listener.onRewardedLoaded(this.ad);
    }

    @Override
    public void onLoadFailed(@Nullable LoadError error, @Nullable String reason)
    {
        this.listener.onRewardedFailedLoad(this.ad, error, reason);
    }
}
