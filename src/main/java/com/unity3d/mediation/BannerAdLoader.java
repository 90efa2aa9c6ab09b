/*
 * Finishes a banner load once the network's banner view is ready. onBannerReady moves work onto
 * the BannerAdView's load executor. There onBannerLoaded updates state, posts showBanner to the
 * main thread and arms the reload timer. showBanner attaches the view, wires visibility tracking
 * to window attachment and notifies the listener. The loader holds every argument of one load
 * request, so its callbacks forward the same waterfall, configuration and attempt number to reload
 * or failure handling.
 */
package com.unity3d.mediation;

import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;

import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.logger.MediationLogger;
import com.unity3d.mediation.mediationadapter.ad.banner.BannerAd;
import com.unity3d.mediation.tracking.ImpressionTracker;
import com.unity3d.mediation.utilities.ViewVisibilityTracker;
import com.unity3d.mediation.waterfallservice.WaterfallResult;

public class BannerAdLoader implements BannerAd.BannerReadyListener {

    public final BannerAdView bannerAdView;
    public final WaterfallResult waterfall;
    public final Sdk.ConfigurationResponse configResponse;
    public final AdObjectData loadRequest;
    public final ImpressionTracker trackingInfo;
    public final long timeoutMillis;
    /**
     * Values above 1 make showBanner report a refresh instead of a first load.
     */
    public final int loadAttempt;
    public final String requestId;

    public BannerAdLoader(BannerAdView bannerAdView, WaterfallResult waterfall, Sdk.ConfigurationResponse configResponse, AdObjectData loadRequest, ImpressionTracker trackingInfo, long timeoutMillis, int loadAttempt, String requestId) {
        this.bannerAdView = bannerAdView;
        this.waterfall = waterfall;
        this.configResponse = configResponse;
        this.loadRequest = loadRequest;
        this.trackingInfo = trackingInfo;
        this.timeoutMillis = timeoutMillis;
        this.loadAttempt = loadAttempt;
        this.requestId = requestId;
    }

    @Override
    public void onBannerReady(@NonNull final View view) {
        bannerAdView.loadExecutor.submit(() -> onBannerLoaded(view, waterfall, configResponse, loadRequest, trackingInfo, timeoutMillis, loadAttempt, requestId));
    }

    @Override
    public void onBannerUnavailable() {
        // Runs on the caller's thread, unlike onBannerReady, and reports the failure as
        // NETWORK_ERROR.
        bannerAdView.handleLoadFailure(waterfall, configResponse, loadRequest, trackingInfo, timeoutMillis, loadAttempt, LoadError.NETWORK_ERROR, "banner view is not available");
    }

    private void reloadAd(WaterfallResult waterfall, Sdk.ConfigurationResponse configResponse, AdObjectData loadRequest,
        ImpressionTracker trackingInfo, long timeoutMillis) {
        bannerAdView.reload(waterfall, configResponse, loadRequest, trackingInfo, timeoutMillis);
    }

    public final void onBannerLoaded(View view, WaterfallResult waterfall, Sdk.ConfigurationResponse configResponse, AdObjectData loadRequest,
        ImpressionTracker trackingInfo, long timeoutMillis, int loadAttempt, String requestId) {
        // Only a LOADING state moves to LOADED; any other state is left alone.
        if (bannerAdView.adState.getAdState() == AdState.LOADING) {
            bannerAdView.adState.setAdState(AdState.LOADED);
        }

        // showBanner runs later on the main thread, so everything below, including the latch
        // countdown, can happen before the view is added.
        bannerAdView.mainThreadExecutor.execute(() -> showBanner(view, waterfall, configResponse, loadRequest, trackingInfo, timeoutMillis, loadAttempt));
        bannerAdView.lastLoadTime = SystemClock.elapsedRealtime();

        // A timeout of zero or less disables automatic reload. The timer is created once and then
        // reused with its first task; later calls only reschedule it with this timeoutMillis.
        if (timeoutMillis > 0) {
            Runnable task = () -> reloadAd(waterfall, configResponse, loadRequest, trackingInfo, timeoutMillis);
            if (bannerAdView.reloadTimer == null) {
                bannerAdView.reloadTimer = new BannerReloadTimer(bannerAdView.reloadHandler, task);
            }
            bannerAdView.reloadTimer.schedule(timeoutMillis);
        }

        bannerAdView.currentRequestId.set(requestId);
        bannerAdView.loadAttempt.set(loadAttempt);
        // Counted down last, so a thread waiting on the latch sees the request id and attempt
        // already stored.
        bannerAdView.loadLatch.countDown();
    }

    public final void showBanner(View view, WaterfallResult waterfall, Sdk.ConfigurationResponse configResponse, AdObjectData loadRequest,
        ImpressionTracker trackingInfo, long timeoutMillis, int loadAttempt) {
        final ViewVisibilityTracker visibilityHandler = new ViewVisibilityTracker(view);

        final ViewAttachListener viewAttachListener = new ViewAttachListener(visibilityHandler);
        // The listener is added before the view enters the hierarchy, so the attach that addView
        // may trigger starts visibility tracking.
        view.addOnAttachStateChangeListener(viewAttachListener);

        bannerAdView.visibilityTracker.set(visibilityHandler);

        try {
            // addView can fail, for example if the view already has a parent. The failure goes to
            // handleLoadFailure as UNKNOWN, and the listener is not called.
            bannerAdView.addView(view);
        } catch (Exception e) {
            MediationLogger.logError("BannerAdView show failure.", e);
            bannerAdView.handleLoadFailure(waterfall, configResponse, loadRequest, trackingInfo, timeoutMillis, loadAttempt, LoadError.UNKNOWN, e.getMessage());
            return;
        }

        // Send appropriate callbacks once the banner view has been added to the hierarchy.
        IBannerAdViewListener listener = bannerAdView.listener;
        if (listener != null) {
            if (loadAttempt > 1) {
                listener.onBannerAdViewRefreshed(bannerAdView, null, null);
            } else {
                listener.onBannerAdViewLoaded(bannerAdView);
            }
        }

        // The state becomes SHOWING only if the banner view is already attached.
        if (bannerAdView.isAttachedToWindow()) {
            bannerAdView.adState.setAdState(AdState.SHOWING);
        }
    }
}
