package com.unity3d.mediation.ad;

import com.unity3d.mediation.errors.LoadError;

import org.jetbrains.annotations.Nullable;

/**
 * Receives the outcome of one ad load request, either onLoaded or onLoadFailed with an error and
 * reason that may both be null.
 */
public interface AdLoadCallback {

    /**
     * Called when the loading of the resource has completed successfully.
     */
    void onLoaded();
    /**
     * Called when there has been a call to the API to load an ad and there was a failure to load an
     * ad because of the given error.
     *
     * @param error     Error that describes the source of failure to load an ad.
     * @param reason    String that describes the source of failure to load an ad.
     */
    void onLoadFailed(@Nullable LoadError error, @Nullable String reason);
}
