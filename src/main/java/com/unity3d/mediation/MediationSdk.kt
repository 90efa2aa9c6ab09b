/*
 * Builds the SDK's shared services in one object and lets server configuration adjust them later.
 * Field initializers run top to bottom, so the host name table, game and device info and the retry
 * manager exist before the reporter, tracking, impression and server-to-server clients that
 * receive them. The init block then builds the initializer, load manager and load tracker from
 * those services. applyConfiguration writes the server's host names into the shared EndpointUrls
 * and, when a configuration is present, sets the retry count and load attempt limits and may start
 * ANR monitoring.
 */
package com.unity3d.mediation

import android.app.Application
import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import com.unity3d.mediation.HostUrlManager.Endpoint
import com.unity3d.mediation.anrmonitor.AnrDetector
import com.unity3d.mediation.anrmonitor.AnrMonitor
import com.unity3d.mediation.anrmonitor.AnrMonitorConfig
import com.unity3d.mediation.anrmonitor.AnrThreadSampler
import com.unity3d.mediation.deviceinfo.AndroidDeviceInfo
import com.unity3d.mediation.deviceinfo.DeviceInfo
import com.unity3d.mediation.executorservice.ReportingExecutorService
import com.unity3d.mediation.gameinfo.GameInfo
import com.unity3d.mediation.instantiationservice.InstantiationService
import com.unity3d.mediation.instantiationservice.InstantiationWaterfallFactory
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk.InitializationResponse.SdkConfiguration
import com.unity3d.mediation.reporting.AnrReporter
import com.unity3d.mediation.reporting.CrashReporter
import com.unity3d.mediation.reporting.ErrorReporter
import com.unity3d.mediation.retrymanager.DefaultRetryManager
import com.unity3d.mediation.retrymanager.RetryManager
import com.unity3d.mediation.s2s.S2SSenderImpl
import com.unity3d.mediation.s2s.S2SService
import com.unity3d.mediation.tracking.AdapterEventTracker
import com.unity3d.mediation.tracking.AdapterEventTrackerImpl
import com.unity3d.mediation.tracking.DefaultTrackingClient
import com.unity3d.mediation.tracking.HttpClientImpl
import com.unity3d.mediation.tracking.TrackingCallbacks
import com.unity3d.mediation.tracking.TrackingClient
import com.unity3d.mediation.utilities.ActivityLifecycleHelper
import com.unity3d.mediation.utilities.AdvertisingIdFetcher
import com.unity3d.mediation.waterfallservice.WaterfallLoader

import java.util.concurrent.ExecutorService

/**
 * Facade class for the mediation SDK.
 */
open class MediationSdk internal constructor(
    context: Context
) : MediationApi {
    /**
     * Reading instance before it has been assigned throws UninitializedPropertyAccessException,
     * and this constructor never assigns it.
     */
    companion object {
        /**
         * Holds the global instance.
         */
        lateinit var instance: MediationApi
    }

    /**
     * The cast throws ClassCastException unless the context's applicationContext is an
     * Application.
     */
    @Suppress("unused")
    internal val appLifecycle: AppLifecycle = AndroidAppLifecycle(context.applicationContext as Application)

    /**
     * deviceInfoProvider, instantiationService, deviceInfo, hostnames and gameInfo are single
     * instances handed to several of the clients below, so those clients share the same objects.
     */
    internal val deviceInfoProvider: TrackingCallbacks = HttpClientImpl()
    /**
     * The one retry manager goes to both impressionTracker and s2sService, so the maxRetries set
     * in recordHttpConfig reaches both.
     */
    internal val retryManager: RetryManager = DefaultRetryManager()
    internal val instantiationService = InstantiationService()
    @JvmField internal val deviceInfo: DeviceInfo = AndroidDeviceInfo(context)
    @JvmField internal val hostnames: EndpointUrls = EndpointUrls()
    @JvmField internal val gameInfo: GameInfo = GameInfo()

    @JvmField internal val reporter: ErrorReporter =
        CrashReporter(hostnames, gameInfo, deviceInfoProvider, instantiationService, deviceInfo)

    /**
     * The executor is built with the crash reporter, and the same executor is later passed to the
     * initializer and the WaterfallLoader.
     */
    @JvmField internal val executorService: ExecutorService = ReportingExecutorService(
        8,
        reporter
    )

    @JvmField internal val trackingService: TrackingClient = DefaultTrackingClient(
        hostnames,
        gameInfo,
        deviceInfoProvider,
        instantiationService,
        deviceInfo
    )

    @JvmField internal val impressionTracker: AdapterEventTracker = AdapterEventTrackerImpl(
        hostnames,
        instantiationService,
        deviceInfoProvider,
        trackingService,
        deviceInfo,
        retryManager
    )

    @JvmField internal val s2sService: S2SService = S2SSenderImpl(
        hostnames,
        instantiationService,
        deviceInfoProvider,
        retryManager
    )

    @JvmField internal val utilities: ActivityLifecycleHelper = AdvertisingIdFetcher()

    /**
     * These fields have no initializer, and each is assigned exactly once in the init block below.
     */
    @JvmField internal val loadManager: ConfigurationService
    @JvmField internal val adManager: InitializationManager
    @JvmField internal val eventPublisher: AdapterRegistry
    internal val sessionStore: TaskExecutor
    @JvmField internal val loadAttemptConfig: InMemoryLoadLimiter
    @JvmField internal val waterfallManager: AdLoadTask<Any>

    init {
        // One waterfall factory, with its own new AttemptCounter, is shared by the initializer and
        // DefaultLoadManager.
        val waterfallFactory = InstantiationWaterfallFactory(
            hostnames,
            deviceInfoProvider,
            instantiationService,
            trackingService,
            utilities,
            deviceInfo,
            AttemptCounter()
        )

        eventPublisher = TrackingEventPublisher(trackingService)
        val stateData: FullScreenAdStateData = FullScreenAdStateData(context)
        sessionStore = MainThreadExecutor()

        adManager = MediationSdkInitializer(
                this,
                waterfallFactory,
                eventPublisher,
                impressionTracker,
                trackingService,
                stateData,
                sessionStore,
                executorService,
                reporter,
                context)

        loadManager = DefaultLoadManager(
            waterfallFactory,
            impressionTracker
        )

        // WaterfallLoader runs on the shared executor and feeds AdLoadTracker, which also takes
        // adManager, so adManager must already be assigned at this point.
        val waterfallServiceWaterfallFactory = WaterfallLoader(executorService, trackingService)
        waterfallManager = AdLoadTracker(
            trackingService,
            impressionTracker,
            waterfallServiceWaterfallFactory,
            adManager
        )
        loadAttemptConfig = InMemoryLoadLimiter()
    }

    /**
     * The four endpoints are overwritten on every call, while a null sdkConfiguration leaves
     * retries, load limits and ANR monitoring as they were.
     */
    fun applyConfiguration(
        hostNames: Sdk.HostNames,
        sdkConfiguration: SdkConfiguration?
    ) {
        this.hostnames.endpointUrls[Endpoint.INSTANTIATION] = hostNames.waterfallInstantiationHostname
        this.hostnames.endpointUrls[Endpoint.TRACKING] = hostNames.trackingHostname
        this.hostnames.endpointUrls[Endpoint.DIAGNOSTICS] = hostNames.diagnosticEventHostname
        this.hostnames.endpointUrls[Endpoint.S2S] = hostNames.s2SHostname

        if (sdkConfiguration != null) {
            // Record the http max retry count
            // Record load ads attempt limits
            // Enable ANR monitor
            recordHttpConfig(sdkConfiguration)
            recordLoadAttemptConfig(sdkConfiguration)
            enableAnrMonitoring(sdkConfiguration)
        }
    }

    private fun recordHttpConfig(sdkConfiguration: SdkConfiguration) {
        retryManager.maxRetries = sdkConfiguration.httpMaxNumRetries.toInt()
    }

    private fun recordLoadAttemptConfig(sdkConfiguration: SdkConfiguration) {
        // A value of 0 falls back to the default limit
        val maxAttempts = sdkConfiguration.maximumLoadAttemptsPerAdUnitIdCount.toInt()
        // For example, a configured count of 0 stores 3 and a count of 5 stores 5; a timeframe of
        // 0 stores 30000 ms, and any other timeframe is stored as given.
        loadAttemptConfig.maxLoads.set(if (maxAttempts != 0) maxAttempts else 3)
        loadAttemptConfig.timeframeMillis.set(
            if (sdkConfiguration.maximumLoadAttemptsTimeframeInMilliseconds != 0L) {
                sdkConfiguration.maximumLoadAttemptsTimeframeInMilliseconds
            } else {
                30_000L
            }
        )
    }

    /**
     * Nothing happens unless anrMonitorEnabled is true, and anrReportingEnabled is passed
     * separately to the AnrReporter.
     */
    private fun enableAnrMonitoring(sdkConfiguration: SdkConfiguration) {
        if (!sdkConfiguration.anrMonitorEnabled) {
            return
        }
        AnrMonitor(
            AnrMonitorConfig(),
            AnrDetector.Default(),
            AnrThreadSampler(),
            AnrReporter(
                sdkConfiguration.anrReportingEnabled,
                hostnames,
                gameInfo,
                deviceInfoProvider,
                instantiationService,
                deviceInfo
            )
        ).apply {
            // The monitor observes process lifecycle events, and androidx requires addObserver to
            // run on the main thread, so this path must run there. Each call that gets this far
            // registers another new monitor.
            ProcessLifecycleOwner.get()
                .lifecycle
                .addObserver(this)
            // Only the exact STARTED state triggers an immediate start(), so a process that is
            // already RESUMED does not match this check.
            if (ProcessLifecycleOwner.get()
                    .lifecycle
                    .currentState == Lifecycle.State.STARTED
            ) {
                this.start()
            }
        }
    }
}
