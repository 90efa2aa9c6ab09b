/*
 * Wraps one s2s send attempt as a function, so a retry manager can invoke it again for each retry
 * with a fresh callback.
 */
package com.unity3d.mediation.s2s

import com.unity3d.mediation.s2s.v1.proto.S2SEvents
import com.unity3d.mediation.tracking.HttpClientImpl
import com.unity3d.mediation.tracking.TrackingCallbacks.ResponseCallback

class S2SSendFunction(
    private val sender: S2SSenderImpl,
    private val event: S2SEvents.S2SEvent,
    private val url: String,
) : (ResponseCallback) -> Unit {
    override fun invoke(callback: ResponseCallback) {
        // Every attempt posts the same event bytes, id included.
        val httpClient = sender.httpClient
        // send event
        (httpClient as HttpClientImpl).sendEvent(event.toByteArray(), url, callback)
    }
}
