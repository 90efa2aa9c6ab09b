package com.unity3d.mediation.waterfallservice;

import java.util.Map;

/**
 * Loads one line item's ad; the callback gets the ad or the failure.
 */
public interface Waterfall<T> {
    /**
     * extras passes string key-value pairs to the load; the callback gets the outcome.
     */
    void load(LoadCallback<T> callback, Map<String, String> extras);
}
