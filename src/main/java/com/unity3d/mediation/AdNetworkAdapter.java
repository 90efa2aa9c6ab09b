package com.unity3d.mediation;

import androidx.annotation.NonNull;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdapterSettings;
import com.unity3d.mediation.mediationadapter.MediationInitCallback;

import java.util.Map;

/**
 * Adapter for a single ad network SDK.
 */
public interface AdNetworkAdapter {
    /**
     * @return the ad network this adapter belongs to.
     */
    @NonNull
    Enums.AdNetworkName getAdNetworkName();

    /**
     * @return parameters used to initialize the ad network.
     */
    @NonNull
    Map<String, String> getInitParameters();

    /**
     * Initializes the adapter.
     *
     * @param adapterSettings settings for the adapter.
     * @param callback        listener for the adapter initialization.
     * @param loadTimeout     timeout in milliseconds.
     */
    void initialize(@NonNull AdapterSettings adapterSettings,
                    @NonNull MediationInitCallback callback,
                    long loadTimeout);

    /**
     * Returns the handle for this adapter. The result is never null, so callers do not need to
     * check for null.
     */
    @NonNull
    AdapterHandle getAdapter();
}
