// Stands in for Fast Android Networking's ANRequest and its GetRequestBuilder, with the fields the app
// sets.
package com.androidnetworking.common;

import com.androidnetworking.interfaces.JSONObjectRequestListener;

import okhttp3.CacheControl;

/** A GET request; the type parameter is the library's own, kept for the callers' diamond. */
public class ANRequest<T> {
    public final String url;
    public final CacheControl cacheControl;
    public ResponseType responseType;
    public JSONObjectRequestListener jsonObjectRequestListener;

    /**
     * Unlike the library's request, this one drops the priority.
     */
    public ANRequest(GetRequestBuilder<?> builder) {
        this.url = builder.url;
        this.cacheControl = builder.cacheControl;
    }

    public static class GetRequestBuilder<T> {
        public final String url;
        public Priority priority;
        public CacheControl cacheControl;

        public GetRequestBuilder(String url) {
            this.url = url;
        }
    }
}
