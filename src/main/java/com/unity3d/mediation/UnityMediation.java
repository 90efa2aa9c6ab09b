package com.unity3d.mediation;

/**
 * Entry point of the SDK.
 */
public final class UnityMediation {
    /**
     * No instances are made; the class is used only through its static method.
     */
    private UnityMediation() {
    }

    /**
     * Initializes the SDK once; the configuration's listener hears the result on the main thread.
     */
    public static void initialize(InitializationConfiguration configuration) {
        ((MediationSdk) MediationSdk.instance).adManager.initialize(configuration);
    }
}
