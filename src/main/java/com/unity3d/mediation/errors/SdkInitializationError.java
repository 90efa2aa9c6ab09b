/*
 * Reasons SDK initialization can fail: a network error, or unknown.
 */
package com.unity3d.mediation.errors;

public enum SdkInitializationError {
    UNKNOWN,
    NETWORK_ERROR
}
