/*
 * Holds a fixed base URL for each Endpoint, filled in at construction, and answers getEndpoint
 * lookups from that map.
 */
package com.unity3d.mediation;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class EndpointUrls implements HostUrlManager {

    @NotNull public final Map<Endpoint, String> endpointUrls = new LinkedHashMap<Endpoint, String>();

    public EndpointUrls() {
        endpointUrls.put(Endpoint.INSTANTIATION, "https://mediation-instantiation.unityads.unity3d.com");
        endpointUrls.put(Endpoint.TRACKING, "https://mediation-tracking.unityads.unity3d.com");
        endpointUrls.put(Endpoint.DIAGNOSTICS, "https://mediation-tracking.unityads.unity3d.com");
        endpointUrls.put(Endpoint.S2S, "");
    }

    @Override
    public String getEndpoint(Endpoint endpoint) {
        // Returns null for an Endpoint with no entry.
        return endpointUrls.get(endpoint);
    }
}
