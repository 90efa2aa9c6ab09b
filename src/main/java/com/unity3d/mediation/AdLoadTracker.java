/*
 * Runs one ad load through a waterfall of line items and reports tracking along the way. loadAd
 * records a show event, builds a listener that turns each waterfall event into an EventTracker or
 * TrackingClient call and passes the final outcome to the AdLoadContext, then queues the waterfall
 * run on the loader's executor, so it returns before any line item is tried. The installation id
 * is read from the InitializationManager at each event rather than once per load.
 */
package com.unity3d.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.tracking.ImpressionTracker;
import com.unity3d.mediation.tracking.EventTracker;
import com.unity3d.mediation.tracking.TrackingClient;
import com.unity3d.mediation.tracking.v2.proto.TrackingEventProto;
import com.unity3d.mediation.waterfallservice.AdapterFactory;
import com.unity3d.mediation.waterfallservice.LineItem;
import com.unity3d.mediation.waterfallservice.WaterfallLoadListener;
import com.unity3d.mediation.waterfallservice.WaterfallLoader;
import com.unity3d.mediation.waterfallservice.WaterfallResult;
import com.unity3d.mediation.waterfallservice.WaterfallService;

public class AdLoadTracker<A> implements AdLoadTask<A> {
    public final TrackingClient trackingService;
    public final EventTracker eventTracker;
    /**
     * Declared as a WaterfallService, but loadAd casts it to WaterfallLoader, so any instance
     * passed in must be one.
     */
    public final WaterfallService waterfallLoader;
    public final InitializationManager initManager;

    public AdLoadTracker(@NonNull final TrackingClient trackingService,
                         @NonNull final EventTracker eventTracker,
                         @NonNull final WaterfallService waterfallLoader,
                         @NonNull final InitializationManager initManager) {
        this.trackingService = trackingService;
        this.eventTracker = eventTracker;
        this.waterfallLoader = waterfallLoader;
        this.initManager = initManager;
    }

    @Override
    public void loadAd(@NonNull final WaterfallResult waterfallResult,
                       @NonNull final AdLoadContext context,
                       @NonNull final AdObjectData<A> adData,
                       @NonNull final ImpressionTracker impressionTracker,
                       @Nullable final String placement,
                       final long startTimeMillis,
                       final int attempt) {
        // Recorded once per loadAd call, before the waterfall is queued, and tagged with the
        // attempt number passed in.
        eventTracker.trackBannerShow(impressionTracker, adData.gameId, adData.adUnitId,
                placement, initManager.getInstallationId(), attempt);
        // These callbacks run on whichever thread the loader invokes them from, and they capture
        // the arguments of this loadAd call, so each call gets its own listener.
        WaterfallLoadListener<A> listener = new WaterfallLoadListener<A>() {
                                          @Override
                                          public void onLineItemLoaded(@NonNull final A ad, @NonNull final String lineItemId, @NonNull final AdNetwork adapterType, @NonNull final LineItem loadedLineItem, @NonNull final Enums.UsageType lineItemUsageType) {
                                              // Load tracking and the show timing are sent before
                                              // context.onAdLoaded, so they have already gone out
                                              // even if the context callback throws. The timing
                                              // uses startTimeMillis from this call.
                                              eventTracker.trackLoad(lineItemId, adapterType, impressionTracker, adData.gameId, adData.adUnitId, placement, lineItemUsageType, initManager.getInstallationId(), attempt);
                                              trackingService.sendShowTiming(adData.gameId, adData.trackingAdUnitFormat, adData.adUnitId, impressionTracker.getInstanceId(), adapterType, lineItemId, loadedLineItem.usageType, startTimeMillis, adData.eventExtras);
                                              context.onAdLoaded(ad, loadedLineItem);
                                          }

                                          @Override
                                          public void onLineItemLoadStarted(@NonNull final String lineItemId, @NonNull final AdNetwork adapterType, @NonNull final Enums.UsageType lineItemUsageType) {
                                              // Start events carry only the ids and placement, not
                                              // the attempt number or usage type.
                                              eventTracker.trackStart(lineItemId, adData.gameId, adData.adUnitId, placement);
                                          }

                                          @Override
                                          public void onLineItemFailed(@NonNull final String lineItemId, @NonNull final AdNetwork adapterType, @NonNull final Enums.UsageType lineItemUsageType) {
                                              // A failed line item is only tracked here; the
                                              // context learns of a failure solely through
                                              // onFailure.
                                              eventTracker.trackComplete(lineItemId, adapterType, impressionTracker, adData.gameId, adData.adUnitId, placement, lineItemUsageType, initManager.getInstallationId(), attempt);
                                          }

                                          @Override
                                          public void onFailure(@Nullable final LoadError error, @Nullable final String message) {
                                              // Both error and message may be null and are passed
                                              // through unchanged.
                                              context.onAdLoadFailed(error, message);
                                          }
                                      };
        AdapterFactory<A> adapterFactory = adData.adapterFactory;
        // These values are read from adData and the impression tracker on the calling thread,
        // before the task is queued.
        String impressionId = impressionTracker.getInstanceId();
        String gameId = adData.gameId;
        String adUnitId = adData.adUnitId;
        TrackingEventProto trackingAdUnitFormat = adData.trackingAdUnitFormat;
        TrackingClient.Attributes eventExtras = adData.eventExtras;
        // If waterfallLoader is not a WaterfallLoader, this cast throws after the show event at
        // the top of the method has already been tracked.
        WaterfallLoader loader = (WaterfallLoader) waterfallLoader;
        // The task is only submitted here; loadAd does not wait for it or look at its result.
        loader.executor.submit(() -> {
            loader.loadLineItems(listener, adapterFactory, waterfallResult,
                    impressionId, gameId, adUnitId, trackingAdUnitFormat, eventExtras);
        });
    }
}
