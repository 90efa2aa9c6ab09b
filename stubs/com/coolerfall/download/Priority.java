// Stands in for coolerfall HttpDownloadManager's Priority (an obfuscated name the app calls).
package com.coolerfall.download;

public enum Priority {
    NORMAL
}
