/*
 * Records header-bidding adapters by provider id as they register. For each configuration request,
 * it lists one AdapterClassInfo per registered adapter, with its network name and versions. The
 * map is concurrent, so registering on one thread and listing on another needs no lock.
 */
package com.unity3d.mediation;

import com.iab.omid.library.vungle.d.b;
import com.unity3d.mediation.instantiationservice.AdapterClassInfo;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdFormat;
import com.unity3d.mediation.tracking.TrackingClient;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The header-bidding adapters registered at initialization, told to the configuration requests.
 */
public class TrackingEventPublisher implements AdapterRegistry {
    public final TrackingClient trackingClient;
    /**
     * A second registration under the same provider id replaces the first, so the listing holds
     * one entry per id.
     */
    public final Map<String, AdNetworkAdapter> adapters = new ConcurrentHashMap<>();
    public volatile long timeoutMillis;

    public TrackingEventPublisher(TrackingClient trackingClient) {
        this.trackingClient = trackingClient;
    }

    @Override
    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public ArrayList<AdapterClassInfo> getAdapterClasses(String gameId, String adUnitId, AdFormat adFormat) {
        ArrayList<AdapterClassInfo> classes = new ArrayList<>();
        // Iteration follows the map's order, not the order of registration, and may or may not see
        // registrations made while it runs.
        for (AdNetworkAdapter adapter : adapters.values()) {
            Enums.AdNetworkName name = adapter.getAdNetworkName();
            classes.add(new AdapterClassInfo(name, b.adapterVersion(name), b.adapterSdkVersion(name)));
        }
        return classes;
    }

    @Override
    public void registerAdapter(String providerId, AdNetworkAdapter adapter) {
        adapters.put(providerId, adapter);
    }
}
