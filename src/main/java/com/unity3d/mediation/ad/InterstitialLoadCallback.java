/*
 * Bridges AdLoadCallback to an IInterstitialAdLoadListener, forwarding each load outcome together
 * with the InterstitialAd fixed at construction so the listener knows which ad it concerns.
 */
package com.unity3d.mediation.ad;

import com.unity3d.mediation.IInterstitialAdLoadListener;
import com.unity3d.mediation.InterstitialAd;
import com.unity3d.mediation.errors.LoadError;

import org.jetbrains.annotations.Nullable;

public final class InterstitialLoadCallback implements AdLoadCallback
{
    public final IInterstitialAdLoadListener listener;
    public final InterstitialAd ad;

    public InterstitialLoadCallback(IInterstitialAdLoadListener listener, InterstitialAd ad)
    {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void onLoaded()
    {
        this.listener.onInterstitialLoaded(this.ad);
    }

    @Override
    public void onLoadFailed(@Nullable LoadError error, @Nullable String reason)
    {
        // Error and reason pass through unchanged, and either may be null.
        this.listener.onInterstitialFailedLoad(this.ad, error, reason);
    }
}
