package com.unity3d.mediation.reporting;

import org.jetbrains.annotations.NotNull;

/**
 * Receives errors from anywhere in the SDK; the throwable must never be null.
 */
public interface ErrorReporter {
    /*
     * Reports an issue that occurred in any part of the SDK
     */
    void reportError(@NotNull Throwable tr);
}
