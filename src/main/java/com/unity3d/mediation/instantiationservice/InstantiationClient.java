/*
 * Requests the SDK's initialization from the instantiation service for a game, an installation and
 * privacy signals, and returns the protobuf response. A failed request surfaces as IOException.
 */
package com.unity3d.mediation.instantiationservice;

import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.mediationadapter.privacy.PrivacyConsent;
import com.unity3d.mediation.mediationadapter.privacy.PrivacyKey;

import java.io.IOException;
import java.util.Map;

/**
 * Asks the instantiation service how to initialize the SDK.
 */
public interface InstantiationClient {
    Sdk.InitializationResponse requestInitialization(String gameId, String installationId,
                                                     Map<PrivacyKey, PrivacyConsent> privacySignals) throws IOException;
}
