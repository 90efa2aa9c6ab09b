package com.unity3d.mediation.retrymanager

import com.unity3d.mediation.tracking.TrackingCallbacks.ResponseCallback

/**
 * Runs a request again when it fails, up to [maxRetries] more times.
 */
interface RetryManager {
    /**
     * Counts tries after the first, so with 2 a request is tried at most three times.
     */
    var maxRetries: Int

    /**
     * tag names the request; AdapterEventTrackerImpl passes the event name.
     */
    fun execute(
        request: (ResponseCallback) -> Unit,
        tag: String,
        callback: ResponseCallback,
        callbackFiringBehavior: CallbackFiringBehavior,
    )

    /**
     * Whether the callback hears of every failed attempt or only of the final outcome.
     */
    enum class CallbackFiringBehavior { ON_COMPLETION, PER_ATTEMPT }
}
