// Stands in for coolerfall HttpDownloadManager's Logger (an obfuscated name the app calls).
package com.coolerfall.download;

public interface o {
    void log(String message);
}
