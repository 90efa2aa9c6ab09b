/*
 * Adapts Appodeal interstitial callbacks to an AdCallback by reporting completion when the
 * interstitial closes or fails to load and ignoring every other event. ItemClickListener registers
 * it so the detail screen opens after the ad.
 */
package com.norlalin.g_rner_re_fts;

import com.appodeal.ads.InterstitialCallbacks;

public class InterstitialCallbackAdapter implements InterstitialCallbacks {
    public final AdManager.AdCallback callback;

    public InterstitialCallbackAdapter(AdManager.AdCallback callback) {
        this.callback = callback;
    }

    @Override 
    public void onInterstitialClosed() {
        this.callback.onFinished();
    }

    @Override 
    public void onInterstitialFailedToLoad() {
        this.callback.onFinished();
    }

    @Override 
    public void onInterstitialLoaded(boolean z) {
    }

    @Override 
    public void onInterstitialShown() {
    }

    @Override 
    public void onInterstitialShowFailed() {
    }

    @Override 
    public void onInterstitialClicked() {
    }

    @Override 
    public void onInterstitialExpired() {
    }
}
