/*
 * load() waits for SDK initialization, fetches a configuration on the SDK's executor, runs the
 * parsed waterfall, and then either swaps in the new banner or reports a failure. Attempt 1 is the
 * first load; higher attempts are reloads, whose failures reschedule the reload timer and reach
 * the listener as refreshes. The executor, adapter callbacks and main thread share state through
 * atomics and volatile fields, and this class posts its view changes and listener calls to the
 * main thread.
 */
package com.unity3d.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Size;
import android.widget.FrameLayout;

import com.unity3d.mediation.ad.AdUnit;
import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.errors.SdkInitializationError;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.logger.MediationLogger;
import com.unity3d.mediation.mediationadapter.AdFormat;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.AdParameters;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;
import com.unity3d.mediation.mediationadapter.ad.banner.BannerAd;
import com.unity3d.mediation.mediationadapter.ad.banner.BannerAdFactory;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;
import com.unity3d.mediation.tracking.ImpressionTracker;
import com.unity3d.mediation.tracking.WaterfallTracker;
import com.unity3d.mediation.tracking.v2.proto.TrackingEventProto;
import com.unity3d.mediation.utilities.ViewVisibilityTracker;
import com.unity3d.mediation.waterfallservice.AdapterFactory;
import com.unity3d.mediation.waterfallservice.LineItem;
import com.unity3d.mediation.waterfallservice.Waterfall;
import com.unity3d.mediation.waterfallservice.WaterfallResult;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A banner ad unit: a view that loads a banner through the waterfall, shows it, and loads a new one every
 * {@link #RELOAD_MILLIS} while its activity is resumed.
 */
public class BannerAdView extends FrameLayout implements AdapterFactory<BannerAd> {
    /**
     * Thirty seconds between reloads, also used as the delay before retrying after a failed
     * reload.
     */
    public static final long RELOAD_MILLIS = 30000L;

    public final Activity activity;
    public final String adUnitId;
    public final Size size;
    /**
     * Shared with the SDK, and waterfall fetches are submitted here rather than run on the calling
     * thread.
     */
    public final ExecutorService loadExecutor;
    public final TaskExecutor mainThreadExecutor = new MainThreadExecutor();
    public final AdUnit adState;
    public final BannerReloadHandler reloadHandler = new BannerReloadHandler();
    public final AtomicReference<String> currentRequestId = new AtomicReference<>();
    public final AtomicInteger loadAttempt = new AtomicInteger();
    /**
     * Opens at the first failure reported through handleLoadFailure; a latch of one stays open, so
     * later count-downs do nothing.
     */
    public final CountDownLatch loadLatch = new CountDownLatch(1);
    public final AtomicReference<ViewVisibilityTracker> visibilityTracker = new AtomicReference<>();
    /**
     * The banner now shown; getAndSet hands each replaced banner to exactly one caller, which
     * destroys it.
     */
    public final AtomicReference<BannerAd> bannerAd = new AtomicReference<>();
    public volatile IBannerAdViewListener listener;
    /**
     * The lifecycle listener reads this into a local before use, so its null check and its call
     * see the same timer.
     */
    public volatile BannerReloadTimer reloadTimer;
    public volatile long lastLoadTime;

    public BannerAdView(Activity activity, String adUnitId, Size size) {
        super(activity);
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.size = size;
        this.adState = new AdUnit(adUnitId);
        // The cast assumes MediationSdk.instance is a MediationSdk, and construction throws
        // ClassCastException otherwise.
        this.loadExecutor = ((MediationSdk) MediationSdk.instance).executorService;
        // Lifecycle changes of this activity go to the current reload timer, and they are dropped
        // while no timer exists.
        LifecycleMonitor.addListener(activity, state -> {
            BannerReloadTimer timer = reloadTimer;
            if (timer != null) {
                new LifecycleReloadListener(timer).onLifecycleChanged(state);
            }
        });
    }

    /**
     * Loads a banner once the SDK is initialized; the listener hears the result on the main thread.
     */
    public void load() {
        MediationSdk sdk = (MediationSdk) MediationSdk.instance;
        adState.load();
        sdk.adManager.addInitializationListener(new IInitializationListener() {
            @Override
            public void onInitializationComplete() {
                // Submitted so that the fetch and the waterfall run on the executor instead of the
                // thread that completes initialization.
                loadExecutor.submit(() -> loadWaterfall(sdk));
            }

            @Override
            public void onInitializationFailed(SdkInitializationError error, String message) {
                // Reported as attempt 1, so the listener gets onBannerAdViewFailedLoad and no
                // reload is scheduled.
                handleLoadFailure(null, null, null, null, RELOAD_MILLIS, 1, LoadError.SDK_NOT_INITIALIZED, message);
            }
        });
    }

    private void loadWaterfall(MediationSdk sdk) {
        // A fresh request id for each load, shared by the configuration request and the waterfall
        // run.
        String requestId = UUID.randomUUID().toString();
        String gameId = sdk.adManager.getSdkVersion();
        // This view is passed as the adapter factory, and scrub_pii defaults to false when the
        // preference is absent.
        AdObjectData<BannerAd> adObjectData = new AdObjectData<>(TrackingEventProto.AD_UNIT_FORMAT_BANNER, gameId,
                adUnitId, activity.getPackageName(), DataPrivacy.getPrivacySignals(activity),
                activity.getSharedPreferences("unity_mediation_data+privacy", Context.MODE_PRIVATE).getBoolean("scrub_pii", false),
                null, this);
        try {
            // Any LoadErrorException thrown in this block is reported as a failed first load.
            Sdk.ConfigurationResponse config = sdk.loadManager.fetchConfiguration(adObjectData, requestId,
                    sdk.eventPublisher.getAdapterClasses(gameId, adUnitId, AdFormat.BANNER), sdk.adManager.getInstallationId());
            runWaterfall(new WaterfallConfigParser(config).buildWaterfall(), config, adObjectData,
                    new WaterfallTracker(config), 1, requestId);
        } catch (LoadErrorException e) {
            handleLoadFailure(null, null, adObjectData, null, RELOAD_MILLIS, 1, e.loadError, e.getMessage());
        }
    }

    private void runWaterfall(WaterfallResult waterfall, Sdk.ConfigurationResponse config, AdObjectData adObjectData,
                              ImpressionTracker tracker, int attempt, String requestId) {
        // Inside the anonymous context below, this means the context itself, so the view is
        // captured here for BannerAdLoader.
        BannerAdView view = this;
        ((MediationSdk) MediationSdk.instance).waterfallManager.loadAd(waterfall, new AdLoadContext<BannerAd>() {
            @Override
            public void onAdLoaded(BannerAd ad, LineItem lineItem) {
                // The new banner is recorded first, so a later load swaps out this one rather than
                // the one it replaced.
                BannerAd previous = bannerAd.getAndSet(ad);
                // Views may only be touched on the main thread, so removing the old banner view
                // and destroying the old ad are posted there.
                mainThreadExecutor.execute(() -> {
                    removeAllViews();
                    if (previous != null) {
                        previous.destroy();
                    }
                });
                // The loader receives the waterfall, configuration, tracker, reload period,
                // attempt and request id of this run.
                ad.loadBanner(new BannerAdLoader(view, waterfall, config, adObjectData, tracker, RELOAD_MILLIS, attempt, requestId));
            }

            @Override
            public void onAdLoadFailed(LoadError error, String errorMessage) {
                // The attempt is passed on so that handleLoadFailure can tell a failed reload from
                // a failed first load.
                handleLoadFailure(waterfall, config, adObjectData, tracker, RELOAD_MILLIS, attempt, error, errorMessage);
            }
        }, adObjectData, tracker, requestId, SystemClock.elapsedRealtime(), attempt);
    }

    /**
     * Runs the banner's waterfall again for a new banner, reported to the listener as a refresh.
     */
    public void reload(WaterfallResult waterfall, Sdk.ConfigurationResponse config, AdObjectData adObjectData,
                       ImpressionTracker tracker, long timeoutMillis) {
        // LOADING is set before the waterfall starts, so an immediate failure still resets the
        // state to UNLOADED afterwards.
        adState.setAdState(AdState.LOADING);
        // The attempt is one past loadAttempt's value, so with loadAttempt at 1 this run is
        // attempt 2 and its failure counts as a refresh.
        runWaterfall(waterfall, config, adObjectData, tracker, loadAttempt.get() + 1, UUID.randomUUID().toString());
    }

    public void handleLoadFailure(WaterfallResult waterfall, Sdk.ConfigurationResponse config, AdObjectData adObjectData,
                                  ImpressionTracker tracker, long timeoutMillis, int attempt, LoadError error, String message) {
        MediationLogger.logWarning("Banner " + adUnitId + " failed to load: " + message);
        // UNLOADED on every failure, first load or reload, before the listener hears of it.
        adState.setAdState(AdState.UNLOADED);
        loadLatch.countDown();
        // A failed reload is reported as a refresh and tries again after the next period.
        if (attempt > 1) {
            // For example, attempt 2 schedules a reload in 30000 ms, after the timer clears any
            // callbacks pending on the reload handler.
            reloadTimer.schedule(timeoutMillis);
        }
        mainThreadExecutor.execute(() -> {
            // Read once on the main thread; with no listener set, the failure is only logged.
            IBannerAdViewListener bannerListener = listener;
            if (bannerListener == null) {
                return;
            }
            if (attempt > 1) {
                bannerListener.onBannerAdViewRefreshed(this, error, message);
            } else {
                bannerListener.onBannerAdViewFailedLoad(this, error, message);
            }
        });
    }

    @Override
    public Waterfall<BannerAd> createAdapter(AdNetwork adapterType) throws IllegalArgumentException {
        BannerAdFactory factory = MediationAdaptersManager.INSTANCE.getBannerAdAdapterForAdNetwork(adapterType);
        return (callback, extras) -> {
            BannerAd ad = factory.createBannerAd(activity, size,
                    new AdParameters(new HashMap<>(extras), DataPrivacy.getPrivacySignals(activity)));
            // Only load success and load errors reach the waterfall callback; clicks and closes
            // are just logged.
            ad.loadAd(new MediationListener() {
                @Override
                public void onLoaded() {
                    callback.complete(ad);
                }

                @Override
                public void onError(AdapterLoadError error, String message) {
                    callback.onFailure(error, message);
                }

                @Override
                public void onClicked() {
                    MediationLogger.logInfo("Banner " + adUnitId + " clicked.");
                }

                @Override
                public void onAdClosed() {
                    MediationLogger.logInfo("Banner " + adUnitId + " closed.");
                }
            });
        };
    }

    @Override
    public Class<?> getAdapterClass() {
        return BannerAdFactory.class;
    }
}
