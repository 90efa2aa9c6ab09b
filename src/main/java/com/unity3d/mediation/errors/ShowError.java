/*
 * Public reasons a show fails, with asShowError mapping adapter show errors onto them.
 */
package com.unity3d.mediation.errors;

import com.unity3d.mediation.mediationadapter.errors.AdapterShowError;

public enum ShowError {
    UNKNOWN,
    AD_NOT_LOADED,
    AD_NETWORK_ERROR;

    /**
     * The public error for an adapter's show error.
     */
    public static ShowError asShowError(AdapterShowError error) {
        // An adapter error with no same-named constant here becomes UNKNOWN, and a null error
        // throws NullPointerException.
        switch (error) {
            case AD_NOT_LOADED:
                return AD_NOT_LOADED;
            case AD_NETWORK_ERROR:
                return AD_NETWORK_ERROR;
            default:
                return UNKNOWN;
        }
    }
}
