// Stands in for coolerfall HttpDownloadManager's DownloadRequestQueue, with the fields the app
// reaches into.
package com.coolerfall.download;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequestQueue {
    /** The requests added and not yet finished. */
    public final Set<DownloadRequest> currentRequests = new HashSet<>();
    /** The requests waiting for a dispatcher. */
    public PriorityBlockingQueue<DownloadRequest> downloadQueue = new PriorityBlockingQueue<>();
    /** The dispatchers. */
    public DownloadDispatcher[] dispatchers;
    /** The id sequence. */
    public final AtomicInteger sequenceGenerator = new AtomicInteger();
    private final Logger logger;

    DownloadRequestQueue(int threadPoolSize, Logger logger) {
        this.dispatchers = new DownloadDispatcher[threadPoolSize];
        this.logger = logger;
    }

    void start() {
        Handler delivery = new Handler(Looper.getMainLooper());
        for (int i = 0; i < dispatchers.length; i++) {
            dispatchers[i] = new DownloadDispatcher(downloadQueue, delivery, logger);
            dispatchers[i].start();
        }
    }

    /** Stops the dispatchers. */
    public void stop() {
        for (DownloadDispatcher dispatcher : dispatchers) {
            if (dispatcher != null) {
                dispatcher.quit();
            }
        }
    }

    /** The state of the request with this id. */
    public DownloadState query(int downloadId) {
        synchronized (currentRequests) {
            for (DownloadRequest request : currentRequests) {
                if (request.downloadId == downloadId) {
                    return request.state;
                }
            }
        }
        return DownloadState.INVALID;
    }

    /** The state of the request for this address. */
    public DownloadState query(Uri uri) {
        synchronized (currentRequests) {
            for (DownloadRequest request : currentRequests) {
                if (request.uri.equals(uri)) {
                    return request.state;
                }
            }
        }
        return DownloadState.INVALID;
    }

    void finish(DownloadRequest request) {
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
    }
}
