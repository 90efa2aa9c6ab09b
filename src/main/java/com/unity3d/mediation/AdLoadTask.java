package com.unity3d.mediation;

import com.unity3d.mediation.tracking.ImpressionTracker;
import com.unity3d.mediation.waterfallservice.WaterfallResult;

/**
 * Runs the waterfall of one load and reports the outcome to the {@link AdLoadContext}.
 */
public interface AdLoadTask<A> {
    /**
     * attempt is 1 for a first load and higher for a reload; startTimeMillis comes from
     * SystemClock.elapsedRealtime.
     */
    void loadAd(WaterfallResult waterfallResult,
                AdLoadContext context,
                AdObjectData<A> adData,
                ImpressionTracker impressionTracker,
                String placement,
                long startTimeMillis,
                int attempt);
}
