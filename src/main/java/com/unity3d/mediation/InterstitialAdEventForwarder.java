/*
 * Maps each adapter show event to the matching IInterstitialAdShowListener call. Closing and
 * failing also return the ad's state to UNLOADED, and impressions go to ImpressionEventPublisher
 * instead of the listener.
 */
package com.unity3d.mediation;

import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.ad.interstitial.InterstitialAdShowListener;
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError;

/**
 * Forwards what the adapter reports while an interstitial shows to the app's listener, on the main thread.
 */
public class InterstitialAdEventForwarder implements InterstitialAdShowListener {
    public final InterstitialAd interstitialAd;
    public final IInterstitialAdShowListener listener;

    public InterstitialAdEventForwarder(InterstitialAd interstitialAd, IInterstitialAdShowListener listener) {
        this.interstitialAd = interstitialAd;
        this.listener = listener;
    }

    @Override
    public void onShown() {
        // runOnUiThread runs the callback at once when already on the UI thread and posts it
        // otherwise.
        interstitialAd.activity.runOnUiThread(() -> listener.onInterstitialShowed(interstitialAd));
    }

    @Override
    public void onImpression() {
        // Runs on the adapter's calling thread and builds a fresh ImpressionData each time, or
        // passes null when impression reporting is off.
        ImpressionEventPublisher.publish(interstitialAd.adUnitId,
                interstitialAd.impressionReportingEnabled ? interstitialAd.impressionData.build() : null);
    }

    @Override
    public void onClicked() {
        interstitialAd.activity.runOnUiThread(() -> listener.onInterstitialClicked(interstitialAd));
    }

    @Override
    public void onClosed() {
        // UNLOADED first, so the listener can load again from its close callback.
        interstitialAd.adStateMachine.setAdState(AdState.UNLOADED);
        interstitialAd.activity.runOnUiThread(() -> listener.onInterstitialClosed(interstitialAd));
    }

    @Override
    public void onShowFailed(AdapterShowError error, String message) {
        // As in onClosed, the state changes on the calling thread before the listener's callback
        // is posted.
        interstitialAd.adStateMachine.setAdState(AdState.UNLOADED);
        // The adapter's error is converted with ShowError.asShowError, and the message is passed
        // through unchanged.
        interstitialAd.activity.runOnUiThread(
                () -> listener.onInterstitialFailedShow(interstitialAd, ShowError.asShowError(error), message));
    }
}
