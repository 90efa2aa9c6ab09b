// Stands in for coolerfall HttpDownloadManager's Downloader: one HTTP transfer at a time.
package com.coolerfall.download;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface Downloader {
    /** Starts the GET of uri from byte breakpoint on; returns the HTTP status code. */
    int start(Uri uri, long breakpoint) throws IOException;

    /** The body's length, -1 when unknown. */
    long contentLength();

    InputStream byteStream();

    void close();

    /** A fresh downloader of the same kind (the library's copy). */
    Downloader copy();
}
