// Stands in for coolerfall HttpDownloadManager's DownloadManager and its Builder (obfuscated names
// the app calls, with the fields it sets and reads).
package com.coolerfall.download;

import android.content.Context;

public class j {
    /** The application context. */
    public final Context a_4;
    /** The downloader each request copies. */
    public final n b;
    /** The request queue. */
    public l e;

    public j(a builder) {
        this.a_4 = builder.a.getApplicationContext();
        this.b = builder.b;
        this.e = new l(builder.c, builder.d);
        this.e.start();
    }

    public static class a {
        public Context a;
        /** The downloader. */
        public n b;
        /** The number of dispatcher threads. */
        public int c;
        /** The logger. */
        public o d;
    }
}
