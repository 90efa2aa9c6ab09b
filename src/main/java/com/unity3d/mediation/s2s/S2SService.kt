/*
 * For one rewarded show, the call takes the app, ad unit, waterfall, line item and instance ids,
 * the ad network if known, and the redeem data.
 */
package com.unity3d.mediation.s2s

import com.unity3d.mediation.RewardedAdShowOptions.S2SRedeemData
import com.unity3d.mediation.mediationadapter.AdNetwork

/**
 * Redeems rewards server to server.
 */
interface S2SService {
    fun sendRedeemCallback(
        appId: String,
        adUnitId: String,
        waterfallId: String,
        lineItemId: String,
        adNetwork: AdNetwork?,
        instanceId: String,
        s2sRedeemData: S2SRedeemData,
    )
}
