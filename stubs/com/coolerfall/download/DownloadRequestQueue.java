// Stands in for coolerfall HttpDownloadManager's DownloadRequestQueue (an obfuscated name the app
// calls, with the fields it reaches into).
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
    public final Set<DownloadRequest> a = new HashSet<>();
    /** The requests waiting for a dispatcher. */
    public PriorityBlockingQueue<DownloadRequest> b = new PriorityBlockingQueue<>();
    /** The dispatchers. */
    public DownloadDispatcher[] c;
    /** The id sequence. */
    public final AtomicInteger e = new AtomicInteger();
    private final Logger logger;

    DownloadRequestQueue(int threadPoolSize, Logger logger) {
        this.c = new DownloadDispatcher[threadPoolSize];
        this.logger = logger;
    }

    void start() {
        Handler delivery = new Handler(Looper.getMainLooper());
        for (int i = 0; i < c.length; i++) {
            c[i] = new DownloadDispatcher(b, delivery, logger);
            c[i].start();
        }
    }

    /** Stops the dispatchers. */
    public void c() {
        for (DownloadDispatcher dispatcher : c) {
            if (dispatcher != null) {
                dispatcher.quit();
            }
        }
    }

    /** The state of the request with this id. */
    public DownloadState a(int downloadId) {
        synchronized (a) {
            for (DownloadRequest request : a) {
                if (request.a_4 == downloadId) {
                    return request.state;
                }
            }
        }
        return DownloadState.INVALID;
    }

    /** The state of the request for this address. */
    public DownloadState b(Uri uri) {
        synchronized (a) {
            for (DownloadRequest request : a) {
                if (request.f.equals(uri)) {
                    return request.state;
                }
            }
        }
        return DownloadState.INVALID;
    }

    void finish(DownloadRequest request) {
        synchronized (a) {
            a.remove(request);
        }
    }
}
