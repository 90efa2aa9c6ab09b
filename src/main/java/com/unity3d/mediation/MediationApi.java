package com.unity3d.mediation;

/**
 * The global SDK instance, {@link MediationSdk#instance}; it also receives the initialization results.
 */
public interface MediationApi {
}
