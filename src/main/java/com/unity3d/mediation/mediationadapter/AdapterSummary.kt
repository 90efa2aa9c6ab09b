/*
 * Carries an adapter's ad network together with the adapter and network SDK version strings.
 */
package com.unity3d.mediation.mediationadapter

internal data class AdapterSummary(
    val adNetwork: AdNetwork,
    val adapterSDKVersion: String,
    val adNetworkSDKVersion: String
)
