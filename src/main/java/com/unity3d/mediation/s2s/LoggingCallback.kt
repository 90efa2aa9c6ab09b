/*
 * Logs only whether an s2s callback event was sent, at debug level, with no retry or error detail.
 */
package com.unity3d.mediation.s2s

import com.unity3d.mediation.logger.MediationLogger
import com.unity3d.mediation.tracking.TrackingCallbacks.ResponseCallback
import okhttp3.Response

class LoggingCallback :
    ResponseCallback {
    override fun onError(e: Exception) {
        MediationLogger.logDebug("${"Failed to send an s2s callback event"}")
    }

    override fun onResponse(response: Response) {
        MediationLogger.logDebug("${"Successfully sent s2s callback event"}")
        // Closing releases the response body and its connection.
        response.close()
    }
}
