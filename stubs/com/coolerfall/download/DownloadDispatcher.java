// Stands in for coolerfall HttpDownloadManager's DownloadDispatcher: a thread that takes requests
// from the queue, downloads each into its folder with progress, retries and cancel, and delivers the
// callbacks on the main thread.
package com.coolerfall.download;

import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.BlockingQueue;

public class DownloadDispatcher extends Thread {
    private final BlockingQueue<DownloadRequest> queue;
    private final Handler delivery;
    private final Logger logger;
    private volatile boolean quit;

    DownloadDispatcher(BlockingQueue<DownloadRequest> queue, Handler delivery, Logger logger) {
        this.queue = queue;
        this.delivery = delivery;
        this.logger = logger;
    }

    void quit() {
        quit = true;
        interrupt();
    }

    @Override
    public void run() {
        while (!quit) {
            DownloadRequest request;
            try {
                request = queue.take();
            } catch (InterruptedException exception) {
                continue;
            }
            download(request);
            request.downloadRequestQueue.finish(request);
        }
    }

    private void download(DownloadRequest request) {
        int id = request.downloadId;
        request.state = DownloadState.RUNNING;
        File directory = resolve(request.destinationDirectory);
        File file = new File(directory, request.uri.getLastPathSegment());
        File temporary = new File(file.getPath() + ".tmp");
        int retriesLeft = request.retryTime;
        int statusCode = -1;
        String message = null;
        while (!request.canceled) {
            try {
                if (!directory.isDirectory() && !directory.mkdirs()) {
                    throw new IOException("cannot create " + directory);
                }
                long breakpoint = temporary.length();
                statusCode = request.downloader.start(request.uri, breakpoint);
                if (statusCode != 200 && statusCode != 206) {
                    throw new IOException("HTTP " + statusCode);
                }
                if (statusCode == 200) {
                    breakpoint = 0;
                }
                long contentLength = request.downloader.contentLength();
                long totalBytes = contentLength < 0 ? -1 : breakpoint + contentLength;
                delivery.post(() -> request.downloadCallback.onStart(id, totalBytes));
                if (!transfer(request, temporary, breakpoint, totalBytes)) {
                    break;
                }
                if (!temporary.renameTo(file)) {
                    throw new IOException("cannot rename " + temporary);
                }
                delivery.post(() -> request.downloadCallback.onSuccess(id, file.getPath()));
                return;
            } catch (IOException exception) {
                message = exception.getMessage();
                logger.log("download " + id + " failed: " + message);
            } finally {
                request.downloader.close();
            }
            if (request.canceled || retriesLeft-- <= 0) {
                break;
            }
            delivery.post(() -> request.downloadCallback.onRetry(id));
            try {
                Thread.sleep(request.retryInterval);
            } catch (InterruptedException exception) {
                break;
            }
        }
        int failedStatus = statusCode;
        String failedMessage = request.canceled ? "download canceled" : message;
        delivery.post(() -> request.downloadCallback.onFailure(id, failedStatus, failedMessage));
    }

    /** Writes the body into the file from breakpoint on; false when the request was canceled. */
    private boolean transfer(DownloadRequest request, File temporary, long breakpoint, long totalBytes) throws IOException {
        byte[] buffer = new byte[8192];
        long written = breakpoint;
        long nextReport = 0;
        try (InputStream input = request.downloader.byteStream(); RandomAccessFile output = new RandomAccessFile(temporary, "rw")) {
            output.setLength(breakpoint);
            output.seek(breakpoint);
            int count;
            while ((count = input.read(buffer)) != -1) {
                if (request.canceled) {
                    return false;
                }
                output.write(buffer, 0, count);
                written += count;
                long now = SystemClock.uptimeMillis();
                if (now >= nextReport) {
                    nextReport = now + request.progressInterval;
                    long bytesWritten = written;
                    delivery.post(() -> request.downloadCallback.onProgress(request.downloadId, bytesWritten, totalBytes));
                }
            }
        }
        return true;
    }

    /**
     * On a device /sdcard is the shared storage folder, Environment.getExternalStorageDirectory();
     * resolving that name here writes to the same folder there, and to Robolectric's stand-in for
     * it on a host, where /sdcard does not exist.
     */
    private static File resolve(String path) {
        String sdcard = "/sdcard/";
        return path.startsWith(sdcard) ? new File(Environment.getExternalStorageDirectory(), path.substring(sdcard.length())) : new File(path);
    }
}
