package com.unity3d.mediation.retrymanager

import com.unity3d.mediation.logger.MediationLogger
import com.unity3d.mediation.retrymanager.RetryManager.CallbackFiringBehavior
import com.unity3d.mediation.tracking.TrackingCallbacks.ResponseCallback
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

/**
 * Class responsible for retrying http requests on failure
 */
internal class DefaultRetryManager : RetryManager {
    override var maxRetries = 5
    private val maxDelayMillis = DEFAULT_MAX_DELAY_MILLIS
    private val loggingEnabled: Boolean = true

    /**
     * The first try runs immediately as attempt 0 on the caller's thread; only retries are
     * delayed.
     */
    override fun execute(
        request: (ResponseCallback) -> Unit,
        tag: String,
        callback: ResponseCallback,
        callbackFiringBehavior: CallbackFiringBehavior,
    ) {
        request(RetryCallback(this, request, tag, callback, callbackFiringBehavior, 0))
    }

    fun scheduleRetry(
        request: (ResponseCallback) -> Unit,
        tag: String,
        callback: ResponseCallback,
        callbackFiringBehavior: CallbackFiringBehavior,
        attempt: Int,
        errorMessage: String,
    ) {
        // Attempts are counted from 0, so with maxRetries 5 the request runs six times before
        // giving up with an IOException.
        if (attempt > maxRetries) {
            log("Request failed - attempt[${maxRetries + 1}] tag[$tag] error[$errorMessage]")
            if (callbackFiringBehavior == CallbackFiringBehavior.ON_COMPLETION) {
                callback.onError(IOException("Request failed after ${maxRetries + 1} attempts: $tag"))
            }
            return
        }
        // Exponential backoff (2^attempt seconds), capped at maxDelayMillis
        val delayMillis = min(TimeUnit.SECONDS.toMillis(2.0.pow(attempt).toLong()), maxDelayMillis)
        // Delay is 2^attempt seconds capped at 30 s: attempt 1 waits 2000 ms, 4 waits 16000 ms, 5
        // waits 30000 ms.
        log("Request failed - attempt[$attempt] tag[$tag] error[$errorMessage] retryingIn[$delayMillis millis]")
        // Each retry gets a fresh single-thread scheduler, shut down at once: the retry it holds
        // still runs, then its thread ends.
        val scheduler = Executors.newSingleThreadScheduledExecutor()
        scheduler.schedule(
            {
                request(RetryCallback(this, request, tag, callback, callbackFiringBehavior, attempt))
            },
            delayMillis,
            TimeUnit.MILLISECONDS,
        )
        scheduler.shutdown()
    }

    private fun log(message: String) {
        if (loggingEnabled) {
            MediationLogger.logWarning("$TAG: $message")
        }
    }

    companion object {
        /**
         * simpleName is nullable, so TAG may print as "null" in log lines.
         */
        private val TAG: String? = DefaultRetryManager::class.simpleName
        private val DEFAULT_MAX_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(30L)
    }
}
