package com.unity3d.mediation;

/**
 * Handle to a network adapter, as reported to tracking.
 */
public interface AdapterHandle {
}
