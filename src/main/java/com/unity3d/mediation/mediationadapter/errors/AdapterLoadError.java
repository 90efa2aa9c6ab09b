/*
 * Reasons an adapter load can fail, from no fill to a waterfall load timeout.
 */
package com.unity3d.mediation.mediationadapter.errors;

public enum AdapterLoadError {
    UNKNOWN,
    NO_FILL,
    AD_NETWORK_ERROR,
    ADAPTER_NOT_FOUND,
    ADAPTER_PARAM_FAILURE,
    INITIALIZATION_ERROR,
    TOO_MANY_REQUESTS,
    WATERFALL_LOAD_TIMEOUT
}
