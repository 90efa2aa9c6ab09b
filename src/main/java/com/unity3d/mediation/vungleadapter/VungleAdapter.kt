/*
 * Describes the Vungle network to the mediation layer. It returns fixed name and version strings,
 * and a new settings object or interstitial, rewarded or banner factory on every call.
 */
package com.unity3d.mediation.vungleadapter

import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.AdapterSettings
import com.unity3d.mediation.mediationadapter.MediationAdapter
import com.unity3d.mediation.mediationadapter.ad.banner.BannerAdFactory
import com.unity3d.mediation.mediationadapter.ad.interstitial.InterstitialAdFactory
import com.unity3d.mediation.mediationadapter.ad.rewarded.RewardedAdAdapterFactory

class VungleAdapter : MediationAdapter() {
    /**
     * adapterName holds a version-like string; adapterVersion is the separate function below.
     */
    override fun getAdapterName(): String = "6.12.0"

    override fun getAdapterVersion(): String = "1.0.1"

    override fun getAdapterSettings(): AdapterSettings? = VungleAdapter2()

    override fun getInterstitialAdapter(): InterstitialAdFactory? = VungleInterstitialAdFactory()

    override fun getRewardedAdapter(): RewardedAdAdapterFactory? = VungleRewardedAdFactory()

    override fun getBannerAdapter(): BannerAdFactory? = VungleBannerAdFactory()

    companion object {
        // VungleModuleInitializer registers a new VungleAdapter under this network key at startup.
        val NETWORK: AdNetwork = AdNetwork.VUNGLE
    }
}
