/*
 * An interstitial ad unit built on AbstractAdLoader with the interstitial format. load() goes
 * through an SDK initialization listener, show() passes a show callback together with an event
 * forwarder, and createWaterfallService supplies an activity-bound InterstitialLoaderFactory as
 * the waterfall's adapter factory.
 */
package com.unity3d.mediation;

import android.app.Activity;

import com.unity3d.mediation.ad.InterstitialLoadCallback;
import com.unity3d.mediation.ad.InterstitialShowCallback;
import com.unity3d.mediation.mediationadapter.ad.MediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.MediationAdShowListener;
import com.unity3d.mediation.mediationadapter.ad.interstitial.MediationInterstitialAd;
import com.unity3d.mediation.tracking.v2.proto.TrackingEventProto;
import com.unity3d.mediation.waterfallservice.AdapterFactory;

/**
 * A full-screen interstitial ad unit.
 */
public class InterstitialAd extends AbstractAdLoader<MediationAdLoadListener, MediationAdShowListener, MediationInterstitialAd> {

    public InterstitialAd(Activity activity, String adUnitId) {
        super(activity, adUnitId, TrackingEventProto.AD_UNIT_FORMAT_INTERSTITIAL);
    }

    /**
     * Loads once the SDK is initialized; the listener hears the result on the main thread.
     */
    public void load(IInterstitialAdLoadListener listener) {
        // The load runs from an initialization listener rather than directly, and the app's
        // listener is wrapped in an InterstitialLoadCallback bound to this ad.
        sdkInstance.addInitializationListener(new InitializationListenerAdapter(this, new InterstitialLoadCallback(listener, this)));
    }

    public void show(IInterstitialAdShowListener listener) {
        showAd(new InterstitialShowCallback(listener, this), new InterstitialAdEventForwarder(this, listener));
    }

    @Override
    public AdapterFactory<MediationInterstitialAd> createWaterfallService() {
        // A new factory, bound to this ad's activity, on each call.
        return new InterstitialLoaderFactory(activity);
    }
}
