package com.unity3d.mediation.instantiationservice;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;

/**
 * An adapter of the app, as the configuration request tells it.
 */
public class AdapterClassInfo {
    public final Enums.AdNetworkName adNetworkName;
    /**
     * adapterVersion belongs to the adapter and sdkVersion to the network SDK. The configuration
     * request sends both for each network.
     */
    public final String adapterVersion;
    public final String sdkVersion;

    public AdapterClassInfo(Enums.AdNetworkName adNetworkName, String adapterVersion, String sdkVersion) {
        this.adNetworkName = adNetworkName;
        this.adapterVersion = adapterVersion;
        this.sdkVersion = sdkVersion;
    }
}
