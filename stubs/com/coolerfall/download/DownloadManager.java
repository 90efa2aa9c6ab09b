// Stands in for coolerfall HttpDownloadManager's DownloadManager and its Builder (obfuscated names
// the app calls, with the fields it sets and reads).
package com.coolerfall.download;

import android.content.Context;

public class DownloadManager {
    /** The application context. */
    public final Context a_4;
    /** The downloader each request copies. */
    public final Downloader b;
    /** The request queue. */
    public DownloadRequestQueue e;

    public DownloadManager(Builder builder) {
        this.a_4 = builder.a.getApplicationContext();
        this.b = builder.b;
        this.e = new DownloadRequestQueue(builder.c, builder.d);
        this.e.start();
    }

    public static class Builder {
        public Context a;
        /** The downloader. */
        public Downloader b;
        /** The number of dispatcher threads. */
        public int c;
        /** The logger. */
        public Logger d;
    }
}
