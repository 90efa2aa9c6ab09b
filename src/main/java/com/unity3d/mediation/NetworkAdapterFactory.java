package com.unity3d.mediation;

import android.content.Context;

/**
 * Supplies what network adapters need to initialize their SDKs.
 */
public interface NetworkAdapterFactory {
    /**
     * The context that each network SDK is initialized with.
     */
    Context getContext();
}
