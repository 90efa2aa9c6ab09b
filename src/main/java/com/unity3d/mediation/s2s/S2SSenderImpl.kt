/*
 * Builds an s2s event for a rewarded-ad redemption, with a fresh random id and the current session
 * id, and posts it to the S2S endpoint through the retry manager, which reports to a
 * LoggingCallback.
 */
package com.unity3d.mediation.s2s

import com.unity3d.mediation.HostUrlManager
import com.unity3d.mediation.RewardedAdShowOptions.S2SRedeemData
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.instantiationservice.SessionManager
import com.unity3d.mediation.retrymanager.RetryManager
import com.unity3d.mediation.s2s.v1.proto.S2SEvents
import com.unity3d.mediation.tracking.TrackingCallbacks
import java.util.UUID

open class S2SSenderImpl(
    private val serviceHostUrlManager: HostUrlManager,
    private val sessionManager: SessionManager,
    val httpClient: TrackingCallbacks,
    private val retryManager: RetryManager,
) : S2SService {
    /**
     * Posts the redemption to the S2S host's /api/v1/s2s, with retries.
     */
    override fun sendRedeemCallback(
        appId: String,
        adUnitId: String,
        waterfallId: String,
        lineItemId: String,
        adNetwork: AdNetwork?,
        instanceId: String,
        s2sRedeemData: S2SRedeemData,
    ) {
        // Null network, user id and custom data become empty strings, because protobuf builder
        // setters reject null.
        val event = S2SEvents.S2SEvent.newBuilder()
            .setId(UUID.randomUUID().toString())
            .setSessionId(sessionManager.sessionId)
            .setAppId(appId)
            .setAdUnitId(adUnitId)
            .setWaterfallId(waterfallId)
            .setLineItemId(lineItemId)
            .setAdNetwork(adNetwork?.name ?: "")
            .setInstanceId(instanceId)
            .setUserId(s2sRedeemData.userId ?: "")
            .setCustomData(s2sRedeemData.customData ?: "")
            .build()
        // With no S2S endpoint the URL is just "/api/v1/s2s", which has no scheme; HttpClientImpl
        // then reports an IllegalArgumentException and the attempt counts as failed.
        val url = "${serviceHostUrlManager.getEndpoint(HostUrlManager.Endpoint.S2S) ?: ""}/api/v1/s2s"
        // Under ON_COMPLETION, as DefaultRetryManager handles it, the logging callback gets a
        // successful response at once, but a failure only after the last retry.
        retryManager.execute(S2SSendFunction(this, event, url), "s2s", LoggingCallback(), RetryManager.CallbackFiringBehavior.ON_COMPLETION)
    }
}
