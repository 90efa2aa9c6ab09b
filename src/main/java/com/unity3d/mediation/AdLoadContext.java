package com.unity3d.mediation;

import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.waterfallservice.LineItem;

/**
 * Receives the outcome of one waterfall run.
 */
public interface AdLoadContext<A> {
    /**
     * Called with the ad and the waterfall line item it came from.
     */
    void onAdLoaded(A ad, LineItem lineItem);

    void onAdLoadFailed(LoadError error, String errorMessage);
}
