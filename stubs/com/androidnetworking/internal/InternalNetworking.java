// Stands in for Fast Android Networking's InternalNetworking: the OkHttp client that requests go
// through.
package com.androidnetworking.internal;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class InternalNetworking {
    static OkHttpClient client = new OkHttpClient();

    /** Sets the client that requests go through, as the library's setClient does; setClientWithCache builds on it. */
    public static void setClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** The library's setClientWithCache: the client with a disk cache in the app's cache folder. */
    public static void setClientWithCache(Context context) {
        client = client.newBuilder()
                .cache(new Cache(new File(context.getCacheDir(), "cache_an"), 10 * 1024 * 1024))
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }
}
