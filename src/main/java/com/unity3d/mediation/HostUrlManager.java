package com.unity3d.mediation;

/**
 * Base URLs, scheme included, of the services the SDK talks to.
 */
public interface HostUrlManager {
    /**
     * One base URL for each service the SDK calls.
     */
    enum Endpoint {
        INSTANTIATION,
        TRACKING,
        DIAGNOSTICS,
        S2S
    }

    /**
     * @return the base URL of the endpoint, or null when none is known.
     */
    String getEndpoint(Endpoint endpoint);
}
