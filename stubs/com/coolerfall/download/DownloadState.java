// Stands in for coolerfall HttpDownloadManager's DownloadState.
package com.coolerfall.download;

public enum DownloadState {
    INVALID,
    PENDING,
    RUNNING
}
