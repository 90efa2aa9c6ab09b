// Stands in for coolerfall HttpDownloadManager's DownloadManager and its Builder, with the fields the
// app sets and reads.
package com.coolerfall.download;

import android.content.Context;

public class DownloadManager {
    /** The application context. */
    public final Context context;
    /** The downloader each request copies. */
    public final Downloader downloader;
    /** The request queue. */
    public DownloadRequestQueue downloadRequestQueue;

    public DownloadManager(Builder builder) {
        this.context = builder.context.getApplicationContext();
        this.downloader = builder.downloader;
        this.downloadRequestQueue = new DownloadRequestQueue(builder.threadPoolSize, builder.logger);
        this.downloadRequestQueue.start();
    }

    public static class Builder {
        public Context context;
        /** The downloader. */
        public Downloader downloader;
        /** The number of dispatcher threads. */
        public int threadPoolSize;
        /** The logger. */
        public Logger logger;
    }
}
