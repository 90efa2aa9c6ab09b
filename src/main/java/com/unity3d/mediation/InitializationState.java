package com.unity3d.mediation;

/**
 * State of the SDK initialization.
 */
public enum InitializationState {
    UNINITIALIZED,
    INITIALIZING,
    INITIALIZED
}
