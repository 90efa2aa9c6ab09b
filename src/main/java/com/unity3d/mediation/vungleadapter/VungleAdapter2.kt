/*
 * Starts the Vungle SDK for mediation and hands out Vungle bid tokens. initialize reads the app id
 * from the ad parameters and fails early when it is missing. If the shared SDK facade is already
 * up, it reports success at once. Otherwise it starts the SDK with a config parsed from the same
 * parameters and routes the outcome through a wrapper that fills in default error values.
 * getBidToken asks the Vungle SDK directly for a token and reports either the token or a NO_TOKEN
 * error.
 */
package com.unity3d.mediation.vungleadapter

import android.content.Context
import com.unity3d.mediation.mediationadapter.AdFormat
import com.unity3d.mediation.mediationadapter.AdParameters
import com.unity3d.mediation.mediationadapter.AdapterSettings
import com.unity3d.mediation.mediationadapter.BidListener
import com.unity3d.mediation.mediationadapter.MediationInitCallback
import com.unity3d.mediation.mediationadapter.errors.AdapterError
import com.unity3d.mediation.mediationadapter.errors.AdapterReportError
import com.unity3d.mediation.vungleadapter.vungle.VungleInitConfig
import com.unity3d.mediation.vungleadapter.vungle.VungleSdkFacade
import com.unity3d.mediation.vungleadapter.vungle.VungleSdkWrapper
import com.vungle.warren.Vungle

class VungleAdapter2 : AdapterSettings {
    private val vungleAds: VungleSdkFacade = VungleSdkWrapper.instance

    override fun initialize(context: Context, listener: MediationInitCallback, parameters: AdParameters) {
        val initConfig = VungleInitConfig.parse(parameters)
        val appKey = parameters.parameters["appId"]

        // Both a missing "appId" key and an empty value fail here, before the SDK facade is
        // touched.
        if (appKey.isNullOrEmpty()) {
            listener.onInitializationFailed(
                AdapterError.ADAPTER_PARAM_FAILURE,
                TAG + "Initialization Failed, appKey is empty."
            )
            return
        }

        // An already initialized SDK is not started again; the listener is told of success
        // straight away.
        if (vungleAds.isInitialized()) {
            listener.onInitialized()
        } else {
            vungleAds.initialize(context, initConfig, InitListenerWrapper(listener))
        }
    }

    override fun getBidToken(
        context: Context,
        adUnitFormat: AdFormat,
        listener: BidListener
    ) {
        val token: String? = Vungle.getAvailableBidTokens(context)
        if (!token.isNullOrEmpty()) {
            listener.onBidTokenReceived(token)
        } else {
            listener.onBidTokenFailed(
                AdapterReportError.NO_TOKEN,
                "Vungle returned a null or empty token."
            )
        }
    }

    private class InitListenerWrapper(
        private val listener: MediationInitCallback
    ) : MediationInitCallback {
        override fun onInitializationFailed(error: AdapterError?, details: String?) {
            // A null error becomes ADAPTER_AD_NETWORK_ERROR and null details become "Unknown", so
            // the outer listener always gets a non-null error and a message.
            listener.onInitializationFailed(error ?: AdapterError.ADAPTER_AD_NETWORK_ERROR, "$TAG Initialization failed. ${details ?: "Unknown"}")
        }

        override fun onInitialized() {
            listener.onInitialized()
        }
    }

    companion object {
        val TAG = VungleAdapter2::class.simpleName
    }
}
