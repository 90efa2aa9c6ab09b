// Stand-in for the Unity Mediation backend: the instantiation service (/v1/initialize, /v1/configuration),
// tracking (/api/v2/tracking), diagnostics (/api/v2/diagnostic) and S2S (/api/v1/s2s). A small HTTP server
// on 127.0.0.1 taking and answering the protobuf messages of src/main/proto; every other request gets 404.
package com.unity3d.mediation.backend;

import com.google.protobuf.InvalidProtocolBufferException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.s2s.v1.proto.S2SEvents;
import com.unity3d.mediation.tracking.v2.proto.DiagnosticEvents;
import com.unity3d.mediation.tracking.v2.proto.TrackingEvent;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class MediationBackend implements AutoCloseable {
    public static final String INITIALIZE = "/v1/initialize";
    public static final String CONFIGURATION = "/v1/configuration";
    public static final String TRACKING = "/api/v2/tracking";
    public static final String DIAGNOSTIC = "/api/v2/diagnostic";
    public static final String S2S = "/api/v1/s2s";

    private static final long DEFAULT_LOAD_TIMEOUT_MILLIS = 10000;
    private static final byte[] NO_BODY = new byte[0];

    /** The sdk_configuration that /v1/initialize answers; a test or run may replace it. */
    public volatile Sdk.InitializationResponse.SdkConfiguration sdkConfiguration =
            Sdk.InitializationResponse.SdkConfiguration.newBuilder()
                    .setHttpMaxNumRetries(2)
                    .setMaximumLoadAttemptsPerAdUnitIdCount(3)
                    .setMaximumLoadAttemptsTimeframeInMilliseconds(30000)
                    .setHeaderBiddingTokenFetchTimeoutInMilliseconds(5000)
                    .setDiagnosticsEnabled(true)
                    .build();

    private record Waterfall(long loadTimeoutMillis, List<String> placementIds) {
    }

    private final Map<String, Waterfall> waterfalls = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> failuresToSend = new ConcurrentHashMap<>();
    private final List<Sdk.ConfigurationRequest> configurationRequests = new CopyOnWriteArrayList<>();
    private final List<TrackingEvent> trackingEvents = new CopyOnWriteArrayList<>();
    private final List<DiagnosticEvents.DiagnosticsEvent> diagnosticsEvents = new CopyOnWriteArrayList<>();
    private final List<S2SEvents.S2SEvent> s2sEvents = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public MediationBackend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Scheme, host and port, no trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The waterfall of an ad unit; by default one line item whose placement id is the ad unit id. */
    public void setLineItems(String adUnitId, long loadTimeoutMillis, String... placementIds) {
        waterfalls.put(adUnitId, new Waterfall(loadTimeoutMillis, List.of(placementIds)));
    }

    /** The next count posts to path answer 500. */
    public void failNext(String path, int count) {
        failuresToSend.put(path, new AtomicInteger(count));
    }

    public List<Sdk.ConfigurationRequest> configurationRequests() {
        return Collections.unmodifiableList(configurationRequests);
    }

    public List<TrackingEvent> trackingEvents() {
        return Collections.unmodifiableList(trackingEvents);
    }

    public List<DiagnosticEvents.DiagnosticsEvent> diagnosticsEvents() {
        return Collections.unmodifiableList(diagnosticsEvents);
    }

    public List<S2SEvents.S2SEvent> s2sEvents() {
        return Collections.unmodifiableList(s2sEvents);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (!"POST".equals(exchange.getRequestMethod())) {
                respond(exchange, 404, NO_BODY);
                return;
            }
            AtomicInteger failures = failuresToSend.get(path);
            if (failures != null && failures.getAndUpdate(count -> Math.max(0, count - 1)) > 0) {
                respond(exchange, 500, NO_BODY);
                return;
            }
            try {
                switch (path) {
                    case INITIALIZE -> {
                        Sdk.InitializationRequest.parseFrom(body);
                        respond(exchange, 200, initialize().toByteArray());
                    }
                    case CONFIGURATION -> {
                        Sdk.ConfigurationRequest request = Sdk.ConfigurationRequest.parseFrom(body);
                        configurationRequests.add(request);
                        respond(exchange, 200, configure(request).toByteArray());
                    }
                    case TRACKING -> {
                        trackingEvents.add(TrackingEvent.parseFrom(body));
                        respond(exchange, 200, NO_BODY);
                    }
                    case DIAGNOSTIC -> {
                        diagnosticsEvents.add(DiagnosticEvents.DiagnosticsEvent.parseFrom(body));
                        respond(exchange, 200, NO_BODY);
                    }
                    case S2S -> {
                        s2sEvents.add(S2SEvents.S2SEvent.parseFrom(body));
                        respond(exchange, 200, NO_BODY);
                    }
                    default -> respond(exchange, 404, NO_BODY);
                }
            } catch (InvalidProtocolBufferException e) {
                respond(exchange, 400, NO_BODY);
            }
        } finally {
            exchange.close();
        }
    }

    private Sdk.InitializationResponse initialize() {
        String baseUrl = baseUrl();
        return Sdk.InitializationResponse.newBuilder()
                .setHostNames(Sdk.HostNames.newBuilder()
                        .setWaterfallInstantiationHostname(baseUrl)
                        .setTrackingHostname(baseUrl)
                        .setDiagnosticEventHostname(baseUrl)
                        .setS2SHostname(baseUrl))
                .setSdkConfiguration(sdkConfiguration)
                .setScrubPii(false)
                .addAdapterClass(Sdk.InitializationResponse.AdapterClass.newBuilder()
                        .setAdnetworkName(Enums.AdNetworkName.VUNGLE)
                        .setUsageType(Enums.UsageType.WATERFALL)
                        .putInitParameters("appId", "mediation-backend-app"))
                .build();
    }

    private Sdk.ConfigurationResponse configure(Sdk.ConfigurationRequest request) {
        String adUnitId = request.getAdUnitId();
        Waterfall lineItems = waterfalls.getOrDefault(adUnitId, new Waterfall(DEFAULT_LOAD_TIMEOUT_MILLIS, List.of(adUnitId)));
        Sdk.ConfigurationResponse.Waterfall.Builder waterfall = Sdk.ConfigurationResponse.Waterfall.newBuilder()
                .setWaterfallId(UUID.randomUUID().toString());
        for (String placementId : lineItems.placementIds()) {
            waterfall.addLineItems(Sdk.ConfigurationResponse.LineItem.newBuilder()
                    .setLineItemId(UUID.randomUUID().toString())
                    .setAdNetwork(Enums.AdNetworkName.VUNGLE)
                    .setLineItemUsageType(Enums.UsageType.WATERFALL)
                    .putItemParameters("placementId", placementId)
                    .setLoadTimeoutInMilliseconds(lineItems.loadTimeoutMillis()));
        }
        return Sdk.ConfigurationResponse.newBuilder()
                .setAdUnit(Sdk.ConfigurationResponse.AdUnit.newBuilder()
                        .setAdUnitFormat(request.getAdUnitFormat())
                        .setAdUnitName(adUnitId)
                        .setWaterfall(waterfall))
                .setIsoCountryCode("US")
                .setInstanceId(UUID.randomUUID().toString())
                .setEnableImpressionReporting(true)
                .build();
    }

    private static void respond(HttpExchange exchange, int code, byte[] body) throws IOException {
        if (body.length == 0) {
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/protobuf; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
    }
}
