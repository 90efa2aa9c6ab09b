package com.unity3d.mediation;

/**
 * Marker interface for Unity Mediation objects.
 */
public interface MediationMarker {
}
