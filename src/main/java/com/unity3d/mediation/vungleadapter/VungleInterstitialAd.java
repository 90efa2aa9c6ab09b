/*
 * Adapts one Vungle SDK interstitial placement to the mediation interstitial interface. The
 * factory supplies the shared SDK manager, the placement wrapper, the placement ID and an optional
 * ad markup. load initializes the SDK first when needed; VungleInterstitialInitListener then calls
 * loadAd once initialization succeeds, and loadAd starts the SDK load. show later plays the loaded
 * ad. A null adMarkup selects the SDK calls without markup in both loadAd and show, while a
 * non-null one is passed to load, check and play that ad.
 */
package com.unity3d.mediation.vungleadapter;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.ad.MediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.MediationAdShowListener;
import com.unity3d.mediation.mediationadapter.ad.interstitial.InterstitialAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.interstitial.MediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.ad.interstitial.InterstitialAdShowListener;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError;
import com.unity3d.mediation.vungleadapter.vungle.IVungleInterstitialAd;
import com.unity3d.mediation.vungleadapter.vungle.VungleInitConfig;
import com.vungle.warren.Vungle;

/**
 * Vungle interstitial ad implementation.
 */

public class VungleInterstitialAd implements MediationInterstitialAd {
    public final VungleInterstitialAdFactory factory;
    public final IVungleInterstitialAd placement;
    public final String placementId;
    public final Context context;
    public final VungleInitConfig requestConfig;
    public final String adMarkup;

    public VungleInterstitialAd(VungleInterstitialAdFactory factory,
                                String adm,
                                Context context,
                                VungleInitConfig requestConfig,
                                IVungleInterstitialAd interstitialAd,
                                String placementId
    ) {
        this.factory = factory;
        this.adMarkup = adm;
        this.context = context;
        this.requestConfig = requestConfig;
        this.placement = interstitialAd;
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        // A missing ID is reported as the empty string, never as null.
        return placementId == null ? "" : placementId;
    }

    @Override
    public void load(MediationAdLoadListener adLoadListener) {
        // The cast expects an InterstitialAdLoadListener. Any other listener type throws
        // ClassCastException.
        InterstitialAdLoadListener callback = (InterstitialAdLoadListener) adLoadListener;
        // When the SDK is not initialized the load waits: the init listener calls loadAd on
        // success, or reports INITIALIZATION_ERROR to the same callback on failure.
        if (factory.vungleManager.isInitialized()) {
            loadAd(adMarkup, callback);
        } else {
            factory.vungleManager.initialize(
                context,
                requestConfig,
                new VungleInterstitialInitListener(this, callback));
        }
    }

    @Override
    public void show(Context activity, MediationAdShowListener adShowListener) {
        // As in load, any listener other than an InterstitialAdShowListener throws
        // ClassCastException here.
        InterstitialAdShowListener listener = (InterstitialAdShowListener) adShowListener;
        if (adMarkup == null) {
            // The placement must be the concrete vungle.VungleInterstitialAd, or this cast throws
            // ClassCastException; the placement's own placementId is checked, not this object's
            // field.
            com.unity3d.mediation.vungleadapter.vungle.VungleInterstitialAd ad = (com.unity3d.mediation.vungleadapter.vungle.VungleInterstitialAd) placement;
            String id = ad.placementId;
            if (id != null && !id.isEmpty()) {
                if (Vungle.canPlayAd(ad.placementId)) {
                    // The listener is attached to the placement only after canPlayAd passes; a
                    // failed check reports straight to the listener and leaves the placement's
                    // listener as it was.
                    ad.listener = listener;
                    Vungle.playAd(ad.placementId, null, ad.playCallback);
                } else {
                    listener.onShowFailed(AdapterShowError.AD_NOT_LOADED, "Ad can't be played");
                }
            } else {
                listener.onShowFailed(AdapterShowError.AD_NOT_LOADED,
                    "Vungle experienced a show error: PlacementId is empty");
            }
        } else {
            com.unity3d.mediation.vungleadapter.vungle.VungleInterstitialAd ad = (com.unity3d.mediation.vungleadapter.vungle.VungleInterstitialAd) placement;
            String id = ad.placementId;
            if (id != null && !id.isEmpty()) {
                // This branch passes adMarkup to both canPlayAd and playAd, matching the markup
                // that loadAd passed to Vungle.loadAd.
                if (Vungle.canPlayAd(ad.placementId, adMarkup)) {
                    ad.listener = listener;
                    Vungle.playAd(ad.placementId, adMarkup, null, ad.playCallback);
                } else {
                    listener.onShowFailed(AdapterShowError.AD_NOT_LOADED, "Ad can't be played");
                }
            } else {
                listener.onShowFailed(AdapterShowError.AD_NOT_LOADED,
                    "Vungle experienced a show error: PlacementId is empty");
            }
        }
    }

    public final void loadAd(String adm, InterstitialAdLoadListener adLoadListener) {
        // In both branches, a null or empty placement ID fails with ADAPTER_PARAM_FAILURE before
        // any SDK call; for example, an ID of "" never reaches Vungle.loadAd.
        if (adm == null) {
            com.unity3d.mediation.vungleadapter.vungle.VungleInterstitialAd ad = (com.unity3d.mediation.vungleadapter.vungle.VungleInterstitialAd) placement;
            String id = ad.placementId;
            if (id != null && !id.isEmpty()) {
                // The load listener goes to the placement before the SDK load starts; the SDK
                // receives the class-wide static loadCallback rather than an object for each ad.
                ad.load(adLoadListener);
                Vungle.loadAd(ad.placementId, com.unity3d.mediation.vungleadapter.vungle.VungleInterstitialAd.loadCallback);
            } else {
                adLoadListener.onLoadFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE,
                    "Vungle experienced a load error: PlacementId is empty");
            }
        } else {
            com.unity3d.mediation.vungleadapter.vungle.VungleInterstitialAd ad = (com.unity3d.mediation.vungleadapter.vungle.VungleInterstitialAd) placement;
            String id = ad.placementId;
            if (id != null && !id.isEmpty()) {
                ad.load(adLoadListener);
                Vungle.loadAd(ad.placementId, adm, null, com.unity3d.mediation.vungleadapter.vungle.VungleInterstitialAd.loadCallback);
            } else {
                adLoadListener.onLoadFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE,
                    "Vungle experienced a load error: PlacementId is empty");
            }
        }
    }
}
