// Stands in for coolerfall HttpDownloadManager's Logger (an obfuscated name the app calls).
package com.coolerfall.download;

public interface Logger {
    void log(String message);
}
