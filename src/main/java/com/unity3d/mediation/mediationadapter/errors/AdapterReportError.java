package com.unity3d.mediation.mediationadapter.errors;

/**
 * Errors of a header-bidding token request.
 */
public enum AdapterReportError {
    /**
     * Sent by sendReport under the "error" tag, as the constant's name.
     */
    NO_TOKEN
}
