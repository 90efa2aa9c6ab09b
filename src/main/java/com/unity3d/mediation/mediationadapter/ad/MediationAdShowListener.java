package com.unity3d.mediation.mediationadapter.ad;

/**
 * Base of the show listeners that adapters report to.
 */
public interface MediationAdShowListener {
}
