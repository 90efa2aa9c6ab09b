/*
 * Reports events of a shown Vungle banner. Close and click go to the mediation listener held by
 * the owning VungleBannerAd, and a play error marks the banner unavailable to the ready listener.
 */
package com.unity3d.mediation.vungleadapter.vungle

import com.unity3d.mediation.mediationadapter.ad.banner.BannerAd.BannerReadyListener
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.error.VungleException

/**
 * Only onAdEnd, onError and onAdClick reach a listener; every other callback does nothing.
 */
class BannerLoadCallback(private val bannerAd: VungleBannerAd, private val bannerViewReadyListener: BannerReadyListener) : PlayAdCallback {
   override fun onAdStart(id: String?) = Unit

   override fun onAdEnd(id: String?) {
       // The listener is read when the event arrives; if loadAd never set it, the close is
       // dropped.
       bannerAd.listener?.onAdClosed()
   }

   override fun onError(id: String?, error: VungleException?) {
       bannerViewReadyListener.onBannerUnavailable()
   }

   override fun onAdClick(id: String?) {
       bannerAd.listener?.onClicked()
   }

   override fun creativeId(id: String?) = Unit

   /**
    * Only the one-argument onAdEnd reports the close; this overload ignores its flags.
    */
   override fun onAdEnd(id: String?, isVerified: Boolean, isWatched: Boolean) = Unit

   override fun onAdRewarded(id: String?) = Unit

   override fun onAdLeftApplication(id: String?) = Unit

   override fun onAdViewed(id: String?) = Unit
}
