// Stands in for coolerfall HttpDownloadManager's DownloadRequest and its Builder, with the fields the
// app sets and reads.
package com.coolerfall.download;

import android.content.Context;
import android.net.Uri;

public class DownloadRequest implements Comparable<DownloadRequest> {
    /** The download id. */
    public int downloadId;
    /** The context. */
    public Context context;
    /** The address. */
    public final Uri uri;
    /** The queue it was added to. */
    public DownloadRequestQueue downloadRequestQueue;
    /** Canceled. */
    public volatile boolean canceled;
    /** The downloader. */
    public Downloader downloader;
    final int retryTime;
    final long retryInterval;
    final String destinationDirectory;
    final Priority priority;
    final long progressInterval;
    final DownloadCallback downloadCallback;
    volatile DownloadState state = DownloadState.PENDING;

    /** The second argument stands for the library's private-access marker: nothing is passed. */
    public DownloadRequest(Builder builder, Void marker) {
        this.uri = builder.uri;
        this.retryTime = builder.retryTime;
        this.retryInterval = builder.retryInterval;
        this.destinationDirectory = builder.destinationDirectory;
        this.priority = builder.priority;
        this.progressInterval = builder.progressInterval;
        this.downloadCallback = builder.downloadCallback;
    }

    @Override
    public int compareTo(DownloadRequest other) {
        return priority == other.priority ? downloadId - other.downloadId : other.priority.ordinal() - priority.ordinal();
    }

    public static class Builder {
        /** The address. */
        public Uri uri;
        /** Retries after a failed attempt. */
        public int retryTime;
        /** Milliseconds between attempts. */
        public long retryInterval;
        /** The folder the file goes to. */
        public String destinationDirectory;
        /** The priority. */
        public Priority priority;
        /** Milliseconds between progress reports. */
        public long progressInterval;
        /** Allowed network types. */
        public int allowedNetworkTypes;
        /** The callback. */
        public DownloadCallback downloadCallback;
    }
}
