package com.unity3d.mediation.s2s

import com.unity3d.mediation.HostUrlManager
import com.unity3d.mediation.instantiationservice.SessionManager
import com.unity3d.mediation.retrymanager.RetryManager
import com.unity3d.mediation.tracking.TrackingCallbacks

/**
 * Exposes httpClient publicly so S2SSendFunction can reach it when sending events.
 */
open class S2SSenderImpl(
    private val serviceHostUrlManager: HostUrlManager,
    private val sessionManager: SessionManager,
    val httpClient: TrackingCallbacks,
    private val retryManager: RetryManager,
) : S2SSender {
}
