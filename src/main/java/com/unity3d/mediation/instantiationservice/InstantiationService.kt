package com.unity3d.mediation.instantiationservice

import java.util.UUID

/**
 * Holds one session id for the life of the SDK instance.
 */
class InstantiationService : SessionManager {
    /**
     * Made once per instance, so a new instance starts a new session.
     */
    override val sessionId: String = UUID.randomUUID().toString()
}
