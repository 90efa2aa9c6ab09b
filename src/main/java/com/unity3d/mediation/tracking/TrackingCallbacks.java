package com.unity3d.mediation.tracking;

import java.io.IOException;

import okhttp3.Response;

/**
 * Groups callback types used by tracking requests.
 */
public interface TrackingCallbacks {
    /**
     * Exactly one of onResponse with the HTTP response or onError with the exception is expected
     * per request.
     */
    interface ResponseCallback {
        void onResponse(Response response);
        void onError(Exception e);
    }

    /**
     * Posts protobuf bytes and tells the callback of the response or the error.
     */
    void sendEvent(byte[] data, String eventUrl, ResponseCallback responseCallback);

    /**
     * Posts protobuf bytes and waits for the response; null when the url is missing.
     */
    Response sendDiagnostic(byte[] data, String diagnosticsUrl, long requestTimeOutMs) throws IOException;
}
