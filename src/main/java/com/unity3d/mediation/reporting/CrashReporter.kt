/*
 * Reports uncaught errors as execution-crash diagnostic events. reportError turns a Throwable into
 * a message string and a newline-joined stack trace. It substitutes "N/A" for either one when it
 * is empty and hands both to sendCrashReport. sendCrashReport fills a DiagnosticsEvent with
 * device, game and session data plus those two string tags, then posts it to the diagnostics
 * endpoint. Every failure in either step is logged instead of rethrown.
 */
package com.unity3d.mediation.reporting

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

/**
 * Constructs and sends a crash report to Mediation.
 */
internal open class CrashReporter(
    val hostUrlManager: HostUrlManager,
    val gameInfoService: GameInfo,
    val httpClient: TrackingCallbacks,
    val sessionManager: SessionManager,
    val deviceInfoService: DeviceInfo
) : ErrorReporter {
    val platform = Platform.PLATFORM_ANDROID
    val eventType = EventType.EVENT_TYPE_EXECUTION_CRASH

    /**
     * Example: a throwable with a null message and frames a and b becomes msg "N/A" and trace
     * "a\nb\n". Only the throwable's own frames are read, not those of its cause.
     */
    override fun reportError(throwable: Throwable) {
        try {
            // A null message becomes "" first, and the empty check below then turns it into "N/A".
            val crashMsg = throwable.message ?: ""
            val builder = StringBuilder()
            for (trace in throwable.stackTrace) {
                builder.append(trace.toString() + "\n")
            }
            val crashStacktrace = builder.toString()
            sendCrashReport(
                if (crashMsg.isEmpty()) "N/A" else crashMsg,
                if (crashStacktrace.isEmpty()) "N/A" else crashStacktrace
            )
        } catch (e: Exception) {
            MediationLogger.logError("Exception while sending Unity Mediation crash report: ", e)
        }
    }

    /**
     * Sends the crash report to the diagnostics endpoint.
     */
    fun sendCrashReport(crashMsg: String, crashStackTrace: String) {
        val eventBuilder = DiagnosticEvents.DiagnosticsEvent.newBuilder()
        eventBuilder.setPlatform(platform)
        eventBuilder.setSdkVersion(deviceInfoService.sdkVersion)
        eventBuilder.setDeviceInfo(deviceInfoService.toDeviceInfoModel().toProto())
        eventBuilder.setMadeWithUnity(deviceInfoService.unityPlayerPresent)
        eventBuilder.setAppId(gameInfoService.getGameId() ?: "00000000-0000-0000-0000-000000000000")
        eventBuilder.setEventType(eventType)
        eventBuilder.setTimestamp(com.iab.omid.library.vungle.d.b.currentTimestamp())
        eventBuilder.setConfigurationResponseInstanceId("00000000-0000-0000-0000-000000000000")
        eventBuilder.setId(UUID.randomUUID().toString())
        eventBuilder.setSessionId(sessionManager.sessionId)
        // Both crash details travel only as these two string tags, and their keys are what
        // identify them in the event.
        eventBuilder.putStringTags("THROWABLE_MSG", crashMsg)
        eventBuilder.putStringTags("THROWABLE_STACK_TRACE", crashStackTrace)

        // The installation id is added only when the holder has a value.
        gameInfoService.installationId.get()?.let {
            eventBuilder.setInstallationId(it)
        }

        // Exceptions from building or sending are logged here; an HTTP failure comes back later
        // through CrashSendCallback.onError.
        try {
            val event = eventBuilder.build()

            // As in AnrReporter, a missing diagnostics host leaves only the path as the URL.
            httpClient.sendEvent(
                event.toByteArray(),
                "${hostUrlManager.getEndpoint(HostUrlManager.Endpoint.DIAGNOSTICS) ?: ""}/api/v2/diagnostic",
                CrashSendCallback()
            )
        } catch (e: Exception) {
            MediationLogger.logError(
                "Exception while sending Unity Mediation crash report: ",
                e
            )
        }
    }

    class CrashSendCallback : TrackingCallbacks.ResponseCallback {
        /**
         * Only a fixed message is logged, and the exception details are dropped.
         */
        override fun onError(e: Exception) {
            MediationLogger.logDebug("Failed to send Unity mediation crash report")
        }

        /**
         * The response is closed to release OkHttp's connection.
         */
        override fun onResponse(response: Response) {
            MediationLogger.logDebug("Unity Mediation crash report sent.")

            //must close
            response.close()
        }
    }
}
