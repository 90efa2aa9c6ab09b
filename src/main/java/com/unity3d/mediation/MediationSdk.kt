package com.unity3d.mediation

import android.app.Application
import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import com.unity3d.mediation.HostnameProvider.HostType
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
import com.unity3d.mediation.reporting.Reporter
import com.unity3d.mediation.retrymanager.RetryManager
import com.unity3d.mediation.s2s.DefaultS2SService
import com.unity3d.mediation.s2s.S2SService
import com.unity3d.mediation.tracking.AdapterEventTracker
import com.unity3d.mediation.tracking.AdapterEventTrackerImpl
import com.unity3d.mediation.tracking.DefaultDeviceInfoProvider
import com.unity3d.mediation.tracking.DefaultTrackingClient
import com.unity3d.mediation.tracking.DeviceInfoProvider
import com.unity3d.mediation.tracking.TrackingClient
import com.unity3d.mediation.utilities.DefaultUtilities
import com.unity3d.mediation.utilities.Utilities
import com.unity3d.mediation.waterfallservice.ServiceWaterfallFactory

import java.util.concurrent.ExecutorService

/**
 * Facade class for the mediation SDK.
 */
open class MediationSdk internal constructor(
    context: Context
) : MediationApi {
    /**
     * The instance is lateinit, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        /**
         * Holds the global instance.
         */
        lateinit var instance: MediationApi
    }

    /**
     * Kept only for its construction side effects; the application context is cast to Application,
     * which throws if it is not one.
     */
    @Suppress("unused")
    internal val appLifecycle: AppLifecycle = AndroidAppLifecycle(context.applicationContext as Application)

    internal val deviceInfoProvider: DeviceInfoProvider = DefaultDeviceInfoProvider()
    internal val retryManager: RetryManager = RetryManager()
    internal val instantiationService = InstantiationService()
    private val deviceInfo: DeviceInfo = AndroidDeviceInfo(context)
    internal val hostnames: HostnameStore = HostnameStore()
    internal val gameInfo: GameInfo = GameInfo()

    private val reporter: Reporter =
        Reporter(hostnames, gameInfo, deviceInfoProvider, instantiationService, deviceInfo)

    /**
     * A pool of 8 threads shared by the ad manager and the waterfall service factory, reporting
     * through reporter.
     */
    private val executorService: ExecutorService = ReportingExecutorService(
        8,
        reporter
    )

    internal val trackingService: TrackingClient = DefaultTrackingClient(
        hostnames,
        gameInfo,
        deviceInfoProvider,
        instantiationService,
        deviceInfo
    )

    /**
     * Shares the retry manager with the S2S service, so one maxRetries setting governs both.
     */
    internal val impressionTracker: AdapterEventTracker = AdapterEventTrackerImpl(
        hostnames,
        instantiationService,
        deviceInfoProvider,
        trackingService,
        deviceInfo,
        retryManager
    )

    internal val s2sService: S2SService = DefaultS2SService(
        hostnames,
        instantiationService,
        deviceInfoProvider,
        retryManager
    )

    internal val utilities: Utilities = DefaultUtilities()

    internal val loadManager: LoadManager
    internal val adManager: AdManager
    internal val eventPublisher: EventPublisher
    internal val sessionStore: SessionStore
    internal val loadAttemptConfig: LoadAttemptConfig
    internal val waterfallManager: WaterfallManager

    /**
     * Order matters: adManager must exist before waterfallManager is built, since it is passed in.
     */
    init {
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
        sessionStore = DefaultSessionStore()

        adManager = DefaultAdManager(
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

        val waterfallServiceWaterfallFactory = ServiceWaterfallFactory(executorService, trackingService)
        waterfallManager = DefaultWaterfallManager(
            trackingService,
            impressionTracker,
            waterfallServiceWaterfallFactory,
            adManager
        )
        loadAttemptConfig = LoadAttemptConfig()
    }

    internal fun applyConfiguration(
        hostNames: Sdk.HostNames,
        sdkConfiguration: SdkConfiguration?
    ) {
        // Hostnames are written into the shared store read by the tracking, reporting and S2S
        // clients, so requests sent afterward go to the new hosts.
        this.hostnames.urls[HostType.INSTANTIATION] = hostNames.waterfallInstantiationHostname
        this.hostnames.urls[HostType.TRACKING] = hostNames.trackingHostname
        this.hostnames.urls[HostType.DIAGNOSTICS] = hostNames.diagnosticEventHostname
        this.hostnames.urls[HostType.S2S] = hostNames.s2SHostname

        // Without a configuration, retries, load limits and ANR monitoring stay at their defaults.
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
        // For example, a configured 0 gives 3 attempts and a 0 timeframe gives 30 000 ms.
        loadAttemptConfig.maxAttempts.set(if (maxAttempts != 0) maxAttempts else 3)
        loadAttemptConfig.timeframeMillis.set(
            if (sdkConfiguration.maximumLoadAttemptsTimeframeInMilliseconds != 0L) {
                sdkConfiguration.maximumLoadAttemptsTimeframeInMilliseconds
            } else {
                30_000L
            }
        )
    }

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
            // Registering as a process lifecycle observer lets the monitor follow app foreground
            // and background changes.
            ProcessLifecycleOwner.get()
                .lifecycle
                .addObserver(this)
            // The monitor is started right away only if the process is in the STARTED state at
            // this moment.
            if (ProcessLifecycleOwner.get()
                    .lifecycle
                    .currentState == Lifecycle.State.STARTED
            ) {
                this.start()
            }
        }
    }
}
