/*
 * Keeps one MediationAdapter per AdNetwork in a concurrent map filled by registerAdNetwork, and
 * hands out each format's factory or the initialization settings. The typed lookups share find,
 * which throws IllegalArgumentException both when the network is unregistered and when its adapter
 * gives null for that format. getAdapter returns null instead.
 */
package com.unity3d.mediation.mediationadapter

import com.unity3d.mediation.mediationadapter.ad.banner.BannerAdFactory
import com.unity3d.mediation.mediationadapter.ad.interstitial.InterstitialAdFactory
import com.unity3d.mediation.mediationadapter.ad.rewarded.RewardedAdAdapterFactory
import java.util.concurrent.ConcurrentHashMap

/**
 * The adapters of the app, registered at startup; each lookup throws IllegalArgumentException when the
 * network has no adapter for it.
 */
object MediationAdaptersManager {
    private val adapters = ConcurrentHashMap<AdNetwork, MediationAdapter>()

    fun registerAdNetwork(adNetwork: AdNetwork, adapter: MediationAdapter) {
        // A second registration for the same network replaces the first.
        adapters[adNetwork] = adapter
    }

    fun getAdapter(adNetwork: AdNetwork): MediationAdapter? = adapters[adNetwork]

    fun getInitializationAdapterForAdNetwork(adNetwork: AdNetwork): AdapterSettings =
        find(adNetwork, "initialization") { it.adapterSettings }

    fun getInterstitialAdAdapterForAdNetwork(adNetwork: AdNetwork): InterstitialAdFactory =
        find(adNetwork, "interstitial") { it.interstitialAdapter }

    fun getRewardedAdAdapterForAdNetwork(adNetwork: AdNetwork): RewardedAdAdapterFactory =
        find(adNetwork, "rewarded") { it.rewardedAdapter }

    fun getBannerAdAdapterForAdNetwork(adNetwork: AdNetwork): BannerAdFactory =
        find(adNetwork, "banner") { it.bannerAdapter }

    /**
     * For example, a registered VUNGLE adapter whose bannerAdapter is null makes
     * getBannerAdAdapterForAdNetwork throw "No banner adapter for VUNGLE".
     */
    private fun <T> find(adNetwork: AdNetwork, kind: String, get: (MediationAdapter) -> T?): T =
        adapters[adNetwork]?.let(get) ?: throw IllegalArgumentException("No $kind adapter for $adNetwork")
}
