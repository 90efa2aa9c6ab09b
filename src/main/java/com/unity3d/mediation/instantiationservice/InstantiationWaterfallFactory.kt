/*
 * Builds the initialization and configuration requests as protobuf messages and sends both through
 * post to the instantiation endpoint. Each request first records an attempt under a key, either
 * the initialize constant or the ad unit id. It then sets its attempt field to the first value of
 * that key's attemptCounts entry, or 1 when there is none. Only a successfully parsed answer
 * clears the key. A null response or an unsuccessful status throws IOException, and so does a body
 * that protobuf cannot parse.
 */
package com.unity3d.mediation.instantiationservice

import com.google.protobuf.MessageLite
import com.google.protobuf.Parser
import com.unity3d.mediation.AdObjectData
import com.unity3d.mediation.AttemptCounter
import com.unity3d.mediation.HostUrlManager
import com.unity3d.mediation.deviceinfo.DeviceInfo
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk
import com.unity3d.mediation.mediationadapter.privacy.PrivacyConsent
import com.unity3d.mediation.mediationadapter.privacy.PrivacyKey
import com.unity3d.mediation.tracking.TrackingCallbacks
import com.unity3d.mediation.tracking.TrackingClient
import com.unity3d.mediation.utilities.ActivityLifecycleHelper
import java.io.IOException

/**
 * Client of the instantiation service: POST /v1/initialize and /v1/configuration with protobuf bodies.
 * Each request carries how many times in a row it has been made.
 */
internal class InstantiationWaterfallFactory(
    private val hostUrlManager: HostUrlManager,
    private val httpClient: TrackingCallbacks,
    private val sessionManager: SessionManager,
    @Suppress("UNUSED_PARAMETER") trackingClient: TrackingClient,
    private val utilities: ActivityLifecycleHelper,
    private val deviceInfo: DeviceInfo,
    private val attemptCounter: AttemptCounter,
) : InstantiationClient {

    @Throws(IOException::class)
    override fun requestInitialization(
        gameId: String?,
        installationId: String?,
        privacySignals: Map<PrivacyKey, PrivacyConsent>,
    ): Sdk.InitializationResponse {
        // Recorded before the builder reads attemptCounts, so the attempt field sees this call's
        // record.
        attemptCounter.recordAttempt(INITIALIZE)
        // Null ids and a null advertising id become empty strings, since protobuf setters throw on
        // null. Privacy keys and consents are sent by their enum names.
        val request = Sdk.InitializationRequest.newBuilder()
            .setGameId(gameId ?: "")
            .setInstallationId(installationId ?: "")
            .setSessionId(sessionManager.sessionId)
            .setSdkVersion(deviceInfo.sdkVersion)
            .setAdvertisingId(utilities.advertisingId ?: "")
            .putAllPrivacy(privacySignals.entries.associate { it.key.name to it.value.name })
            .setAttempt(attemptCounter.attemptCounts[INITIALIZE]?.first ?: 1)
            .build()
        return post(INITIALIZE, request, Sdk.InitializationResponse.parser(), "/v1/initialize")
    }

    @Throws(IOException::class)
    fun requestConfiguration(
        adObjectData: AdObjectData<*>,
        requestId: String,
        adapters: List<AdapterClassInfo>,
        installationId: String?,
    ): Sdk.ConfigurationResponse {
        // Keyed by ad unit id, so each ad unit's count runs apart from the count for
        // initialization.
        attemptCounter.recordAttempt(adObjectData.adUnitId)
        val request = Sdk.ConfigurationRequest.newBuilder()
            .setGameId(adObjectData.gameId)
            .setAdUnitId(adObjectData.adUnitId)
            .setAdUnitFormat(adObjectData.instantiationAdUnitFormat)
            .setBundleId(adObjectData.bundleId)
            .setRequestId(requestId)
            .setInstallationId(installationId ?: "")
            .setSessionId(sessionManager.sessionId)
            .setScrubPii(adObjectData.scrubPii)
            .putAllPrivacy(adObjectData.privacyInformation.entries.associate { it.key.name to it.value.name })
            .addAllAdapters(adapters.map {
                // One Adapter entry per AdapterClassInfo, in list order.
                Sdk.ConfigurationRequest.Adapter.newBuilder()
                    .setAdnetworkName(it.adNetworkName)
                    .setAdapterVersion(it.adapterVersion)
                    .setSdkVersion(it.sdkVersion)
                    .build()
            })
            .setAttempt(attemptCounter.attemptCounts[adObjectData.adUnitId]?.first ?: 1)
            .build()
        return post(adObjectData.adUnitId, request, Sdk.ConfigurationResponse.parser(), "/v1/configuration")
    }

    private fun <T> post(key: String, request: MessageLite, parser: Parser<T>, path: String): T {
        // Without an endpoint, the url is the path alone, such as /v1/configuration.
        val url = "${hostUrlManager.getEndpoint(HostUrlManager.Endpoint.INSTANTIATION) ?: ""}$path"
        val response = httpClient.sendDiagnostic(request.toByteArray(), url, TIMEOUT_MILLIS)
            ?: throw IOException("No instantiation service url.")
        // use closes the response on every exit, including the IOException thrown for an
        // unsuccessful status.
        response.use {
            if (!it.isSuccessful) {
                throw IOException("Instantiation service answered ${it.code} to $path.")
            }
            // Cleared only after parsing succeeds, so an unsuccessful status or an unparsable body
            // leaves the key's attempts recorded for the next request.
            val result = parser.parseFrom(it.body!!.bytes())
            attemptCounter.clearAttempts(key)
            return result
        }
    }

    private companion object {
        const val INITIALIZE = "initialize"
        const val TIMEOUT_MILLIS = 10_000L
    }
}
