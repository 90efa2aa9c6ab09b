/*
 * Bridges AdShowCallback to an IInterstitialAdShowListener, reporting show failures with the
 * InterstitialAd fixed at construction; failures are the only event this class relays.
 */
package com.unity3d.mediation.ad;

import com.unity3d.mediation.IInterstitialAdShowListener;
import com.unity3d.mediation.InterstitialAd;
import com.unity3d.mediation.errors.ShowError;

import org.jetbrains.annotations.Nullable;

public final class InterstitialShowCallback implements AdShowCallback
{
    public final IInterstitialAdShowListener listener;
    public final InterstitialAd ad;

    public InterstitialShowCallback(IInterstitialAdShowListener listener, InterstitialAd ad)
    {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void onShowFailed(@Nullable ShowError error, @Nullable String reason)
    {
        // Both error and reason reach the listener unchanged, including when null.
        this.listener.onInterstitialFailedShow(this.ad, error, reason);
    }
}
