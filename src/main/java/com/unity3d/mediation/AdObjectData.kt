package com.unity3d.mediation

import com.unity3d.mediation.instantiationservice.v1.proto.Enums.AdUnitFormat
import com.unity3d.mediation.mediationadapter.privacy.PrivacyConsent
import com.unity3d.mediation.mediationadapter.privacy.PrivacyKey
import com.unity3d.mediation.tracking.TrackingClient
import com.unity3d.mediation.tracking.v2.proto.TrackingEventProto
import com.unity3d.mediation.waterfallservice.AdapterFactory

/**
 * This data class simply wraps a list of common parameters of an ad object, together with
 * the adapter factory which is required for instantiating it.
 */
internal data class AdObjectData<T>(
    @JvmField val trackingAdUnitFormat: TrackingEventProto,
    @JvmField val gameId: String,
    @JvmField val adUnitId: String,
    val bundleId: String,
    val privacyInformation: Map<PrivacyKey, PrivacyConsent>,
    val scrubPii: Boolean,
    @JvmField val eventExtras: TrackingClient.Attributes?,
    @JvmField val adapterFactory: AdapterFactory<T>
) {
    // Maps the tracking format, by ordinal, to the instantiation service's format
    val instantiationAdUnitFormat: AdUnitFormat = when (trackingAdUnitFormat.ordinal) {
        // Relies on the declaration order of TrackingEventProto; reordering that enum silently
        // changes this mapping. Any other ordinal, including 0, gives UNRECOGNIZED.
        3 -> AdUnitFormat.BANNER
        2 -> AdUnitFormat.INTERSTITIAL
        1 -> AdUnitFormat.REWARDED
        else -> {
            AdUnitFormat.UNRECOGNIZED
        }
    }
}
