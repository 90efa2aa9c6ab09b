/*
 * Reasons a load can fail, from no fill to too many requests.
 */
package com.unity3d.mediation.errors;

public enum LoadError {
    UNKNOWN,
    NO_FILL,
    NETWORK_ERROR,
    SDK_NOT_INITIALIZED,
    AD_UNIT_LOADING,
    AD_UNIT_SHOWING,
    TOO_MANY_LOAD_REQUESTS
}
