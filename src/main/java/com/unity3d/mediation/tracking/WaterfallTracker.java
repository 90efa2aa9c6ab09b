/*
 * Reads the instance id and the ad unit's waterfall id from a configuration response once, in the
 * constructor, and returns those stored values from the ImpressionTracker getters.
 */
package com.unity3d.mediation.tracking;

import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;

/**
 * The tracking context read from a configuration response.
 */
public class WaterfallTracker implements ImpressionTracker {
    public final String instanceId;
    public final String waterfallId;

    public WaterfallTracker(Sdk.ConfigurationResponse configuration) {
        instanceId = configuration.getInstanceId();
        // The waterfall id sits two levels down, through the ad unit and then its waterfall.
        waterfallId = configuration.getAdUnit().getWaterfall().getWaterfallId();
    }

    @Override
    public String getInstanceId() {
        return instanceId;
    }

    @Override
    public String getWaterfallId() {
        return waterfallId;
    }
}
