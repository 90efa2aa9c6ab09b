package com.unity3d.mediation.waterfallservice;

import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;

/**
 * Follows one waterfall run: each line item starts and fails or loads; when none loads, onFailure.
 */
public interface WaterfallLoadListener<A> {
    void onLineItemLoadStarted(String lineItemId, AdNetwork adNetwork, Enums.UsageType usageType);

    void onLineItemFailed(String lineItemId, AdNetwork adNetwork, Enums.UsageType usageType);

    /**
     * The only callback that hands over the ad, together with the line item that produced it.
     */
    void onLineItemLoaded(A ad, String lineItemId, AdNetwork adNetwork, LineItem lineItem, Enums.UsageType usageType);

    void onFailure(LoadError error, String message);
}
