/*
 * Load callback that WaterfallLoader creates for each line item before calling the adapter, then
 * waits on through its latch. onFailure releases that wait without setting completed, so after
 * await returns the loader tells failure from success by the completed flag. On timeout the loader
 * calls onFailure itself to get the error logged and tracked, and by then the countdown has no
 * effect. Each failure is reported to the loader's tracker with the line item's ID and network,
 * the request ID and the load start time.
 */
package com.unity3d.mediation.waterfallservice;

import com.unity3d.mediation.logger.MediationLogger;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;
import com.unity3d.mediation.tracking.TrackingClient;
import com.unity3d.mediation.tracking.v2.proto.TrackingEventProto;

/**
 * Load callback for a single line item of a waterfall.
 * On failure it logs the error, releases the waiting loader and reports the load timing
 * to tracking.
 */
public class LineItemCallback extends LoadCallback {
    public final WaterfallLoader loader;
    public final String waterfallId;
    public final String auctionId;
    public final TrackingEventProto trackingInfo;
    public final LineItem lineItem;
    /**
     * Receives the attemptId that loadLineItems passes in this position.
     */
    public final String requestId;
    public final TrackingClient.Attributes trackingAdapter;
    public final long startTimeMs;
    @Override
    public void onFailure(AdapterLoadError loadError, String details) {
        MediationLogger.logInfo(loadError + ": " + details);
        // Counting down before the tracking call lets the waiting loader move on to the next line
        // item without waiting for tracking to finish.
        latch.countDown();
        loader.tracker.sendAdapterLoadError(
                waterfallId,
                auctionId,
                trackingInfo,
                lineItem.lineItemId,
                requestId,
                lineItem.adapterType,
                loadError,
                details,
                startTimeMs,
                trackingAdapter
        );
    }

    public LineItemCallback(WaterfallLoader loader,
                            long timeoutMs,
                            String waterfallId,
                            String auctionId,
                            TrackingEventProto trackingInfo,
                            LineItem lineItem,
                            String requestId,
                            long startTimeMs,
                            TrackingClient.Attributes trackingAdapter) {
        // The base class stores the timeout that the loader then passes to latch.await, and the
        // loader supplies the line item's timeoutMillis here.
        super(timeoutMs);
        this.loader = loader;
        this.waterfallId = waterfallId;
        this.auctionId = auctionId;
        this.trackingInfo = trackingInfo;
        this.lineItem = lineItem;
        this.requestId = requestId;
        this.startTimeMs = startTimeMs;
        this.trackingAdapter = trackingAdapter;
    }
}
