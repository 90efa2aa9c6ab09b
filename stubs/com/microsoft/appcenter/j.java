// Stands in for App Center's AppCenter (an obfuscated name the app calls): accepts the start.
package com.microsoft.appcenter;

import android.app.Application;

public class j {
    private static j instance;

    /** The library's getInstance. */
    public static synchronized j c() {
        if (instance == null) {
            instance = new j();
        }
        return instance;
    }

    /** The library's configureAndStartServices. */
    public void a(Application application, String appSecret, boolean startFromApp, Class<?>[] services) {
    }
}
