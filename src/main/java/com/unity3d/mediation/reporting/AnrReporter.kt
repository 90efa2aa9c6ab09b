/*
 * Builds ANR diagnostics for Unity Mediation. getThreadDetailsAsJson snapshots the threads into a
 * JSON string. sendEvent takes an event type and optional string tags and fills a protobuf
 * DiagnosticsEvent with device, game and session data. It serializes that event and posts it to
 * the diagnostics endpoint through the TrackingCallbacks client. AnrSendCallback only logs the
 * outcome and closes the response. Neither method calls the other, so what gets sent is only what
 * the caller passes as tags.
 */
package com.unity3d.mediation.reporting

import android.os.Looper
import com.unity3d.mediation.HostUrlManager
import com.unity3d.mediation.deviceinfo.DeviceInfo
import com.unity3d.mediation.gameinfo.GameInfo
import com.unity3d.mediation.instantiationservice.SessionManager
import com.unity3d.mediation.logger.MediationLogger
import com.unity3d.mediation.tracking.TrackingCallbacks
import com.unity3d.mediation.tracking.v2.proto.DiagnosticEvents
import com.unity3d.mediation.tracking.v2.proto.EventType
import com.unity3d.mediation.tracking.v2.proto.Platform
import java.util.UUID
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Collects thread traces and sends ANR diagnostic events to Unity Mediation.
 */
internal class AnrReporter(
    val enabled: Boolean,
    val hostUrlManager: HostUrlManager,
    val gameInfoService: GameInfo,
    val httpClient: TrackingCallbacks,
    val sessionManager: SessionManager,
    val deviceInfoService: DeviceInfo,
) : Reporter {
    /**
     * Fixed fields used when building events; platform is written into every event by sendEvent.
     */
    val platform = Platform.PLATFORM_ANDROID
    val anrDetectedEventType = EventType.EVENT_TYPE_ANR_DETECTED
    val anrReportSentEventType = EventType.EVENT_TYPE_ANR_REPORT_SENT

    /**
     * JSONObject.put can throw JSONException, which this method passes on to the caller instead of
     * catching it.
     */
    @Throws(JSONException::class)
    fun getThreadDetailsAsJson(): String {
        val traceList: MutableList<ThreadTrace> = mutableListOf()
        // The main thread goes first with its full stack, whatever its name. getAllStackTraces
        // covers it too, so it appears again in the loop, where it has an empty trace unless its
        // name has the mediation prefix.
        val mainThread: Thread = Looper.getMainLooper().thread
        traceList.add(
            ThreadTrace(
                mainThread.name,
                mainThread.priority,
                mainThread.state.name,
                mainThread.isAlive,
                mainThread.isDaemon,
                mainThread.isInterrupted,
                mainThread.stackTrace.map { it.toString() }
            )
        )

        // The result is a snapshot map from each live thread to its stack frames, and the order in
        // which it is iterated is not defined.
        for (thread in Thread.getAllStackTraces()) {
            traceList.add(
                ThreadTrace(
                    thread.key.name,
                    thread.key.priority,
                    thread.key.state.name,
                    thread.key.isAlive,
                    thread.key.isDaemon,
                    thread.key.isInterrupted,
                    // only mediation threads carry their stack traces
                    if (thread.key.name.startsWith("unity-mediation-thread")) {
                        thread.value.map { it.toString() }
                    } else {
                        emptyList()
                    }
                )
            )
        }

        // The output has the shape
        // {"threadList":[{"threadName","priority","state","isAlive","isDemon","interrupted","trace":[...]}]},
        // one entry per ThreadTrace in list order.
        val ob = JSONObject()

        val threadDetails = JSONArray()

        traceList.forEach {
            val threadDetailEntry = JSONObject()
            threadDetailEntry.put("threadName", it.threadName)
            threadDetailEntry.put("priority", it.priority)
            threadDetailEntry.put("state", it.state)
            threadDetailEntry.put("isAlive", it.isAlive)
            threadDetailEntry.put("isDemon", it.isDemon)
            threadDetailEntry.put("interrupted", it.interrupted)

            val traceDetails = JSONArray()
            // Each frame is added as its toString form, so a thread with no kept frames gets an
            // empty "trace" array.
            it.trace.forEach { line ->
                traceDetails.put(line)
            }
            threadDetailEntry.put("trace", traceDetails)

            threadDetails.put(threadDetailEntry)
        }

        ob.put("threadList", threadDetails)

        return ob.toString()
    }

    /**
     * A null or empty stringTags adds no tags, and the other fields are filled the same way in
     * both cases.
     */
    fun sendEvent(eventType: EventType, stringTags: Map<String, String>?) {
        val eventBuilder = DiagnosticEvents.DiagnosticsEvent.newBuilder()
        eventBuilder.setPlatform(platform)
        eventBuilder.setSdkVersion(deviceInfoService.sdkVersion)
        eventBuilder.setDeviceInfo(deviceInfoService.toDeviceInfoModel().toProto())
        eventBuilder.setMadeWithUnity(deviceInfoService.unityPlayerPresent)
        // When the game id is null, the literal "N/A" is sent as the app id.
        eventBuilder.setAppId(gameInfoService.getGameId() ?: "N/A")
        eventBuilder.setEventType(eventType)
        eventBuilder.setTimestamp(com.iab.omid.library.vungle.d.b.currentTimestamp())
        eventBuilder.setConfigurationResponseInstanceId("00000000-0000-0000-0000-000000000000")
        eventBuilder.setId(UUID.randomUUID().toString())
        eventBuilder.setSessionId(sessionManager.sessionId)

        if (stringTags != null && stringTags.isNotEmpty()) {
            eventBuilder.putAllStringTags(stringTags)
        }

        // The installation id is set only when the holder currently has a value; otherwise the
        // field stays unset in the event.
        gameInfoService.installationId.get()?.let {
            eventBuilder.setInstallationId(it)
        }

        // Building and sending are wrapped so that any exception is logged here and never reaches
        // the caller. Network failures arrive later through AnrSendCallback.onError.
        try {
            val event = eventBuilder.build()
            // If no diagnostics endpoint is configured, the URL collapses to just
            // "/api/v2/diagnostic", because the null host is replaced by an empty string.
            httpClient.sendEvent(
                event.toByteArray(),
                "${hostUrlManager.getEndpoint(HostUrlManager.Endpoint.DIAGNOSTICS) ?: ""}/api/v2/diagnostic",
                AnrSendCallback()
            )
        } catch (e: Exception) {
            MediationLogger.logError("Exception while sending ANR event: ", e)
        }
    }

    class AnrSendCallback : TrackingCallbacks.ResponseCallback {
        override fun onError(e: Exception) {
            MediationLogger.logDebug("Exception while sending ANR event: ${e.message}")
        }

        /**
         * OkHttp holds the connection until a Response is closed, so every successful reply has to
         * be closed here.
         */
        override fun onResponse(response: Response) {
            MediationLogger.logDebug("Unity Mediation ANR event sent.")

            //must close
            response.close()
        }
    }
}
