package com.unity3d.mediation.tracking;

import okhttp3.i0;

/**
 * Groups callback types used by tracking requests.
 */
public interface TrackingCallbacks {
    /**
     * Exactly one of onResponse with the HTTP response or onError with the exception is expected
     * per request.
     */
    interface ResponseCallback {
        void onResponse(i0 response);
        void onError(Exception e);
    }
}
