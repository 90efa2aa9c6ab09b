/*
 * Hears one interstitial show: shown, impression, clicks and close, or a show failure with the
 * adapter's error and a message.
 */
package com.unity3d.mediation.mediationadapter.ad.interstitial;

import com.unity3d.mediation.mediationadapter.ad.MediationAdShowListener;
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError;

public interface InterstitialAdShowListener extends MediationAdShowListener {
    void onShown();

    void onImpression();

    void onClicked();

    void onClosed();

    void onShowFailed(AdapterShowError error, String message);
}
