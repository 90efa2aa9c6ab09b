// Stands in for Fast Android Networking's ANImageLoader; the app loads its images with Glide, so the
// loader holds nothing.
package com.androidnetworking.internal;

public class ANImageLoader {
    private static ANImageLoader instance;

    public static synchronized ANImageLoader getInstance() {
        if (instance == null) {
            instance = new ANImageLoader();
        }
        return instance;
    }
}
