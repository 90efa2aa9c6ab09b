package com.unity3d.mediation;

/**
 * Lifecycle state of an ad unit: UNLOADED, then LOADING, LOADED, SHOWING, and back to UNLOADED.
 */
public enum AdState {
    /**
     * Reached again after a failed load, a failed show or a close.
     */
    UNLOADED,
    LOADING,
    LOADED,
    SHOWING
}
