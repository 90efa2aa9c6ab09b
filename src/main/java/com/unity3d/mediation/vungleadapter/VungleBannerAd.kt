/*
 * Wraps a Vungle SDK banner. loadAd checks the placement, initializes the SDK first if needed,
 * checks the size the factory chose, then asks the SDK banner to load. loadBanner and destroy
 * reuse the same SDK banner afterwards.
 */
package com.unity3d.mediation.vungleadapter

import android.content.Context
import android.util.Size
import com.unity3d.mediation.MediationListener
import com.unity3d.mediation.mediationadapter.ad.banner.BannerAd
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError
import com.unity3d.mediation.vungleadapter.vungle.VungleInitConfig
import com.vungle.warren.AdConfig

class VungleBannerAd(
    private val placement: String?,
    private val factory: VungleBannerAdFactory,
    private val context: Context,
    private val config: VungleInitConfig,
    private val adSize: AdConfig.AdSize?,
    private val requestedSize: Size,
    private val bannerAd: com.unity3d.mediation.vungleadapter.vungle.VungleAd
): BannerAd {

    override fun getPlacementId(): String {
        // Throws NullPointerException when no placementId parameter was given; loadAd reports that
        // case as an error instead.
        return placement!!
    }

    override fun loadAd(listener: MediationListener) {
        if (placement == null) {
            listener.onError(
                AdapterLoadError.ADAPTER_PARAM_FAILURE, "Empty placement.")
            return
        }

        if (factory.vungleAds.isInitialized) {
            loadBannerInternal(placement, listener)
        } else {
            // VungleLoadCallback resumes the load in loadBannerInternal once initialization
            // succeeds, or reports an INITIALIZATION_ERROR.
            factory.vungleAds.initialize(context, config, VungleLoadCallback(this, placement, listener))
        }
    }

    internal fun loadBannerInternal(
        placementId: String,
        listener: MediationListener
    ) {
        val vungleAdSize = adSize
        // A null size means the factory found no Vungle size that fits. For example, a request
        // smaller than BANNER_SHORT in either dimension fails here, and the message gives the
        // requested width and height.
        if (vungleAdSize == null || !AdConfig.AdSize.isBannerAdSize(vungleAdSize)) {
            listener.onError(AdapterLoadError.ADAPTER_PARAM_FAILURE,
                "Vungle banners doesn't support the passed banner size(w:${requestedSize.width}, h:${requestedSize.height})"
            )
            return
        }

        (bannerAd as com.unity3d.mediation.vungleadapter.vungle.VungleBannerAd).loadAd(placementId, vungleAdSize, listener)
    }

    /**
     * Needs loadAd to have passed its checks first, since a null placement or size throws here.
     */
    override fun loadBanner(onBannerReadyListener: BannerAd.BannerReadyListener) {
        (bannerAd as com.unity3d.mediation.vungleadapter.vungle.VungleBannerAd).loadBanner(
            placement!!,
            adSize!!,
            onBannerReadyListener
        )
    }

    override fun destroy() {
        (bannerAd as com.unity3d.mediation.vungleadapter.vungle.VungleBannerAd).destroyBanner()
    }
}
