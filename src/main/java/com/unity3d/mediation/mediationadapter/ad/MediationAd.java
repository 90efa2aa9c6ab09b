package com.unity3d.mediation.mediationadapter.ad;

import android.content.Context;

/**
 * A full-screen ad of a network, created unloaded by the network's factory.
 */
public interface MediationAd<L extends MediationAdLoadListener, S extends MediationAdShowListener> {
    void load(L listener);

    /**
     * The context is passed at each show, not fixed when the ad is created.
     */
    void show(Context context, S listener);

    String getPlacementId();
}
