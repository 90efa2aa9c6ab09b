// Stands in for coolerfall HttpDownloadManager's Logger.
package com.coolerfall.download;

public interface Logger {
    void log(String message);
}
