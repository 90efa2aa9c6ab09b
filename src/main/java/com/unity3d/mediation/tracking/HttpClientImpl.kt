/*
 * Posts protobuf bytes through one shared OkHttp client. sendDiagnostic blocks, applies a per-call
 * timeout and returns the Response. sendEvent enqueues the call and reports through a
 * ResponseCallback wrapped in a CallbackAdapter.
 */
package com.unity3d.mediation.tracking

import com.unity3d.mediation.logger.MediationLogger
import com.unity3d.mediation.tracking.TrackingCallbacks.ResponseCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

open class HttpClientImpl : TrackingCallbacks {
    /**
     * OkHttp itself retries some connection failures, apart from any RetryManager retries.
     */
    private val okHttpClient = OkHttpClient.Builder().apply { retryOnConnectionFailure(true) }.build()

    @Throws(IOException::class)
    override fun sendDiagnostic(
        data: ByteArray,
        diagnosticsUrl: String?,
        requestTimeOutMs: Long,
    ): Response? {
        // A missing URL logs an error and returns null instead of throwing.
        if (diagnosticsUrl.isNullOrEmpty()) {
            MediationLogger.logError("Diagnostic url is null or missing for sending request.", null)
            return null
        }

        val body: RequestBody = data.toRequestBody(PROTOBUF_MEDIA_TYPE.toMediaType())
        val request: Request =
            Request.Builder()
                .url(diagnosticsUrl)
                .post(body)
                .build()

        // newBuilder shares the base client's connection pool and dispatcher, so only this call
        // gets the callTimeout limit.
        val client = okHttpClient.newBuilder().callTimeout(requestTimeOutMs, TimeUnit.MILLISECONDS).build()
        // Blocks the calling thread; the caller owns the returned Response and must close it.
        return client.newCall(request).execute()
    }

    override fun sendEvent(
        data: ByteArray,
        eventUrl: String,
        responseCallback: ResponseCallback,
    ) {
        // This error reaches the callback synchronously on the caller's thread, before sendEvent
        // returns, unlike network outcomes.
        if (eventUrl.isNullOrEmpty() || eventUrl == "") {
            MediationLogger.logWarning("Url is missing in HttpClient.")
            responseCallback.onError(IllegalArgumentException("Url is missing in HttpClient."))
            return
        }

        val body: RequestBody = data.toRequestBody(PROTOBUF_MEDIA_TYPE.toMediaType())

        // Request.Builder.url throws IllegalArgumentException for a string that is not an http or
        // https URL, such as "/api/v1/s2s", and that is reported like a missing URL.
        try {
            val request: Request =
                Request.Builder()
                    .url(eventUrl)
                    .post(body)
                    .build()
            val call: Call = okHttpClient.newCall(request)
            val adapter: Callback =
                CallbackAdapter(
                    responseCallback,
                )
            call.enqueue(adapter)
        } catch (e: IllegalArgumentException) {
            responseCallback.onError(e)
            MediationLogger.logInfo("Url is invalid for sending event. $e")
        }
    }

    companion object {
        private const val PROTOBUF_MEDIA_TYPE = "application/protobuf; charset=utf-8"
    }
}
