/*
 * Starts one ad network adapter described by a server adapter-class entry and reports what
 * happened. A null adapter is logged and reported through sendInstantiation, and nothing else
 * runs. Otherwise attributes are sent, header-bidder adapters are registered, and the adapter is
 * initialized with an InitializationCallback that reports timing and outcome.
 */
package com.unity3d.mediation;

import com.iab.omid.library.vungle.d.b;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.logger.MediationLogger;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.AdapterSettings;
import com.unity3d.mediation.mediationadapter.errors.AdapterError;
import com.unity3d.mediation.tracking.TrackingClient;

import java.util.Map;

public class AdapterInitializer {
    public final TrackingClient tracking;
    public final String networkName;
    public final AdapterRegistry initCallbacks;

    public AdapterInitializer(
        final String networkName,
        final TrackingClient trackingClient,
        final AdapterRegistry initCallbacks) {
        this.tracking = trackingClient;
        this.networkName = networkName;
        this.initCallbacks = initCallbacks;
    }

    public void initializeAdapter(
        Sdk.InitializationResponse.AdapterClass adapterClass,
        AdNetworkAdapter adapter,
        Map<String, String> params) {

        AdNetwork adapterType = b.toAdNetwork(adapterClass.getAdnetworkName());
        if (adapter == null) {
            MediationLogger.logInfo(
                "Initialization adapter for the " +
                    "following SDK does not exist: " +
                    adapterClass.getAdnetworkName().name() + ".");

            tracking.sendInstantiation(
                networkName,
                AdapterSettings.class,
                "00000000-0000-0000-0000-000000000000",
                null,
                adapterType
            );
            return;
        }
        tracking.sendAttributes(networkName, "00000000-0000-0000-0000-000000000000", adapterType, params, adapterClass.getUsageType());
        if (adapterClass.getUsageType() == Enums.UsageType.HEADER_BIDDER) {
            // Registration happens before initialize, so a header bidder stays registered even if
            // its initialization later fails.
            initCallbacks.registerAdapter(((InitializableAdapter) adapter).getAdNetworkName().name(), adapter);
        }
        // Created before the try so the catch can reuse it; its constructor stores the start time
        // used to measure initialization.
        InitializationCallback initCallback = new InitializationCallback(networkName, params, adapter, tracking);
        try {
            ((InitializableAdapter) adapter).initialize(initCallback, params);
        } catch (Throwable exp) {
            // Any throwable from initialize is reported as UNKNOWN, including a failed cast to
            // InitializableAdapter on the line above. getMessage may be null.
            initCallback.onInitializationFailed(
                AdapterError.UNKNOWN,
                exp.getMessage());
        }
    }
}
