package com.unity3d.mediation;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.MediationInitCallback;

import java.util.Map;

/**
 * A network adapter that initializes its network with the parameters of the initialization response.
 */
public interface InitializableAdapter {
    Enums.AdNetworkName getAdNetworkName();

    /**
     * Receives the network's parameters from the initialization response and answers through
     * callback.
     */
    void initialize(MediationInitCallback callback, Map<String, String> params);
}
