package com.unity3d.mediation.mediationadapter.ad;

/**
 * Base of the load listeners that adapters report to.
 */
public interface MediationAdLoadListener {
}
