/*
 * Drives one ad unit through loading and showing. loadAd checks the load limiter and the AdUnit
 * state machine, assigns a fresh request id and queues loadWaterfall on the executor.
 * loadWaterfall asks the adapter registry for adapter classes, fetches the unit's configuration,
 * parses it into a waterfall and lets the AdLoadTask try it. The winning ad, its line item id,
 * network, usage type and impression data are stored in shared atomic fields, which showAd later
 * reads to show the ad and send timing and error events. Load results from the waterfall path are
 * posted to the UI thread, while state errors in loadAd and showAd reach the callback on the
 * calling thread.
 */
package com.unity3d.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.unity3d.mediation.ad.AdLoadCallback;
import com.unity3d.mediation.ad.AdShowCallback;
import com.unity3d.mediation.ad.IllegalAdStateException;
import com.unity3d.mediation.ad.AdUnit;
import com.unity3d.mediation.deviceinfo.DeviceInfo;
import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.errors.MediationError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.instantiationservice.AdapterClassInfo;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.logger.MediationLogger;
import com.unity3d.mediation.mediationadapter.AdFormat;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.ad.MediationAd;
import com.unity3d.mediation.mediationadapter.ad.MediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.MediationAdShowListener;
import com.unity3d.mediation.reporting.ErrorReporter;
import com.unity3d.mediation.tracking.EventTracker;
import com.unity3d.mediation.tracking.ImpressionTracker;
import com.unity3d.mediation.tracking.TimeUtils;
import com.unity3d.mediation.tracking.TrackingClient;
import com.unity3d.mediation.tracking.WaterfallTracker;
import com.unity3d.mediation.tracking.v2.proto.TrackingEventProto;
import com.unity3d.mediation.utilities.ActivityLifecycleHelper;
import com.unity3d.mediation.waterfallservice.AdapterFactory;
import com.unity3d.mediation.waterfallservice.LineItem;
import com.unity3d.mediation.waterfallservice.WaterfallResult;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.Nullable;

/**
 * This is the base class for SDK's specific AdLoader implementation. It is responsible for ad loading
 * including waterfall creating, running and etc
 *
 * @param <L> registered ad load listener to signify ad load success or failure for this ad unit
 * @param <S> registered ad show listener to notify various events of this ad unit during showing
 * @param <A> various types of ads (banner/interstitial/rewarded) implemented by MediationAds
 */
public abstract class AbstractAdLoader<
    L extends MediationAdLoadListener,
    S extends MediationAdShowListener,
    A extends MediationAd<L, S>> {

    public final Activity activity;

    /**
     * Per-loader state machine. Its load() and show() calls gate each request, and the load and
     * show paths set it to LOADED or UNLOADED.
     */
    public final AdUnit adStateMachine;

    public final String adUnitId;

    public final String packageName;

    public final TrackingEventProto adFormat;

    public final InitializationManager sdkInstance;

    public final EventTracker requestTracker;

    public final TrackingClient eventTracker;

    public final DeviceInfo deviceInfo;

    public final ConfigurationService configurationService;

    public final ExecutorService executor;

    public final ActivityLifecycleHelper lifecycleHelper;

    public final AdLoadTask waterfallRunner;

    public final AdapterRegistry waterfallService;

    /**
     * Data set to impression event
     */
    public final ImpressionData.Builder impressionData;

    public final ErrorReporter errorReporter;

    public final LoadLimiter adLoadLimiter;

    /**
     * Ad returned by the waterfall on a successful load. showAd shows it, and reports
     * AD_NOT_LOADED if it is still null.
     */
    public final AtomicReference<A> mediationAd = new AtomicReference<>();

    /**
     * Holds the winning line item's id, not a network name. reportShowError sends it with the
     * error event.
     */
    public final AtomicReference<String> adNetworkName = new AtomicReference<>();

    public final AtomicReference<AdNetwork> adNetwork = new AtomicReference<>();

    public final AtomicReference<Enums.UsageType> usageType = new AtomicReference<>();

    /**
     * Holds the WaterfallTracker for the latest fetched configuration. Its instance id tags the
     * show timing and show error events.
     */
    public final AtomicReference<ImpressionTracker> impressionTracker = new AtomicReference<>();

    /**
     * Set to a new random UUID by each loadAd before the background load starts. The fill,
     * configuration, waterfall and impression calls of that request all share it.
     */
    public final AtomicReference<String> requestId = new AtomicReference<>();

    /**
     * Copied from the configuration on each successful load. It is volatile, so a write from the
     * load callback is visible to other threads.
     */
    public volatile boolean impressionReportingEnabled = false;

    /**
     * Elapsed-realtime stamp taken when a load succeeds. showAd sends it with the timing event and
     * then resets it to 0.
     */
    public long loadStartTime = 0L;

    public AbstractAdLoader(Activity activity, String adUnitId, TrackingEventProto adFormat) {
        // Takes every collaborator from the MediationSdk singleton, so MediationSdk.instance must
        // already be a MediationSdk or the cast throws ClassCastException. Arguments pass by
        // position: for example, trackingService becomes eventTracker and loadManager becomes
        // configurationService.
        this(
                activity,
                adUnitId,
                adFormat,
                ((MediationSdk) MediationSdk.instance).executorService,
                ((MediationSdk) MediationSdk.instance).trackingService,
                ((MediationSdk) MediationSdk.instance).impressionTracker,
                ((MediationSdk) MediationSdk.instance).eventPublisher,
                ((MediationSdk) MediationSdk.instance).adManager,
                ((MediationSdk) MediationSdk.instance).utilities,
                ((MediationSdk) MediationSdk.instance).deviceInfo,
                ((MediationSdk) MediationSdk.instance).loadManager,
                ((MediationSdk) MediationSdk.instance).waterfallManager,
                ((MediationSdk) MediationSdk.instance).reporter,
                ((MediationSdk) MediationSdk.instance).loadAttemptConfig);
    }

    public AbstractAdLoader(
            Activity activity,
            String adUnitId,
            TrackingEventProto adFormat,
            ExecutorService executor,
            TrackingClient eventTracker,
            EventTracker requestTracker,
            AdapterRegistry waterfallService,
            InitializationManager sdkInstance,
            ActivityLifecycleHelper lifecycleHelper,
            DeviceInfo deviceInfo,
            ConfigurationService configurationService,
            AdLoadTask waterfallRunner,
            ErrorReporter errorReporter,
            LoadLimiter adLoadLimiter) {
        this.activity = Objects.requireNonNull(activity);
        this.adUnitId = Objects.requireNonNull(adUnitId);
        this.adFormat = Objects.requireNonNull(adFormat);
        this.sdkInstance = Objects.requireNonNull(sdkInstance);
        this.executor = Objects.requireNonNull(executor);
        this.requestTracker = Objects.requireNonNull(requestTracker);
        this.waterfallService = Objects.requireNonNull(waterfallService);
        this.lifecycleHelper = Objects.requireNonNull(lifecycleHelper);
        this.eventTracker = Objects.requireNonNull(eventTracker);
        // Runs mid-constructor, so sdkInstance and eventTracker must already be assigned.
        // getGameId reads sdkInstance, and moving this call above those assignments would throw
        // NullPointerException.
        this.eventTracker.sendPlacement(getGameId(), this.adFormat, adUnitId, null);
        this.deviceInfo = Objects.requireNonNull(deviceInfo);
        this.configurationService = Objects.requireNonNull(configurationService);
        this.waterfallRunner = Objects.requireNonNull(waterfallRunner);
        this.adStateMachine = new AdUnit(adUnitId);
        this.impressionData = new ImpressionData.Builder();
        this.packageName = activity.getPackageName();
        this.errorReporter = Objects.requireNonNull(errorReporter);
        this.adLoadLimiter = Objects.requireNonNull(adLoadLimiter);
    }

    /**
     * Reports a load that failed before or outside the waterfall. The callback is posted to the UI
     * thread with the throwable's message, the throwable is logged, and a load result event
     * carries the error and the start time.
     */
    public final void reportLoadError(long startTimeElapsedRealtime, LoadError loadError, Throwable throwable, AdLoadCallback callback) {
        activity.runOnUiThread(() -> callback.onLoadFailed(loadError, throwable.getMessage()));
        MediationLogger.logError(throwable.toString(), null);
        eventTracker.sendLoadResult(getGameId(), adFormat, adUnitId, "00000000-0000-0000-0000-000000000000", loadError, startTimeElapsedRealtime, null);
    }

    /**
     * Fetches the waterfall configuration for this ad unit and runs it.
     */
    public final void loadWaterfall(AdLoadCallback callback, long startTimeElapsedRealtime) {
        try {
            // Map the tracking ad format to the adapter ad format by ordinal
            int ordinal = adFormat.ordinal();
            // Ordinal 1 gives REWARDED, 2 gives INTERSTITIAL, 3 gives BANNER, and any other
            // ordinal gives UNKNOWN. For example, a tracking format at ordinal 2 requests
            // interstitial adapter classes.
            ArrayList<AdapterClassInfo> adapterClassInfos =
                    waterfallService.getAdapterClasses(
                            getGameId(), adUnitId,
                            ordinal != 1
                                    ? ordinal != 2
                                    ? ordinal != 3 ? AdFormat.UNKNOWN : AdFormat.BANNER
                                    : AdFormat.INTERSTITIAL
                                    : AdFormat.REWARDED);

            // Bundles the request inputs: privacy signals, the scrub_pii flag and this subclass's
            // AdapterFactory. MediationSdkInitializer writes scrub_pii to the same preference
            // file, and it reads false until then.
            AdObjectData adObjectData = new AdObjectData<A>(
                adFormat,
                getGameId(),
                adUnitId,
                packageName,
                DataPrivacy.getPrivacySignals(activity),
                activity.getSharedPreferences("unity_mediation_data+privacy", Context.MODE_PRIVATE).getBoolean("scrub_pii", false),
                null,
                createWaterfallService()
            );

            // Uses the request id set by loadAd. A LoadErrorException from this fetch lands in the
            // first catch with its own LoadError.
            Sdk.ConfigurationResponse waterfallConfig =
                    configurationService.fetchConfiguration(adObjectData, this.requestId.get(), adapterClassInfos, sdkInstance.getInstallationId());
            WaterfallResult waterfallResult =
                    new WaterfallConfigParser(waterfallConfig).buildWaterfall();
            // The tracker is stored before the waterfall runs, so showAd and reportShowError read
            // the instance id of this configuration.
            WaterfallTracker tracker = new WaterfallTracker(waterfallConfig);
            impressionTracker.set(tracker);

            waterfallRunner.loadAd(
                    waterfallResult,
                    new AdLoadContext<A>() {
                        @Override
                        public void onAdLoaded(A mediationAd, LineItem lineItem) {
                            impressionData.currency = lineItem.currency;
                            // Revenue is kept both in micros and as a currency amount. For
                            // example, 2,500,000 micros gives 2.5.
                            impressionData.revenue = lineItem.revenueMicros / 1000000.0d;
                            impressionData.revenueMicros = lineItem.revenueMicros;
                            impressionData.adSourceName = TimeUtils.toNetworkName(lineItem.adapterType);
                            impressionData.lineItemId = lineItem.lineItemId;
                            impressionData.lineItemName = lineItem.lineItemName;
                            impressionData.lineItemPriority = lineItem.priority.name();
                            impressionData.adSourceInstance = mediationAd.getPlacementId();
                            impressionData.adUnitId = adUnitId;
                            impressionData.appVersion = deviceInfo.getAppVersion();
                            impressionData.country = waterfallConfig.getIsoCountryCode();
                            impressionData.setAdUnitFormat(waterfallConfig.getAdUnit().getAdUnitFormat());
                            impressionData.adUnitName = waterfallConfig.getAdUnit().getAdUnitName();
                            impressionData.instanceId = waterfallConfig.getInstanceId();
                            impressionData.revenueAccuracy = lineItem.revenueAccuracy.name();
                            impressionReportingEnabled = waterfallConfig.getEnableImpressionReporting();
                            // Qualified with AbstractAdLoader.this because the parameter
                            // mediationAd shadows the field.
                            AbstractAdLoader.this.mediationAd.set(mediationAd);
                            adNetworkName.set(lineItem.lineItemId);
                            adNetwork.set(lineItem.adapterType);
                            usageType.set(lineItem.usageType);
                            // Stamps the load time, then marks the unit LOADED after the shared
                            // fields above are written. onLoaded is posted to the UI thread last.
                            loadStartTime = SystemClock.elapsedRealtime();
                            adStateMachine.setAdState(AdState.LOADED);
                            activity.runOnUiThread(callback::onLoaded);
                        }

                        @Override
                        public void onAdLoadFailed(@Nullable LoadError error, @Nullable String errorMessage) {
                            // A waterfall-level failure returns the unit to UNLOADED and posts the
                            // error and message, either of which may be null, to the UI thread.
                            adStateMachine.setAdState(AdState.UNLOADED);
                            activity.runOnUiThread(() -> callback.onLoadFailed(error, errorMessage));
                        }
                    },
                            adObjectData,
                            tracker,
                            requestId.get(),
                            startTimeElapsedRealtime,
                            1);
                } catch (LoadErrorException e) {
                    // Every catch here sets UNLOADED before reporting. A LoadErrorException keeps
                    // its specific LoadError.
                    adStateMachine.setAdState(AdState.UNLOADED);
                    reportLoadError(startTimeElapsedRealtime, e.loadError, e, callback);
                } catch (Throwable e) {
                    // Any other throwable also goes to the error reporter and is reported as
                    // LoadError.UNKNOWN.
                    adStateMachine.setAdState(AdState.UNLOADED);
                    errorReporter.reportError(e);
                    reportLoadError(startTimeElapsedRealtime, LoadError.UNKNOWN, e, callback);
                }
            }

            /**
             * Passes this loader's activity to the {@link ActivityLifecycleHelper}.
             */
            private void refreshActivity() {
                lifecycleHelper.loadAdvertisingId(activity);
            }

            /**
             * Subclasses need to override this method to pass their {@link AdapterFactory} implementation
             * @return {@link AdapterFactory} implementation
             */
        public abstract AdapterFactory<A> createWaterfallService();

            /**
             * Returns the current state of this ad unit.
             *
             * Note: This property is not thread safe
             */

            public AdState getAdState() {
                return adStateMachine.getAdState();
            }

            /**
             * Tells the ad unit id of this ad loader instance.
             * @return The ad unit id you set when you created this ad loader instance.
             */

            public String getAdUnitId() {
                return this.adUnitId;
            }

            /**
             * Fetches the gameId for this ad loader.
             * @return The game id previously initialized
             */
            public final String getGameId() {
                // Returns the sdkInstance's getSdkVersion value, which in MediationSdkInitializer
                // is the game id set by initialize.
                return sdkInstance.getSdkVersion();
            }

            /**
             * Sends an error event with the loaded ad's instance id, line item id, network and
             * usage type. It then sets the unit to UNLOADED and calls the callback on the current
             * thread, e.g. "Ad failed to show because the mediation ad was null."
             */
            public final void reportShowError(AdShowCallback callback, ShowError error, String message) {
        final String err = String.format("Ad failed to show because %s.", message);
                eventTracker.sendLoadErrorV2(
                        getGameId(),
                        adFormat,
                        adUnitId,
                        impressionTracker.get().getInstanceId(),
                        adNetworkName.get(),
                        adNetwork.get(),
                        usageType.get(),
                        MediationError.AD_NOT_LOADED, err
                );
                adStateMachine.setAdState(AdState.UNLOADED);
                callback.onShowFailed(error, err);
            }

            /**
             * Show ad if it has been loaded successfully
             *
             * @param callback a callback from ad loader when ad unit shows/close/click/fails
             * @param mediationAdShowListener a listener from Mediation adapters when it's shown/clicked/closed
             */
            public void showAd(AdShowCallback callback, S mediationAdShowListener) {
                // A null callback is recorded as a blocked action before the
                // IllegalArgumentException is thrown, so the event is sent even though the caller
                // gets an exception.
                if (callback == null) {
                    final String errorMessage =
                            String.format("AdUnit with adUnitId: %s can't be shown. ShowListener is null.", adUnitId);
                    this.reportBlockedAction(errorMessage);
                    throw new IllegalArgumentException("You must pass in a valid ShowListener.");
                }

                try {
                    // An IllegalAdStateException from show() skips impression tracking and is
                    // handled in the first catch.
                    this.adStateMachine.show();
                    requestTracker.trackImpression(getGameId(), adUnitId, requestId.get(), sdkInstance.getInstallationId());
                    if (mediationAd.get() != null) {
                        this.mediationAd.get().show(this.activity, mediationAdShowListener);
                        // Sent only after the adapter's show call returns, using the time stamped
                        // at load. loadStartTime is then cleared to 0.
                        eventTracker.sendEventTiming(
                                getGameId(),
                                adFormat,
                                adUnitId,
                                this.impressionTracker.get().getInstanceId(),
                                this.adNetwork.get(),
                                this.usageType.get(),
                                loadStartTime);
                        loadStartTime = 0;
                    } else {
                        this.reportShowError(
                                callback,
                                com.unity3d.mediation.errors.ShowError.AD_NOT_LOADED,
                                "the mediation ad was null");
                    }
                } catch (IllegalAdStateException e) {
                    // A null exception message becomes "UNKNOWN". This path leaves the ad state
                    // unchanged.
                    final String errorMessage = e.getMessage() == null ? "UNKNOWN" : e.getMessage();
                    this.reportBlockedAction(errorMessage);
                    callback.onShowFailed(
                            com.unity3d.mediation.errors.ShowError.AD_NOT_LOADED, errorMessage);

                } catch (Throwable e) {
                    // Other errors are reported in the background too; the ad unit is unloaded and
                    // the callback is told of the failure.
                    this.executor.submit(
                            () -> {
                                errorReporter.reportError(e);
                            });
                    adStateMachine.setAdState(AdState.UNLOADED);
                    callback.onShowFailed(com.unity3d.mediation.errors.ShowError.UNKNOWN, e.toString());
                }
            }

            /**
             * Loads an ad for this ad loader.
             * @param adLoadListener used to notify callers of success or failure
             */
            public void loadAd(AdLoadCallback adLoadListener) {
                // A null listener throws at once, before any limiter count or state change.
                if (adLoadListener == null) {
                    throw new IllegalArgumentException("You must pass in a valid LoadListener.");
                }

                try {
                    // Every call counts as a load attempt, even one the state machine rejects
                    // below. When the unit is UNLOADED, the call also counts as a failure and the
                    // limiter is asked whether loading is allowed; a LoadLimitException in this
                    // block is reported as TOO_MANY_LOAD_REQUESTS.
                    this.adLoadLimiter.recordLoad(this.adUnitId);
                    if (this.adStateMachine.getAdState() == AdState.UNLOADED) {
                        this.adLoadLimiter.recordFailure(this.adUnitId);
                        this.adLoadLimiter.checkLoadAllowed(this.adUnitId);
                    }

                    // An IllegalAdStateException from load() carries a state that the catch below
                    // maps to a result.
                    this.adStateMachine.load();
                    this.requestId.set(UUID.randomUUID().toString());
                    requestTracker.trackFill(getGameId(), adUnitId, this.requestId.get(), sdkInstance.getInstallationId());
                    // Reports the limiter's current load and failure counts for this ad unit.
                    eventTracker.sendProgress(
                            getGameId(),
                            adFormat,
                            adUnitId,
                            this.adLoadLimiter.getLoadCount(adUnitId),
                            this.adLoadLimiter.getFailureCount(adUnitId),
                            null);
                    // The start time is stamped on the caller's thread before the work is queued,
                    // so time spent waiting on the executor counts toward the reported load time.
                    long startTimeElapsedRealtime = SystemClock.elapsedRealtime();
                    this.executor.submit(this::refreshActivity);
                    // loadWaterfall is submitted after refreshActivity on the same executor. The
                    // listener then hears the result from the UI thread.
                    this.executor.submit(
                            () -> {
                                loadWaterfall(adLoadListener, startTimeElapsedRealtime);
                            });
                } catch (IllegalAdStateException e) {
                    // An already-loaded unit reports success directly on the caller's thread
                    // without a new request. LOADING maps to AD_UNIT_LOADING, SHOWING to
                    // AD_UNIT_SHOWING, and any other state to UNKNOWN.
                    if (e.state == AdState.LOADED) {
                        adLoadListener.onLoaded();
                    } else {
                        LoadError loadError = LoadError.UNKNOWN;
                        if (e.state == AdState.LOADING) {
                            loadError = LoadError.AD_UNIT_LOADING;
                        } else if (e.state == AdState.SHOWING) {
                            loadError = LoadError.AD_UNIT_SHOWING;
                        }
                        adLoadListener.onLoadFailed(loadError, e.getMessage());
                    }
                } catch (InMemoryLoadLimiter.LoadLimitException e) {
                    adLoadListener.onLoadFailed(LoadError.TOO_MANY_LOAD_REQUESTS, e.getMessage());
                }
            }

            /**
             * Sends an ACTION_BLOCKED error with empty instance and line item ids and with UNKNOWN
             * network and usage type, leaving out any loaded ad's details.
             */
            public final void reportBlockedAction(String errorMessage) {
                eventTracker.sendLoadErrorV2(
                        getGameId(), adFormat, adUnitId, "", "", AdNetwork.UNKNOWN, Enums.UsageType.UNKNOWN_USAGE_TYPE,
                        MediationError.ACTION_BLOCKED, errorMessage
                );
            }
        }
