package com.unity3d.mediation;

import com.unity3d.mediation.instantiationservice.AdapterClassInfo;
import com.unity3d.mediation.mediationadapter.AdFormat;

import java.util.ArrayList;

/**
 * Registry of network adapters.
 */
public interface AdapterRegistry {
    /**
     * Sets the timeout.
     *
     * @param timeoutMillis timeout in milliseconds.
     */
    void setTimeoutMillis(long timeoutMillis);

    /**
     * Returns the adapter classes for the given ad network.
     *
     * @param adNetworkName  a name of the Network Adapter.
     * @param adNetworkSdkVersion a version of the SDK which supports given Network Adapter.
     * @param usageType adapter listener.
     * @return list of adapter classes.
     */
    ArrayList<AdapterClassInfo> getAdapterClasses(String adNetworkName, String adNetworkSdkVersion, AdFormat usageType);

    /**
     * Registers an adapter under the given provider ID.
     */
    void registerAdapter(String providerId, AdNetworkAdapter adapter);
}
