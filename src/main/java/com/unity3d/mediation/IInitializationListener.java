package com.unity3d.mediation;

import com.unity3d.mediation.errors.SdkInitializationError;

/**
 * Tells the result of {@link UnityMediation#initialize}.
 */
public interface IInitializationListener {
    void onInitializationComplete();

    /**
     * A banner waiting to load then fails with SDK_NOT_INITIALIZED.
     */
    void onInitializationFailed(SdkInitializationError errorCode, String msg);
}
