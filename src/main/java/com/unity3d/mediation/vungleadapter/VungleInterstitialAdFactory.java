/*
 * Builds a VungleInterstitialAd from mediation ad parameters, reading the "placementId" and "adm"
 * entries and parsing the SDK init config from the same parameters.
 */
package com.unity3d.mediation.vungleadapter;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.AdParameters;
import com.unity3d.mediation.mediationadapter.ad.interstitial.MediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.ad.interstitial.InterstitialAdFactory;
import com.unity3d.mediation.vungleadapter.vungle.IVungleInterstitialAd;
import com.unity3d.mediation.vungleadapter.vungle.VungleInitConfig;
import com.unity3d.mediation.vungleadapter.vungle.VungleSdkFacade;
import com.unity3d.mediation.vungleadapter.vungle.VungleSdkWrapper;

/**
 * Creates Vungle interstitial ads from ad parameters.
 */
public class VungleInterstitialAdFactory implements InterstitialAdFactory {

    public final VungleSdkFacade vungleManager;

    public VungleInterstitialAdFactory() {
        // The factory takes the SDK manager held in VungleSdkWrapper.instance, and each ad it
        // creates uses that manager to check and run initialization.
        vungleManager = VungleSdkWrapper.instance;
    }

    @Override
    public MediationInterstitialAd createAd(Context context, AdParameters adParameters) {
        VungleInitConfig config = VungleInitConfig.parse(adParameters);
        String placementId = adParameters.parameters.get("placementId");
        // When no "adm" value comes back, adMarkup is null and the ad later loads and shows
        // without markup.
        String adm = adParameters.parameters.get("adm");
        IVungleInterstitialAd interstitialAd = vungleManager.createInterstitialAd(placementId);
        return new VungleInterstitialAd(this, adm, context, config, interstitialAd, placementId);
    }
}
