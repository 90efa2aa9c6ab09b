/*
 * Reasons showing an ad can fail: unknown, not loaded, or an ad network error.
 */
package com.unity3d.mediation.mediationadapter.errors;

public enum AdapterShowError {
    UNKNOWN,
    AD_NOT_LOADED,
    AD_NETWORK_ERROR
}
