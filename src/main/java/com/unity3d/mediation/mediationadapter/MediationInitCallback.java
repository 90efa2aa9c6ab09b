package com.unity3d.mediation.mediationadapter;

import com.unity3d.mediation.mediationadapter.errors.AdapterError;

/**
 * The result of initializing a network.
 */
public interface MediationInitCallback {
    void onInitialized();

    /**
     * Receives the adapter's error and message in place of onInitialized.
     */
    void onInitializationFailed(AdapterError error, String message);
}
