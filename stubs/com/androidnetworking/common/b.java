// Stands in for Fast Android Networking's ANRequest and its GetRequestBuilder (obfuscated names
// the app calls, with the fields it sets).
package com.androidnetworking.common;

import com.androidnetworking.interfaces.f;

import okhttp3.CacheControl;

/** A GET request; the type parameter is the library's own, kept for the callers' diamond. */
public class b<T> {
    public final String url;
    public final CacheControl cacheControl;
    /** The response type. */
    public h g_3;
    /** The listener that gets the JSON object. */
    public f A;

    public b(g<?> builder) {
        this.url = builder.url;
        this.cacheControl = builder.l;
    }

    public static class g<T> {
        public final String url;
        /** The priority. */
        public com.androidnetworking.common.g a;
        /** The cache control. */
        public CacheControl l;

        public g(String url) {
            this.url = url;
        }
    }
}
