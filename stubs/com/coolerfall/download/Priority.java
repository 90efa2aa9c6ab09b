// Stands in for coolerfall HttpDownloadManager's Priority.
package com.coolerfall.download;

public enum Priority {
    NORMAL
}
