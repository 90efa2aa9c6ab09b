package com.unity3d.mediation.retrymanager

import com.unity3d.mediation.retrymanager.RetryManager.CallbackFiringBehavior
import com.unity3d.mediation.tracking.TrackingCallbacks.ResponseCallback
import okhttp3.Response

/**
 * Callback class that does exponential backoff for failed http requests
 */
internal class RetryCallback(
    private val retryManager: DefaultRetryManager,
    private val request: (ResponseCallback) -> Unit,
    private val tag: String,
    private val callback: ResponseCallback,
    private val callbackFiringBehavior: CallbackFiringBehavior,
    private val attempt: Int,
) : ResponseCallback {
    /**
     * Any transport error schedules the next attempt first; the caller hears each error only under
     * PER_ATTEMPT, otherwise only the final failure from the retry manager.
     */
    override fun onError(e: Exception) {
        retryManager.scheduleRetry(request, tag, callback, callbackFiringBehavior, attempt + 1, e.message ?: "")
        if (callbackFiringBehavior == CallbackFiringBehavior.PER_ATTEMPT) {
            callback.onError(e)
        }
    }

    /**
     * A non-2xx response schedules a retry, yet a successful response is always passed on, and
     * failed ones only under PER_ATTEMPT; a failed one that is not passed on is closed here.
     */
    override fun onResponse(response: Response) {
        if (!response.isSuccessful) {
            retryManager.scheduleRetry(
                request,
                tag,
                callback,
                callbackFiringBehavior,
                attempt + 1,
                "${response.code}${if (response.message.isEmpty()) "" else " - ${response.message}"}",
            )
        }
        if (callbackFiringBehavior == CallbackFiringBehavior.PER_ATTEMPT || response.isSuccessful) {
            callback.onResponse(response)
        } else {
            response.close()
        }
    }
}
