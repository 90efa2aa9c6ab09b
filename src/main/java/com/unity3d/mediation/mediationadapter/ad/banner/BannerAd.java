package com.unity3d.mediation.mediationadapter.ad.banner;

import android.view.View;

import com.unity3d.mediation.MediationListener;

/**
 * A banner of a network: loadAd fetches it, loadBanner makes its view, destroy releases it.
 */
public interface BannerAd {
    String getPlacementId();

    void loadAd(MediationListener listener);

    /**
     * Follows a successful loadAd. The view or its absence is reported to the listener.
     */
    void loadBanner(BannerReadyListener listener);

    void destroy();

    /**
     * Gets the banner's view once it is ready, or is told that there is none.
     */
    interface BannerReadyListener {
        void onBannerReady(View view);

        void onBannerUnavailable();
    }
}
