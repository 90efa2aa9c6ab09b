/*
 * Builds one DiagnosticsEvent protobuf per call and posts it to the diagnostics endpoint without
 * retrying. Each send method passes its method name, adapter id and network key to the private
 * send, followed by alternating tag names and values. send does nothing while the volatile enabled
 * flag is off. Otherwise it fills the device, app, session and installation fields, flattens the
 * tags into string tags and hands the bytes to httpClient. A failed post is logged at debug level,
 * and a successful response is closed unread.
 */
package com.unity3d.mediation.tracking;

import com.unity3d.mediation.AdState;
import com.unity3d.mediation.AdapterHandle;
import com.unity3d.mediation.HostUrlManager;
import com.unity3d.mediation.deviceinfo.DeviceInfo;
import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.errors.MediationError;
import com.unity3d.mediation.gameinfo.GameInfo;
import com.unity3d.mediation.instantiationservice.SessionManager;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.logger.MediationLogger;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.errors.AdapterError;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.errors.AdapterReportError;
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError;
import com.unity3d.mediation.tracking.v2.proto.DiagnosticEvents;
import com.unity3d.mediation.tracking.v2.proto.EventType;
import com.unity3d.mediation.tracking.v2.proto.Platform;
import com.unity3d.mediation.tracking.v2.proto.TrackingEventProto;

import java.util.Map;
import java.util.UUID;

import okhttp3.Response;

/**
 * Sends each call as a diagnostics event of type EVENT_TYPE_TRACKING to the diagnostics host, its method
 * name in the tag "event" and each argument in a tag named after it; nothing is sent while disabled.
 */
public class DefaultTrackingClient implements TrackingClient {
    /**
     * The five collaborators are public final fields, set once in the constructor and read on
     * every send.
     */
    public final HostUrlManager hostUrlManager;
    public final GameInfo gameInfo;
    public final TrackingCallbacks httpClient;
    public final SessionManager sessionManager;
    public final DeviceInfo deviceInfo;
    /**
     * Volatile, so that setEnabled on one thread is seen by send on another; it starts true, so
     * events flow until it is turned off.
     */
    public volatile boolean enabled = true;

    public DefaultTrackingClient(HostUrlManager hostUrlManager, GameInfo gameInfo, TrackingCallbacks httpClient,
                                 SessionManager sessionManager, DeviceInfo deviceInfo) {
        this.hostUrlManager = hostUrlManager;
        this.gameInfo = gameInfo;
        this.httpClient = httpClient;
        this.sessionManager = sessionManager;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void sendInstantiation(String adapterID, Class<?> adapterClass, String networkKey, String version, AdNetwork adNetwork) {
        // adapterClass goes in by its fully qualified class name; a null adapterClass throws here,
        // before send's enabled check runs.
        send("sendInstantiation", adapterID, networkKey, "adapterClass", adapterClass.getName(), "version", version, "adNetwork", adNetwork);
    }

    @Override
    public void sendAttributes(String adapterID, String networkKey, AdNetwork adNetwork, Map<String, String> attributes, Enums.UsageType usageType) {
        // The attributes map is flattened: each entry becomes its own tag, and the name
        // "attributes" is never sent. Example: {"k":"v"} adds the tag k=v.
        send("sendAttributes", adapterID, networkKey, "adNetwork", adNetwork, "attributes", attributes, "usageType", usageType);
    }

    @Override
    public void sendAdState(String adapterID, String networkKey, String version, AdNetwork adNetwork, Enums.UsageType usageType, AdState adState, Attributes attributes) {
        // An Attributes value adds its stringAttributes and intAttributes entries as tags. A key
        // in those maps that matches an earlier tag, such as version, replaces that tag's value.
        send("sendAdState", adapterID, networkKey, "version", version, "adNetwork", adNetwork, "usageType", usageType, "adState", adState, "attributes", attributes);
    }

    @Override
    public void sendLoadStart(String adapterID, String networkKey, AdNetwork adNetwork, Enums.UsageType usageType, AdState adState, Attributes attributes) {
        send("sendLoadStart", adapterID, networkKey, "adNetwork", adNetwork, "usageType", usageType, "adState", adState, "attributes", attributes);
    }

    @Override
    public void sendLoadErrorV2(String adapterID, TrackingEventProto event, String version, String networkKey, String requestID, AdNetwork adNetwork, Enums.UsageType usageType, MediationError errorType, String errorMessage) {
        // The TrackingEventProto goes in under "format" and the MediationError under "error", each
        // as the String.valueOf of the object.
        send("sendLoadErrorV2", adapterID, networkKey, "format", event, "version", version, "requestId", requestID, "adNetwork", adNetwork, "usageType", usageType, "error", errorType, "errorMessage", errorMessage);
    }

    @Override
    public void sendTiming(String adapterID, String networkKey, AdNetwork adNetwork, long duration, AdapterHandle handle) {
        send("sendTiming", adapterID, networkKey, "adNetwork", adNetwork, "duration", duration);
    }

    @Override
    public void sendCompletion(String adapterID, String networkKey, String version, AdNetwork adNetwork, Enums.UsageType usageType, String creativeID, Attributes attributes) {
        send("sendCompletion", adapterID, networkKey, "version", version, "adNetwork", adNetwork, "usageType", usageType, "creativeId", creativeID, "attributes", attributes);
    }

    @Override
    public void sendCount(String adapterID, String networkKey, String version, String requestID, int observedCount) {
        // Example: sendCount("a", "k", "1.0", "r", 3) yields the tags event=sendCount,
        // adapterId=a, networkKey=k, version=1.0, requestId=r and count=3.
        send("sendCount", adapterID, networkKey, "version", version, "requestId", requestID, "count", observedCount);
    }

    @Override
    public void sendPlacement(String adapterID, TrackingEventProto event, String networkKey, Attributes attributes) {
        send("sendPlacement", adapterID, networkKey, "format", event, "attributes", attributes);
    }

    @Override
    public void sendRetry(String adapterID, String networkKey, String sourceID, int retryCount) {
        send("sendRetry", adapterID, networkKey, "sourceId", sourceID, "retryCount", retryCount);
    }

    @Override
    public void sendLoadResult(String adapterID, TrackingEventProto event, String sourceID, String networkKey, LoadError loadError, long requestTime, Attributes attributes) {
        // loadError is stringified under "error", and requestTime, a long, is sent as its decimal
        // digits.
        send("sendLoadResult", adapterID, networkKey, "format", event, "sourceId", sourceID, "error", loadError, "requestTime", requestTime, "attributes", attributes);
    }

    @Override
    public void sendSize(String adapterID, String networkKey, String sourceID, String size, int width, int height) {
        // size, width and height are three separate tags; nothing in this method ties width and
        // height to size.
        send("sendSize", adapterID, networkKey, "sourceId", sourceID, "size", size, "width", width, "height", height);
    }

    @Override
    public void sendShowStart(String adapterID, String networkKey, String sourceID, String creativeID, Enums.UsageType usageType, AdNetwork adNetwork, AdState adState, Attributes attributes) {
        send("sendShowStart", adapterID, networkKey, "sourceId", sourceID, "creativeId", creativeID, "usageType", usageType, "adNetwork", adNetwork, "adState", adState, "attributes", attributes);
    }

    @Override
    public void sendShowError(String adapterID, TrackingEventProto event, String networkKey, String sourceID, String creativeID, AdNetwork adNetwork, Enums.UsageType usageType, AdapterShowError showError, String errorMessage) {
        // The show error kind goes under the same "error" tag that load, report and error-detail
        // events use, so the event tag is what tells them apart.
        send("sendShowError", adapterID, networkKey, "format", event, "sourceId", sourceID, "creativeId", creativeID, "adNetwork", adNetwork, "usageType", usageType, "error", showError, "errorMessage", errorMessage);
    }

    @Override
    public void sendShowResult(String adapterID, String networkKey, String sourceID, AdNetwork adNetwork, String version, String errorMessage) {
        send("sendShowResult", adapterID, networkKey, "sourceId", sourceID, "adNetwork", adNetwork, "version", version, "errorMessage", errorMessage);
    }

    @Override
    public void sendShowTiming(String adapterID, TrackingEventProto event, String networkKey, String sourceID, AdNetwork adNetwork, String version, Enums.UsageType usageType, long requestTime, Attributes attributes) {
        send("sendShowTiming", adapterID, networkKey, "format", event, "sourceId", sourceID, "adNetwork", adNetwork, "version", version, "usageType", usageType, "requestTime", requestTime, "attributes", attributes);
    }

    @Override
    public void sendState(String adapterID, String networkKey, String sourceID, AdState adState, Attributes attributes) {
        send("sendState", adapterID, networkKey, "sourceId", sourceID, "adState", adState, "attributes", attributes);
    }

    @Override
    public void sendReport(String adapterID, String networkKey, AdNetwork adNetwork, AdapterHandle adapterHandle, AdapterReportError reportError, String errorMessage, long requestTime) {
        send("sendReport", adapterID, networkKey, "adNetwork", adNetwork, "error", reportError, "errorMessage", errorMessage, "requestTime", requestTime);
    }

    @Override
    public void sendFailure(String adapterID, String networkKey, String version) {
        send("sendFailure", adapterID, networkKey, "version", version);
    }

    @Override
    public void sendCustomEvent(String adapterID, String networkKey, AdNetwork adNetwork, Map<String, String> params, long requestTime) {
        // params is a map, so its entries become tags directly. They are put after adNetwork and
        // can replace it on a key clash, while requestTime is put after them and wins over a
        // params key of the same name.
        send("sendCustomEvent", adapterID, networkKey, "adNetwork", adNetwork, "params", params, "requestTime", requestTime);
    }

    @Override
    public void sendErrorDetails(String adapterID, String networkKey, AdNetwork adNetwork, Map<String, String> errors, long requestTime, String version, AdapterError errorCode) {
        send("sendErrorDetails", adapterID, networkKey, "adNetwork", adNetwork, "errors", errors, "requestTime", requestTime, "version", version, "error", errorCode);
    }

    @Override
    public void sendProgress(String adapterID, TrackingEventProto event, String networkKey, int metric, int percentProgress, Attributes attributes) {
        // percentProgress is sent under the shorter tag name progress.
        send("sendProgress", adapterID, networkKey, "format", event, "metric", metric, "progress", percentProgress, "attributes", attributes);
    }

    @Override
    public void sendEvent(String adapterID, String networkKey) {
        // With no extra tags, the event carries the event, adapterId and networkKey tags plus the
        // fixed fields.
        send("sendEvent", adapterID, networkKey);
    }

    @Override
    public void sendMessage(String adapterID, String message) {
        // sendMessage has no network key, so the networkKey tag reads "null".
        send("sendMessage", adapterID, null, "message", message);
    }

    @Override
    public void sendAdapterLoadError(String adapterID, String networkKey, TrackingEventProto event, String sourceID, String version, AdNetwork adNetwork, AdapterLoadError loadError, String errorMessage, long requestTime, Attributes attributes) {
        send("sendAdapterLoadError", adapterID, networkKey, "format", event, "sourceId", sourceID, "version", version, "adNetwork", adNetwork, "error", loadError, "errorMessage", errorMessage, "requestTime", requestTime, "attributes", attributes);
    }

    @Override
    public void sendEventTiming(String adapterID, TrackingEventProto event, String networkKey, String sourceID, AdNetwork adNetwork, Enums.UsageType usageType, long requestTime) {
        send("sendEventTiming", adapterID, networkKey, "format", event, "sourceId", sourceID, "adNetwork", adNetwork, "usageType", usageType, "requestTime", requestTime);
    }

    @Override
    public void sendRequestDetails(String adapterID, String networkKey, String sourceID, String version, String details, int count) {
        send("sendRequestDetails", adapterID, networkKey, "sourceId", sourceID, "version", version, "details", details, "count", count);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Takes effect on the next send; an event that has already passed the check in send is
        // still posted.
        this.enabled = enabled;
    }

    /**
     * Tags are name, value pairs; maps and attributes add each of their entries.
     */
    private void send(String event, String adapterID, String networkKey, Object... tags) {
        // Checked before any work, so while disabled no builder, id or network call is made.
        if (!enabled) {
            return;
        }
        // Fixed fields come first, then the three base tags. A null game id is replaced by the
        // constant also used as the configuration response instance id. String.valueOf turns a
        // null adapter id or network key into the text "null" rather than passing null to the
        // protobuf map.
        DiagnosticEvents.DiagnosticsEvent.Builder builder = DiagnosticEvents.DiagnosticsEvent.newBuilder()
                .setPlatform(Platform.PLATFORM_ANDROID)
                .setSdkVersion(deviceInfo.getSdkVersion())
                .setDeviceInfo(deviceInfo.toDeviceInfoModel().toProto())
                .setMadeWithUnity(deviceInfo.getUnityPlayerPresent())
                .setAppId(gameInfo.getGameId() == null ? "00000000-0000-0000-0000-000000000000" : gameInfo.getGameId())
                .setEventType(EventType.EVENT_TYPE_TRACKING)
                .setTimestamp(com.iab.omid.library.vungle.d.b.currentTimestamp())
                .setConfigurationResponseInstanceId("00000000-0000-0000-0000-000000000000")
                .setId(UUID.randomUUID().toString())
                .setSessionId(sessionManager.getSessionId())
                .putStringTags("event", event)
                .putStringTags("adapterId", String.valueOf(adapterID))
                .putStringTags("networkKey", String.valueOf(networkKey));
        // tags alternate name and value, so the loop steps by two and reads tags[i + 1]; an odd
        // count would throw ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < tags.length; i += 2) {
            Object value = tags[i + 1];
            // Attributes and maps lose their tag name; their entries are spread into the tags in
            // iteration order, string attributes before int attributes.
            if (value instanceof Attributes) {
                putAll(builder, ((Attributes) value).stringAttributes);
                putAll(builder, ((Attributes) value).intAttributes);
            } else if (value instanceof Map) {
                putAll(builder, (Map<?, ?>) value);
            } else {
                // Any other value, including null, becomes its String.valueOf text under the given
                // name; a name that isn't a String would throw ClassCastException.
                builder.putStringTags((String) tags[i], String.valueOf(value));
            }
        }
        // Read at send time, so an installation id that arrives later is picked up by later
        // events; protobuf setters reject null, hence the check.
        String installationId = gameInfo.installationId.get();
        if (installationId != null) {
            builder.setInstallationId(installationId);
        }
        // A null diagnostics endpoint leaves only the path as the URL.
        String host = hostUrlManager.getEndpoint(HostUrlManager.Endpoint.DIAGNOSTICS);
        // Sent once; unlike AdapterEventTrackerImpl, this class goes through no retry manager.
        httpClient.sendEvent(builder.build().toByteArray(), (host == null ? "" : host) + "/api/v2/diagnostic",
                new TrackingCallbacks.ResponseCallback() {
                    @Override
                    public void onResponse(Response response) {
                        // Closing releases the OkHttp connection; the response status isn't
                        // checked, so an error status ends here like a success.
                        response.close();
                    }

                    @Override
                    public void onError(Exception e) {
                        // Only the failure's message is logged, at debug level, and the event is
                        // dropped.
                        MediationLogger.logDebug("Tracking event " + event + " was not sent: " + e.getMessage());
                    }
                });
    }

    /**
     * Every key and value goes through String.valueOf, so null entries appear as "null", and a key
     * already in the builder is replaced.
     */
    private static void putAll(DiagnosticEvents.DiagnosticsEvent.Builder builder, Map<?, ?> map) {
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            builder.putStringTags(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
    }
}
