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

public class l {
    /** The requests added and not yet finished. */
    public final Set<k> a = new HashSet<>();
    /** The requests waiting for a dispatcher. */
    public PriorityBlockingQueue<k> b = new PriorityBlockingQueue<>();
    /** The dispatchers. */
    public h[] c;
    /** The id sequence. */
    public final AtomicInteger e = new AtomicInteger();
    private final o logger;

    l(int threadPoolSize, o logger) {
        this.c = new h[threadPoolSize];
        this.logger = logger;
    }

    void start() {
        Handler delivery = new Handler(Looper.getMainLooper());
        for (int i = 0; i < c.length; i++) {
            c[i] = new h(b, delivery, logger);
            c[i].start();
        }
    }

    /** Stops the dispatchers. */
    public void c() {
        for (h dispatcher : c) {
            if (dispatcher != null) {
                dispatcher.quit();
            }
        }
    }

    /** The state of the request with this id. */
    public m a(int downloadId) {
        synchronized (a) {
            for (k request : a) {
                if (request.a_4 == downloadId) {
                    return request.state;
                }
            }
        }
        return m.INVALID;
    }

    /** The state of the request for this address. */
    public m b(Uri uri) {
        synchronized (a) {
            for (k request : a) {
                if (request.f.equals(uri)) {
                    return request.state;
                }
            }
        }
        return m.INVALID;
    }

    void finish(k request) {
        synchronized (a) {
            a.remove(request);
        }
    }
}
