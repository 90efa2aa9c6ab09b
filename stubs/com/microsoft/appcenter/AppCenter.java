// Stands in for App Center's AppCenter: accepts the start.
package com.microsoft.appcenter;

import android.app.Application;

public class AppCenter {
    private static AppCenter instance;

    public static synchronized AppCenter getInstance() {
        if (instance == null) {
            instance = new AppCenter();
        }
        return instance;
    }

    /**
     * The body is empty here, so nothing is configured and none of the named services start. The
     * App Center SDK, by contrast, configures itself with the secret and starts each service in
     * the array.
     */
    public void configureAndStartServices(Application application, String appSecret, boolean startFromApp, Class<?>[] services) {
    }
}
