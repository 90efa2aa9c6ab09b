package com.unity3d.mediation.vungleadapter.vungle

import com.unity3d.mediation.mediationadapter.ad.banner.BannerAd.BannerReadyListener
import com.vungle.warren.b0
import com.vungle.warren.error.a as VungleException

/**
 * Only i, a and d reach a listener; every other callback does nothing.
 */
class BannerLoadCallback(private val bannerAd: VungleBannerAd, private val bannerViewReadyListener: BannerReadyListener) : b0 {
   override fun c(id: String?) = Unit

   /**
    * The listener may be null, and then nothing is reported.
    */
   override fun i(id: String?) {
       bannerAd.listener?.onAdClosed()
   }

   /**
    * The error is dropped; only unavailability is reported.
    */
   override fun a(id: String?, error: VungleException?) {
       bannerViewReadyListener.onBannerUnavailable()
   }

   override fun d(id: String?) {
       bannerAd.listener?.onClicked()
   }

   override fun e(id: String?) = Unit

   override fun f(id: String?, isVerified: Boolean, isWatched: Boolean) = Unit

   override fun g(id: String?) = Unit

   override fun h(id: String?) = Unit

   override fun b(id: String?) = Unit
}
