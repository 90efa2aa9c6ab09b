package com.unity3d.mediation.mediationadapter;

/**
 * The ad networks; each constant but UNKNOWN has the name of an instantiation-service AdNetworkName.
 */
public enum AdNetwork {
    /**
     * Unlike the other constants, it has no AdNetworkName of the same name.
     */
    UNKNOWN,
    VUNGLE
}
