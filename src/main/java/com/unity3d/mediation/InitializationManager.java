/*
 * Contract for SDK initialization: start it with a configuration, query its state, register
 * listeners, and read the installation id and SDK version.
 */
package com.unity3d.mediation;

import androidx.annotation.NonNull;

public interface InitializationManager {
    void addInitializationListener(@NonNull IInitializationListener listener);

    InitializationState getInitializationState();

    void initialize(@NonNull InitializationConfiguration initConfiguration);

    String getInstallationId();

    String getSdkVersion();
}
