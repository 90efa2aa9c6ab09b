// Stands in for Fast Android Networking's ANImageLoader (an obfuscated name the app calls); the app
// loads its images with Glide, so the loader holds nothing.
package com.androidnetworking.internal;

public class b {
    private static b instance;

    /** The library's initialize/getInstance. */
    public static synchronized b b() {
        if (instance == null) {
            instance = new b();
        }
        return instance;
    }
}
