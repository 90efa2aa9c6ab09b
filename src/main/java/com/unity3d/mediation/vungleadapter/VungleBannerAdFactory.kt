/*
 * Turns a requested size and ad parameters into a VungleBannerAd. It parses the init config, reads
 * the placementId parameter, picks a Vungle AdSize and creates a new SDK banner object through the
 * shared SDK facade.
 */
package com.unity3d.mediation.vungleadapter

import android.content.Context
import android.util.Size
import com.unity3d.mediation.mediationadapter.AdParameters
import com.unity3d.mediation.mediationadapter.ad.banner.BannerAd
import com.unity3d.mediation.mediationadapter.ad.banner.BannerAdFactory
import com.unity3d.mediation.vungleadapter.vungle.VungleInitConfig
import com.unity3d.mediation.vungleadapter.vungle.VungleSdkFacade
import com.unity3d.mediation.vungleadapter.vungle.VungleSdkWrapper
import com.vungle.warren.AdConfig

class VungleBannerAdFactory : BannerAdFactory {
    /**
     * The process-wide SDK wrapper, through which VungleBannerAd checks and starts initialization.
     */
    val vungleAds: VungleSdkFacade =
        VungleSdkWrapper.instance

    override fun createBannerAd(
        context: Context,
        size: Size,
        parameters: AdParameters,
    ): BannerAd {
        val config = VungleInitConfig.parse(parameters)
        // Null when absent; VungleBannerAd.loadAd then reports ADAPTER_PARAM_FAILURE.
        val placementId = parameters.parameters["placementId"]

        // An exact MREC size wins, otherwise the first Vungle size that fits the requested one
        val vungleAdSize: AdConfig.AdSize? = if (size.width == AdConfig.AdSize.VUNGLE_MREC.width && size.height == AdConfig.AdSize.VUNGLE_MREC.height) {
            if (size.width >= AdConfig.AdSize.VUNGLE_MREC.width && size.height >= AdConfig.AdSize.VUNGLE_MREC.height) {
                AdConfig.AdSize.VUNGLE_MREC
            } else {
                null
            }
        } else if (size.width >= AdConfig.AdSize.VUNGLE_MREC.width && size.height >= AdConfig.AdSize.VUNGLE_MREC.height) {
            AdConfig.AdSize.VUNGLE_MREC
        } else if (size.width >= AdConfig.AdSize.BANNER_LEADERBOARD.width && size.height >= AdConfig.AdSize.BANNER_LEADERBOARD.height) {
            AdConfig.AdSize.BANNER_LEADERBOARD
        } else if (size.width >= AdConfig.AdSize.BANNER.width && size.height >= AdConfig.AdSize.BANNER.height) {
            AdConfig.AdSize.BANNER
        } else if (size.width >= AdConfig.AdSize.BANNER_SHORT.width && size.height >= AdConfig.AdSize.BANNER_SHORT.height) {
            AdConfig.AdSize.BANNER_SHORT
        } else {
            // A null size is still passed on, so the load fails but creating the ad does not.
            null
        }

        return VungleBannerAd(
            placementId,
            this,
            context, config, vungleAdSize, size, vungleAds.createBannerAd()
        )
    }
}
