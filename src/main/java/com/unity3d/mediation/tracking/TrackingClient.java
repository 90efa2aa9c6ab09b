/*
 * Declares the operations through which the SDK reports adapter events, load and show results,
 * errors, timings and counts. Every reporting method except sendMessage takes an adapterID and a
 * networkKey identifying the adapter and network, and many also take an AdNetwork, a usage type,
 * the TrackingEventProto being reported and an Attributes bag for extra key-value data. setEnabled
 * is the one method that reports nothing; it sets a flag on the client.
 */
package com.unity3d.mediation.tracking;

import com.unity3d.mediation.AdState;
import com.unity3d.mediation.AdapterHandle;
import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.errors.MediationError;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.errors.AdapterError;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError;
import com.unity3d.mediation.mediationadapter.errors.AdapterReportError;
import com.unity3d.mediation.tracking.v2.proto.TrackingEventProto;

import java.util.HashMap;
import java.util.Map;

public interface TrackingClient {
    void sendInstantiation(
        String adapterID,
        Class<?> adapterClass,
        String networkKey,
        String version,
        AdNetwork adNetwork);

    void sendAttributes(
        String adapterID,
        String networkKey,
        AdNetwork adNetwork,
        Map<String, String> attributes,
        Enums.UsageType usageType);

    /**
     * Passes the ad's AdState along with its version and usage type, with any extra values in
     * attributes.
     */
    void sendAdState(
        String adapterID,
        String networkKey,
        String version,
        AdNetwork adNetwork,
        Enums.UsageType usageType,
        AdState adState,
        Attributes attributes);

    void sendLoadStart(
        String adapterID,
        String networkKey,
        AdNetwork adNetwork,
        Enums.UsageType usageType,
        AdState adState,
        Attributes attributes);

    /**
     * Unlike sendLoadResult, which takes a LoadError, this takes a MediationError plus a request
     * ID and a free-text message.
     */
    void sendLoadErrorV2(
        String adapterID,
        TrackingEventProto event,
        String version,
        String networkKey,
        String requestID,
        AdNetwork adNetwork,
        Enums.UsageType usageType,
        MediationError errorType,
        String errorMessage);

    /**
     * Reports a duration together with the AdapterHandle of the adapter it belongs to.
     */
    void sendTiming(
        String adapterID,
        String networkKey,
        AdNetwork adNetwork,
        long duration,
        AdapterHandle handle);

    void sendCompletion(
        String adapterID,
        String networkKey,
        String version,
        AdNetwork adNetwork,
        Enums.UsageType usageType,
        String creativeID,
        Attributes attributes);

    /**
     * observedCount is reported against a single requestID.
     */
    void sendCount(String adapterID, String networkKey, String version, String requestID, int observedCount);

    void sendPlacement(
        String adapterID,
        TrackingEventProto event,
        String networkKey,
        Attributes attributes);

    void sendRetry(String adapterID, String networkKey, String sourceID, int retryCount);

    /**
     * Carries the LoadError of a load attempt together with its requestTime and any extra
     * attributes.
     */
    void sendLoadResult(
        String adapterID,
        TrackingEventProto event,
        String sourceID,
        String networkKey,
        LoadError loadError,
        long requestTime,
        Attributes attributes);

    /**
     * The size is sent both as a string and as separate width and height integers.
     */
    void sendSize(String adapterID, String networkKey, String sourceID, String size, int width, int height);

    void sendShowStart(
        String adapterID,
        String networkKey,
        String sourceID,
        String creativeID,
        Enums.UsageType usageType,
        AdNetwork adNetwork,
        AdState adState,
        Attributes attributes);

    /**
     * Takes a typed AdapterShowError, whereas sendShowResult carries only a message string.
     */
    void sendShowError(
        String adapterID,
        TrackingEventProto event,
        String networkKey,
        String sourceID,
        String creativeID,
        AdNetwork adNetwork,
        Enums.UsageType usageType,
        AdapterShowError showError,
        String errorMessage);

    void sendShowResult(
        String adapterID,
        String networkKey,
        String sourceID,
        AdNetwork adNetwork,
        String version,
        String errorMessage);

    void sendShowTiming(
        String adapterID,
        TrackingEventProto event,
        String networkKey,
        String sourceID,
        AdNetwork adNetwork,
        String version,
        Enums.UsageType usageType,
        long requestTime,
        Attributes attributes);

    void sendState(String adapterID, String networkKey, String sourceID, AdState adState, Attributes attributes);

    /**
     * Pairs an AdapterReportError and its message with the AdapterHandle that raised it.
     */
    void sendReport(
        String adapterID,
        String networkKey,
        AdNetwork adNetwork,
        AdapterHandle adapterHandle,
        AdapterReportError reportError,
        String errorMessage,
        long requestTime);

    void sendFailure(String adapterID, String networkKey, String version);

    void sendCustomEvent(
        String adapterID,
        String networkKey,
        AdNetwork adNetwork,
        Map<String, String> params,
        long requestTime);

    /**
     * Sends a map of error entries alongside one AdapterError code.
     */
    void sendErrorDetails(
        String adapterID,
        String networkKey,
        AdNetwork adNetwork,
        Map<String, String> errors,
        long requestTime,
        String version,
        AdapterError errorCode);

    /**
     * metric and percentProgress are plain integers; this interface sets no range for either.
     */
    void sendProgress(
        String adapterID,
        TrackingEventProto event,
        String networkKey,
        int metric,
        int percentProgress,
        Attributes attributes);

    void sendEvent(String adapterID, String networkKey);

    void sendMessage(String adapterID, String message);

    /**
     * Takes the adapter-level AdapterLoadError, where sendLoadResult takes a LoadError.
     */
    void sendAdapterLoadError(
        String adapterID,
        String networkKey,
        TrackingEventProto event,
        String sourceID,
        String version,
        AdNetwork adNetwork,
        AdapterLoadError loadError,
        String errorMessage,
        long requestTime,
        Attributes attributes);

    void sendEventTiming(
        String adapterID,
        TrackingEventProto event,
        String networkKey,
        String sourceID,
        AdNetwork adNetwork,
        Enums.UsageType usageType,
        long requestTime);

    void sendRequestDetails(
        String adapterID,
        String networkKey,
        String sourceID,
        String version,
        String details,
        int count);

    /**
     * Sets the client's enabled flag.
     */
    void setEnabled(boolean enabled);

    /**
     * Bag of extra values passed to several send methods; the map references are final but the
     * maps stay mutable, with string and integer values kept in separate maps.
     */
    class Attributes {
        /**
         * Both maps are HashMaps, so putting an existing key replaces its value and concurrent
         * writers need outside synchronization.
         */
        public final Map<String, String> stringAttributes = new HashMap<>();
        public final Map<String, Integer> intAttributes = new HashMap<>();
    }
}
