// Stands in for coolerfall HttpDownloadManager's DownloadState (an obfuscated name the app calls).
package com.coolerfall.download;

public enum m {
    INVALID,
    PENDING,
    RUNNING
}
