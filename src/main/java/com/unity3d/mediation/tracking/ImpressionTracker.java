package com.unity3d.mediation.tracking;

/**
 * The tracking context of one load: the configuration's instance id and the waterfall id.
 */
public interface ImpressionTracker {
    /**
     * Sent as the "instanceId" tag of line-item and banner events.
     */
    String getInstanceId();

    String getWaterfallId();
}
