/*
 * Three kinds of adapter failure: unknown, bad parameters, or an ad network error.
 */
package com.unity3d.mediation.mediationadapter.errors;

/**
 * Adapter initialization errors.
 */
public enum AdapterError {
    UNKNOWN,
    ADAPTER_PARAM_FAILURE,
    ADAPTER_AD_NETWORK_ERROR
}
