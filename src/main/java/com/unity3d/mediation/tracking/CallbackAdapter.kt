/*
 * Passes OkHttp's asynchronous results to a ResponseCallback on OkHttp's callback thread: every
 * HTTP response, whatever its status, goes to onResponse, and transport IOExceptions go to
 * onError.
 */
package com.unity3d.mediation.tracking

import com.unity3d.mediation.tracking.TrackingCallbacks.ResponseCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

open class CallbackAdapter(
    private val callback: ResponseCallback,
) : Callback {
    override fun onResponse(
        call: Call,
        response: Response,
    ) {
        callback.onResponse(response)
    }

    override fun onFailure(
        call: Call,
        e: IOException,
    ) {
        callback.onError(e)
    }
}
