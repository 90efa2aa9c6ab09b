/*
 * Builds a VungleRewardedAd from mediation ad parameters, taking the "placementId" and "adm"
 * entries and an init config parsed from the same parameters.
 */
package com.unity3d.mediation.vungleadapter;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.AdParameters;
import com.unity3d.mediation.mediationadapter.ad.rewarded.RewardedAdInstance;
import com.unity3d.mediation.mediationadapter.ad.rewarded.RewardedAdAdapterFactory;
import com.unity3d.mediation.vungleadapter.vungle.IVungleRewardedAd;
import com.unity3d.mediation.vungleadapter.vungle.VungleInitConfig;
import com.unity3d.mediation.vungleadapter.vungle.VungleSdkFacade;
import com.unity3d.mediation.vungleadapter.vungle.VungleSdkWrapper;

/**
 * Creates Vungle rewarded ads from ad parameters.
 */
public class VungleRewardedAdFactory implements RewardedAdAdapterFactory {

    public final VungleSdkFacade vungleManager;

    public VungleRewardedAdFactory() {
        // The SDK manager comes from VungleSdkWrapper.instance, and every ad created here relies
        // on it for its initialization check and setup.
        vungleManager = VungleSdkWrapper.instance;
    }

    @Override
    public RewardedAdInstance createAd(Context context, AdParameters adParameters) {
        VungleInitConfig config = VungleInitConfig.parse(adParameters);
        String placementId = adParameters.parameters.get("placementId");
        // A null "adm" value leaves the ad without markup, so it uses the markup-free load and
        // show calls.
        String adm = adParameters.parameters.get("adm");
        IVungleRewardedAd rewardedAd = vungleManager.createRewardedAd(placementId);
        return new VungleRewardedAd(this, adm, context, config, rewardedAd, placementId);
    }
}
