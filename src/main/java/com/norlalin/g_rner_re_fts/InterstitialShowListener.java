/*
 * Listens to a Unity interstitial show. When the ad closes or fails to show, it loads a
 * replacement interstitial and then runs the caller's AdCallback. The stored context must be an
 * Activity because the reload casts it.
 */
package com.norlalin.g_rner_re_fts;

import android.app.Activity;
import android.content.Context;

import com.unity3d.mediation.IInterstitialAdShowListener;
import com.unity3d.mediation.InterstitialAd;
import com.unity3d.mediation.errors.ShowError;

public class InterstitialShowListener implements IInterstitialAdShowListener {
    public final Context context;
    public final AdManager.AdCallback callback;

    public InterstitialShowListener(Context context, AdManager.AdCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override 
    public void onInterstitialShowed(InterstitialAd interstitialAd) {
    }

    @Override 
    public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String str) {
        // The reload comes first, so AdManager.interstitialAd points at a new ad before the
        // caller's next step runs.
        AdManager.loadInterstitialAd((Activity) this.context);
        this.callback.onFinished();
    }

    @Override 
    public void onInterstitialClosed(InterstitialAd interstitialAd) {
        AdManager.loadInterstitialAd((Activity) this.context);
        this.callback.onFinished();
    }

    @Override 
    public void onInterstitialClicked(InterstitialAd interstitialAd) {
    }
}
