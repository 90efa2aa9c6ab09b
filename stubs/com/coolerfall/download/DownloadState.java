// Stands in for coolerfall HttpDownloadManager's DownloadState (an obfuscated name the app calls).
package com.coolerfall.download;

public enum DownloadState {
    INVALID,
    PENDING,
    RUNNING
}
