package com.unity3d.mediation.instantiationservice

/**
 * The id of this run of the SDK.
 */
interface SessionManager {
    /**
     * Sent with every instantiation-service request.
     */
    val sessionId: String
}
