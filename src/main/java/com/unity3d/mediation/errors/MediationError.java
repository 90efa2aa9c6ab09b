package com.unity3d.mediation.errors;

/**
 * Errors reported to tracking.
 */
public enum MediationError {
    /**
     * Used for tracking, unlike the public ShowError value of the same name.
     */
    AD_NOT_LOADED,
    ACTION_BLOCKED
}
