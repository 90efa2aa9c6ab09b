// Stands in for coolerfall HttpDownloadManager's DownloadCallback (an obfuscated name the app calls).
package com.coolerfall.download;

/** Download events, delivered on the main thread. */
public class DownloadCallback {
    /** Started; totalBytes is -1 when the server does not say. */
    public void d(int downloadId, long totalBytes) {
    }

    /** A failed attempt is retried. */
    public void c(int downloadId) {
    }

    public void b(int downloadId, long bytesWritten, long totalBytes) {
    }

    public void e(int downloadId, String filePath) {
    }

    public void a(int downloadId, int statusCode, String errMsg) {
    }
}
