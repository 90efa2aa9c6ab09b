/*
 * Holds one Vungle banner through two steps. loadAd asks the SDK to load the placement and stores
 * the mediation listener. loadBanner then fetches the banner view with a BannerLoadCallback tied
 * to this object, keeps it in banner and reports it ready or unavailable. Calling loadAd first
 * lets the view's click and close events find a listener. destroyBanner closes whatever banner was
 * kept.
 */
package com.unity3d.mediation.vungleadapter.vungle

import com.unity3d.mediation.MediationListener
import com.unity3d.mediation.mediationadapter.ad.banner.BannerAd.BannerReadyListener
import com.vungle.warren.AdConfig
import com.vungle.warren.VungleBanner

class VungleBannerAd : VungleAd {
    var listener: MediationListener? = null
    var banner: VungleBanner? = null

    /**
     * Loads the placement's banner; the listener hears the result, then the banner's clicks and close.
     */
    fun loadAd(placementId: String, adSize: AdConfig.AdSize, listener: MediationListener) {
        this.listener = listener
        com.vungle.warren.Banners.loadBanner(placementId, com.vungle.warren.BannerAdConfig(adSize), BannerListenerAdapter(listener))
    }

    fun loadBanner(placementId: String, adSize: AdConfig.AdSize, bannerViewReadyListener: BannerReadyListener) =
        loadBanner(placementId, com.vungle.warren.BannerAdConfig(adSize), BannerLoadCallback(this, bannerViewReadyListener), this, bannerViewReadyListener)

    fun destroyBanner() {
        banner?.let { closeBanner(it) }
    }

    companion object {
        fun closeBanner(banner: VungleBanner) {
            banner.finishAdInternal(true)
            banner.destroyed = true
            // Clearing the play callback stops further play events from reaching
            // BannerLoadCallback.
            banner.playAdCallback = null
        }

        fun loadBanner(
            placementId: String, bannerAdConfig: com.vungle.warren.BannerAdConfig,
            showListener: BannerLoadCallback, owner: VungleBannerAd,
            bannerViewReadyListener: BannerReadyListener
        ) {

            val vungleBanner = com.vungle.warren.Banners.getBanner(placementId, bannerAdConfig, showListener)
            // Stored even when null, so destroyBanner after an unavailable banner does nothing.
            owner.banner = vungleBanner
            if (vungleBanner == null) {
                bannerViewReadyListener.onBannerUnavailable()
            } else {
                bannerViewReadyListener.onBannerReady(vungleBanner)
            }
        }
    }
}
