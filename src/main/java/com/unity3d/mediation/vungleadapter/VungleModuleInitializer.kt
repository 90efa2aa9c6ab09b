/*
 * Registers the Vungle adapter with MediationAdaptersManager when androidx App Startup runs this
 * initializer; it declares no dependencies, so no other initializer has to run first.
 */
package com.unity3d.mediation.vungleadapter

import android.content.Context
import androidx.startup.Initializer
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager

internal class VungleModuleInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        MediationAdaptersManager.registerAdNetwork(VungleAdapter.NETWORK, VungleAdapter())
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
