/*
 * Reports how one adapter's initialization ended and how long it took. The constructor records a
 * start time and looks up the network name and versions once. onInitialized logs and sends a
 * custom event. onInitializationFailed logs a warning and sends error details with the message and
 * error. Both report the time elapsed since construction.
 */
package com.unity3d.mediation;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.iab.omid.library.vungle.d.b;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.logger.MediationLogger;
import com.unity3d.mediation.mediationadapter.MediationInitCallback;
import com.unity3d.mediation.mediationadapter.errors.AdapterError;
import com.unity3d.mediation.tracking.TrackingClient;

import java.util.Map;

public class InitializationCallback implements MediationInitCallback {
    /**
     * Read from SystemClock.elapsedRealtime, which keeps counting during sleep and is not moved by
     * wall-clock changes.
     */
    public final long startTime;
    public final Enums.AdNetworkName adNetworkName;
    public final String adapterVersion;
    public final String sdkVersion;
    public final Map<String, String> extras;
    public final TrackingClient trackingService;
    /**
     * AdapterInitializer passes its networkName here.
     */
    public final String placementId;

    public InitializationCallback(String placementId,
                                  Map<String, String> extras,
                                  AdNetworkAdapter adapter,
                                  TrackingClient trackingService) {
        this.startTime = SystemClock.elapsedRealtime();
        this.adNetworkName = adapter.getAdNetworkName();
        this.adapterVersion = b.adapterVersion(adapter.getAdNetworkName());
        this.sdkVersion = b.adapterSdkVersion(adapter.getAdNetworkName());
        this.extras = extras;
        this.trackingService = trackingService;
        this.placementId = placementId;
    }

    @Override
    public void onInitializationFailed(AdapterError adapterError, @Nullable String message) {
        // Example: a callback built at elapsed time 10000 ms that fails at 10450 ms reports an
        // initializationTime of 450.
        long initializationTime = SystemClock.elapsedRealtime() - startTime;
        MediationLogger.logWarning(adNetworkName + " adapter failed to initialize. Adapter Version: " + adapterVersion + ". SDK Version: " + sdkVersion + ".");
        trackingService.sendErrorDetails(
            placementId,
            "00000000-0000-0000-0000-000000000000",
            b.toAdNetwork(adNetworkName),
            extras,
            initializationTime,
            message,
            adapterError
        );
    }

    @Override
    public void onInitialized() {
        // Same measure as the failure path, so success and failure durations are comparable.
        long initializationTime = SystemClock.elapsedRealtime() - startTime;
        MediationLogger.logInfo(adNetworkName + " adapter initialized. Adapter Version: " + adapterVersion + ". SDK Version: " + sdkVersion + ".");
        trackingService.sendCustomEvent(
            placementId,
            "00000000-0000-0000-0000-000000000000",
            b.toAdNetwork(adNetworkName),
            extras,
            initializationTime
        );
    }
}
