package com.unity3d.mediation;

/**
 * Follows the activities of the application.
 */
public interface AppLifecycle {
}
