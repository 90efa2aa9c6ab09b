// Stands in for coolerfall HttpDownloadManager's DownloadCallback.
package com.coolerfall.download;

/** Download events, delivered on the main thread. */
public class DownloadCallback {
    /** Started; totalBytes is -1 when the server does not say. */
    public void onStart(int downloadId, long totalBytes) {
    }

    /** A failed attempt is retried. */
    public void onRetry(int downloadId) {
    }

    public void onProgress(int downloadId, long bytesWritten, long totalBytes) {
    }

    public void onSuccess(int downloadId, String filePath) {
    }

    public void onFailure(int downloadId, int statusCode, String errMsg) {
    }
}
