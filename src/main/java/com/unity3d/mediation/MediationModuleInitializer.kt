package com.unity3d.mediation

import android.content.Context
import androidx.startup.Initializer

/**
 * Creates the SDK instance at app startup through androidx.startup, so that [UnityMediation] finds it.
 */
internal class MediationModuleInitializer : Initializer<MediationApi> {
    override fun create(context: Context): MediationApi {
        // Sets the static instance before returning it, since UnityMediation and the ad units read
        // MediationSdk.instance directly.
        MediationSdk.instance = MediationSdk(context)
        return MediationSdk.instance
    }

    /**
     * No other initializer has to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
