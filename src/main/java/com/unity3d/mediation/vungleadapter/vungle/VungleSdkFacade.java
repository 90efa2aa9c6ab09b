package com.unity3d.mediation.vungleadapter.vungle;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.MediationInitCallback;

/**
 * Class representing interface of wrapper for static methods calls for Vungle SDK
 */
public interface VungleSdkFacade {

    /**
     * Initializes Vungle SDK if needed
     * @param context Android context
     * @param config Vungle SDK initialization config
     * @param listener Listener of SDK initialization
     */
    void initialize(Context context,
                    VungleInitConfig config,
                    MediationInitCallback listener
                );

    /**
     * Checks if Vungle SDK is initialized
     * @return true if is initialized
     */
    boolean isInitialized();

    /**
     * Creates instance of
     * {@link VungleBannerAd} representing banner ad
     * @return Instance of the
     * {@link VungleBannerAd}
     */
    VungleAd createBannerAd();

    /**
     * Creates instance of
     * {@link VungleInterstitialAd} representing interstitial ad
     * @param placementId Vungle specific placement configuration ID
     * @return Instance of the
     * {@link VungleInterstitialAd}
     */
    IVungleInterstitialAd createInterstitialAd(String placementId);

    /**
     * Creates instance of
     * {@link VungleRewardedAd} representing rewarded ad
     * @param placementId Vungle specific placement configuration ID
     * @return Instance of the
     * {@link VungleRewardedAd}
     */
    IVungleRewardedAd createRewardedAd(String placementId);
}
