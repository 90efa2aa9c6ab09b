/*
 * Continues a deferred banner load after SDK initialization. Success calls loadBannerInternal with
 * the saved placement and listener; failure reports INITIALIZATION_ERROR to that listener.
 */
package com.unity3d.mediation.vungleadapter

import com.unity3d.mediation.MediationListener
import com.unity3d.mediation.mediationadapter.MediationInitCallback
import com.unity3d.mediation.mediationadapter.errors.AdapterError
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError

class VungleLoadCallback(
    private val bannerAd: VungleBannerAd,
    private val placementId: String,
    private val listener: MediationListener,
) : MediationInitCallback {
    override fun onInitialized() {
        bannerAd.loadBannerInternal(placementId, listener)
    }


    /**
     * A null error falls back to AdapterError.UNKNOWN and a null message to "-".
     */
    override fun onInitializationFailed(error: AdapterError?, message: String?) {
        listener.onError(
            AdapterLoadError.INITIALIZATION_ERROR,
            "Vungle experienced a load error: ${error ?: AdapterError.UNKNOWN} : ${message ?: "-"}"
        )
    }

}
