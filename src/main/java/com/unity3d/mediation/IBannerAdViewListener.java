package com.unity3d.mediation;

import com.unity3d.mediation.errors.LoadError;

public interface IBannerAdViewListener {
    void onBannerAdViewLoaded(BannerAdView bannerAdView);

    /**
     * A reload has shown a new banner; error and message are null then.
     */
    void onBannerAdViewRefreshed(BannerAdView bannerAdView, LoadError error, String msg);

    /**
     * Only for a first load; a failed reload comes through onBannerAdViewRefreshed with its error.
     */
    void onBannerAdViewFailedLoad(BannerAdView bannerAdView, LoadError error, String msg);
}
