package com.unity3d.mediation.waterfallservice;

import android.os.SystemClock;

import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.logger.MediationLogger;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;
import com.unity3d.mediation.tracking.TrackingClient;
import com.unity3d.mediation.tracking.v2.proto.TrackingEventProto;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Loads a set of ad requests by creating possible {@link Waterfall} instances from the specified
 * {@link LineItem} list, one after another, until one of them fills.
 * The type of adapter is based on the adapter type declared in the {@link LineItem}.
 */
@SuppressWarnings({"PMD.OnlyOneReturn", "PMD.CyclomaticComplexity"})
public class WaterfallLoader implements WaterfallService {

    public final ExecutorService executor;
    public final TrackingClient tracker;

    /**
     * @return {@link Waterfall} instance or null when adapter is not available
     */
    public <T> Waterfall<T> createAdapter(String waterfallId, String auctionId,
                                          String attemptId, LineItem item,
                                          AdapterFactory factory) {
        // Returns null when the factory throws IllegalArgumentException. The instantiation failure
        // is reported to tracking here.
        Waterfall<T> adapter;
        try {
            adapter = factory.createAdapter(item.adapterType);
        } catch (IllegalArgumentException e) {
            MediationLogger.logDebug("IWaterfallAdapterFactory.getAdapter(" + item.adapterType.name() +
                    ") failed with exception " + e.getMessage());
            tracker.sendInstantiation(waterfallId, factory.getAdapterClass(), auctionId, attemptId, item.adapterType);
            adapter = null;
        }
        return adapter;
    }

    /**
     * Loads the line items of the waterfall result in order.
     * A failure, or no result within the line item's timeout, moves on to the next line item
     * until one of them fills or all of them have failed.
     */
    public final <T> void loadLineItems(final WaterfallLoadListener ownerCallback,
                                        final AdapterFactory factory,
                                        final WaterfallResult result,
                                        String attemptId,
                                        String waterfallId,
                                        String auctionId,
                                        TrackingEventProto trackingInfo,
                                        TrackingClient.Attributes trackingAdapter
                    ) {
        // The loop index, not LineItem.lineItemId. It is used for the fill position sent to
        // tracking.
        int lineItemId;
        int listTotal = result.lineItems.size();
        // report the number of line items in the waterfall
        tracker.sendCount(waterfallId, auctionId, attemptId, result.waterfallId, listTotal);
        for (lineItemId = 0; lineItemId < listTotal; lineItemId++) {

            // Set only on a successful fill. The finally block uses it to stop the loop and report
            // the fill position.
            boolean pass = false;
            final LineItem lineItem = result.lineItems.get(lineItemId);
            try {

                // load the ad
                final long startTime = SystemClock.elapsedRealtime();

                ownerCallback.onLineItemLoadStarted(lineItem.lineItemId, lineItem.adapterType, lineItem.usageType);

                // A negative timeout skips the line item without creating an adapter. A zero
                // timeout is still attempted.
                if (lineItem.timeoutMillis < 0 ) {
                    String eMessage = "Line item: "
                            + lineItem.lineItemId + " " + lineItem.adapterType.name()
                            + " has been skipped because " + lineItem.timeoutMillis
                            + " is less than 0!";
                    tracker.sendAdapterLoadError(
                            waterfallId,
                            auctionId,
                            trackingInfo,
                            lineItem.lineItemId,
                            attemptId,
                            lineItem.adapterType,
                            AdapterLoadError.WATERFALL_LOAD_TIMEOUT,
                            eMessage,
                            startTime,
                            trackingAdapter
                    );
                    MediationLogger.logError(eMessage, null);

                    ownerCallback.onLineItemFailed(lineItem.lineItemId, lineItem.adapterType, lineItem.usageType);
                    // Inside the try, so the finally block still runs. pass is false there, so the
                    // loop just moves on.
                    continue;
                }

                // initialize an adapter of the desired type
                @SuppressWarnings("unchecked")
                Waterfall<T> adapter = createAdapter(waterfallId, auctionId, attemptId, lineItem, factory);
                if (adapter == null) {
                    tracker.sendAdapterLoadError(
                            waterfallId,
                            auctionId,
                            trackingInfo,
                            lineItem.lineItemId,
                            attemptId,
                            lineItem.adapterType,
                            AdapterLoadError.ADAPTER_NOT_FOUND,
                            "No valid adapter for " + lineItem.adapterType.name() + " was found!",
                            startTime,
                            trackingAdapter
                    );
                    MediationLogger.logError("No valid adapter for "
                            + lineItem.adapterType.name() + " was found!", null);
                    // createAdapter has already sent the instantiation event.
                    ownerCallback.onLineItemFailed(lineItem.lineItemId, lineItem.adapterType, lineItem.usageType);
                    continue;
                }

                // Create the load callback needed to understand when the load process reaches completion
                LineItemCallback adapterCallback = new LineItemCallback(
                        this,
                        lineItem.timeoutMillis,
                        waterfallId,
                        auctionId,
                        trackingInfo,
                        lineItem,
                        attemptId,
                        startTime,
                        trackingAdapter);

                adapter.load(adapterCallback, lineItem.extras);

                // Check if the whole procedure should be classified as timeout
                boolean completed = false;
                try {
                    // Blocks the calling thread for up to the line item's timeout, so this should
                    // not run on the main thread.
                    completed = adapterCallback.latch.await(adapterCallback.timeoutMillis, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    // An interruption counts as a load that did not complete in time.
                    MediationLogger.logError("Waterfall service thread was interrupted: ", e);
                    // Restores the interrupt flag. Because completed stays false, the line item is
                    // treated as timed out.
                    Thread.currentThread().interrupt();
                }

                // No count-down within the timeout. The callback's onFailure is called only to
                // report timing, since nobody waits on the latch any more.
                if (!completed) {
                    ownerCallback.onLineItemFailed(lineItem.lineItemId, lineItem.adapterType, lineItem.usageType);
                    adapterCallback.onFailure(AdapterLoadError.WATERFALL_LOAD_TIMEOUT, "Line item: "
                            + lineItem.adapterType.name() + " with values " + lineItem.extras.toString()
                            + " failed to load because of timeout.");
                    continue;
                }

                // Depending on whether load succeeded dispatch to the success callback
                if (adapterCallback.completed) {
                    ownerCallback.onLineItemLoaded(adapterCallback.result, lineItem.lineItemId, lineItem.adapterType, lineItem, lineItem.usageType);
                    pass = true;
                } else {
                    MediationLogger.logInfo("Line item: " + lineItem.adapterType.name() + " with values " + lineItem.extras.toString() + " failed to load.");
                    ownerCallback.onLineItemFailed(lineItem.lineItemId, lineItem.adapterType, lineItem.usageType);
                }

            } catch (Exception e) {

                ownerCallback.onLineItemFailed(lineItem.lineItemId, lineItem.adapterType, lineItem.usageType);
                MediationLogger.logError(null, e);

            } finally {

                if (pass) {
                    // Reports the fill position counted from 1. For example, the third line item
                    // filling out of five sends a total of 5 and a position of 3.
                    tracker.sendSize(waterfallId, auctionId, attemptId, result.waterfallId, listTotal, lineItemId + 1);
                    // Returning from finally stops at the first fill and discards any exception
                    // still being thrown.
                    return;
                }
            }
        }

        // If no line item gives result, call fail of the callback
        ownerCallback.onFailure(LoadError.NO_FILL, "No line item filled!");
    }

    /**
     * Constructor.
     */
    public WaterfallLoader(ExecutorService executor,
                           TrackingClient tracker) {
        this.executor = executor;
        this.tracker = tracker;
    }
}
