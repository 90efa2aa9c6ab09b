/*
 * Wraps the factory's configuration request so that an IOException becomes a LoadErrorException
 * carrying NETWORK_ERROR and the ad unit id; any other exception passes through unchanged.
 */
package com.unity3d.mediation

import com.unity3d.mediation.errors.LoadError
import com.unity3d.mediation.instantiationservice.AdapterClassInfo
import com.unity3d.mediation.instantiationservice.InstantiationWaterfallFactory
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk
import com.unity3d.mediation.tracking.EventTracker
import java.io.IOException

/**
 * Fetches an ad unit's waterfall configuration from the instantiation service; a failed request is a
 * NETWORK_ERROR.
 */
internal class DefaultLoadManager(
    private val waterfallFactory: InstantiationWaterfallFactory,
    @Suppress("UNUSED_PARAMETER") eventTracker: EventTracker,
) : ConfigurationService {
    /**
     * Declares the checked exception for Java callers, so BannerAdView's catch of
     * LoadErrorException compiles.
     */
    @Throws(LoadErrorException::class)
    override fun fetchConfiguration(
        adObjectData: AdObjectData<*>,
        requestId: String,
        adapterClassInfoList: ArrayList<AdapterClassInfo>,
        installationId: String?,
    ): Sdk.ConfigurationResponse = try {
        waterfallFactory.requestConfiguration(adObjectData, requestId, adapterClassInfoList, installationId)
    } catch (e: IOException) {
        // For example, an IOException for unit banner1 gives "Configuration request for banner1
        // failed: " followed by the IOException's message.
        throw LoadErrorException("Configuration request for ${adObjectData.adUnitId} failed: ${e.message}", LoadError.NETWORK_ERROR)
    }
}
