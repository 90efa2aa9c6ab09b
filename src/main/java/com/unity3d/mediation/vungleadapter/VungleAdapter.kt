package com.unity3d.mediation.vungleadapter

import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.AdapterSettings
import com.unity3d.mediation.mediationadapter.MediationAdapter
import com.unity3d.mediation.mediationadapter.ad.banner.BannerAdFactory
import com.unity3d.mediation.mediationadapter.ad.interstitial.InterstitialAdFactory
import com.unity3d.mediation.mediationadapter.ad.rewarded.RewardedAdAdapterFactory

class VungleAdapter : MediationAdapter() {
    /**
     * adapterName holds a version-like string; adapterVersion is the separate field below.
     */
    override val adapterName: String = "6.12.0"

    override val adapterVersion: String = "1.0.1"

    /**
     * Each getter builds a new instance on every access rather than caching one.
     */
    override val adapterSettings: AdapterSettings?
        get() = VungleAdapterSettings()

    override val interstitialAdapter: InterstitialAdFactory?
        get() = VungleInterstitialAdFactory()

    override val rewardedAdapter: RewardedAdAdapterFactory?
        get() = VungleRewardedAdFactory()

    override val bannerAdapter: BannerAdFactory?
        get() = VungleBannerAdFactory()

    companion object {
        val NETWORK: AdNetwork = AdNetwork.VUNGLE
    }
}
