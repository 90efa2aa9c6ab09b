// Stands in for coolerfall HttpDownloadManager's DownloadRequest and its Builder (obfuscated names
// the app calls, with the fields it sets and reads).
package com.coolerfall.download;

import android.content.Context;
import android.net.Uri;

public class DownloadRequest implements Comparable<DownloadRequest> {
    /** The download id. */
    public int a_4;
    /** The context. */
    public Context d;
    /** The address. */
    public final Uri f;
    /** The queue it was added to. */
    public DownloadRequestQueue k_2;
    /** Canceled. */
    public volatile boolean n;
    /** The downloader. */
    public Downloader o;
    final int retryTime;
    final long retryInterval;
    final String destinationDirectory;
    final Priority priority;
    final long progressInterval;
    final DownloadCallback downloadCallback;
    volatile DownloadState state = DownloadState.PENDING;

    /** The second argument stands for the library's private-access marker: nothing is passed. */
    public DownloadRequest(Builder builder, Void marker) {
        this.f = builder.a_4;
        this.retryTime = builder.b;
        this.retryInterval = builder.c;
        this.destinationDirectory = builder.d;
        this.priority = builder.e;
        this.progressInterval = builder.f;
        this.downloadCallback = builder.h;
    }

    @Override
    public int compareTo(DownloadRequest other) {
        return priority == other.priority ? a_4 - other.a_4 : other.priority.ordinal() - priority.ordinal();
    }

    public static class Builder {
        /** The address. */
        public Uri a_4;
        /** Retries after a failed attempt. */
        public int b;
        /** Milliseconds between attempts. */
        public long c;
        /** The folder the file goes to. */
        public String d;
        /** The priority. */
        public Priority e;
        /** Milliseconds between progress reports. */
        public long f;
        /** Allowed network types. */
        public int g;
        /** The callback. */
        public DownloadCallback h;
    }
}
