package com.unity3d.mediation.mediationadapter;

import com.unity3d.mediation.mediationadapter.ad.banner.BannerAdFactory;
import com.unity3d.mediation.mediationadapter.ad.interstitial.InterstitialAdFactory;
import com.unity3d.mediation.mediationadapter.ad.rewarded.RewardedAdAdapterFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base for a network adapter; every ad type defaults to unsupported, so subclasses override only
 * the factories they provide.
 */
public abstract class MediationAdapter {
    /**
     * Name and version must be non-null.
     */
    @NotNull
    public abstract String getAdapterName();
    @NotNull
    public abstract String getAdapterVersion();

    /**
     *
     * @return BannerAdFactory to create banner ads or null if banners are not supported.
     */
    @Nullable
    public BannerAdFactory getBannerAdapter() { return null; }

    /**
     *
     * @return InterstitialAdFactory to create interstitial ads or null if interstitials are not supported.
     */
    @Nullable
    public InterstitialAdFactory getInterstitialAdapter() { return null; }

    /**
     *
     * @return RewardedAdAdapterFactory to create rewarded ad or null if rewarded ads are not supported.
     */
    @Nullable
    public RewardedAdAdapterFactory getRewardedAdapter() { return null; }

    /**
     *
     * @return AdapterSettings contains global settings specific to the adapter or null if it doesn't support any
     */
    @Nullable
    public AdapterSettings getAdapterSettings() { return null; }
}
