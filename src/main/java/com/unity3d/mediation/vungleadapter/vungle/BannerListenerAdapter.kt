/*
 * Passes the outcome of a Vungle banner load to a mediation listener, turning the SDK's load
 * callback into onLoaded or onError.
 */
package com.unity3d.mediation.vungleadapter.vungle

import com.unity3d.mediation.MediationListener
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.error.VungleException

class BannerListenerAdapter(
    private val listener: MediationListener
) : LoadAdCallback {
    /**
     * Success and failure both go to the listener.
     */
    override fun onAdLoad(id: String?) {
        listener.onLoaded()
    }

    override fun onError(id: String?, reason: VungleException?) {
        // 2 is the SDK's unknown-error code
        val loadError: AdapterLoadError = com.iab.omid.library.vungle.d.b.vungleLoadError(reason ?: VungleException(2))
        listener.onError(loadError,
            reason?.localizedMessage ?: "Unknown error"
        )
    }
}
