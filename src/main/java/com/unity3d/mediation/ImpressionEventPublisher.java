package com.unity3d.mediation;

import com.unity3d.mediation.logger.MediationLogger;

/**
 * Publishes the impressions of ad units; the data is null when impression reporting is off.
 */
public final class ImpressionEventPublisher {
    private ImpressionEventPublisher() {
    }

    public static void publish(String adUnitId, ImpressionData impressionData) {
        // With null data only the ad unit is logged, so the impression is still recorded when
        // reporting is off.
        MediationLogger.logInfo("Impression of " + adUnitId
                + (impressionData == null ? "" : " from " + impressionData.adSourceName + ", revenue " + impressionData.revenue));
    }
}
