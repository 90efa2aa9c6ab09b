package com.unity3d.mediation.utilities;

import android.content.Context;

/**
 * Abstract interface to interact with advertising identifier.
 */
public interface ActivityLifecycleHelper {

    /**
     * Load advertising ID from Google service.
     * This method blocks until the service is connected, so it must be called from a background thread.
     *
     * @param context      That is calling this method.
     */
    void loadAdvertisingId(Context context);

    /**
     * @return current loaded advertising ID.
     * Where returned value can be null, because hasn't been loaded yet or the advertising ID couldn't be loaded from source.
     */
    String getAdvertisingId();
}
