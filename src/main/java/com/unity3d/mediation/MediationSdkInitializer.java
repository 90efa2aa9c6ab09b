/*
 * Runs SDK initialization. initialize claims the UNINITIALIZED-to-INITIALIZING transition, records
 * the game and installation ids, and then makes the network request on the background executor.
 * The response configures hosts, timeouts, diagnostics and the scrub_pii preference, and
 * initializes one adapter per listed adapter class. Listeners that arrive while initialization
 * runs wait in pendingListeners under this object's lock and are told on the main-thread executor
 * when it succeeds or fails. A failure returns the state to UNINITIALIZED so initialize can run
 * again.
 */
package com.unity3d.mediation;

import android.content.Context;
import android.content.SharedPreferences;

import com.unity3d.mediation.errors.SdkInitializationError;
import com.unity3d.mediation.instantiationservice.InstantiationClient;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.logger.MediationLogger;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.AdapterSettings;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;
import com.unity3d.mediation.mediationadapter.privacy.PrivacyConsent;
import com.unity3d.mediation.mediationadapter.privacy.PrivacyKey;
import com.unity3d.mediation.reporting.ErrorReporter;
import com.unity3d.mediation.tracking.EventTracker;
import com.unity3d.mediation.tracking.TrackingClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

public class MediationSdkInitializer implements InitializationManager {

    /**
     * Created by the initialize call that starts the work, and null before that.
     */
    public AdapterInitializer adapterRegistry;
    public final AdapterRegistry waterfallApi;
    public final InstantiationClient initializationApi;
    public final EventTracker initTracker;
    public final TrackingClient diagnosticsReporter;
    public final NetworkAdapterFactory adapterFactory;
    public final TaskExecutor mainThreadExecutor;
    public final ExecutorService backgroundExecutor;
    public final ErrorReporter errorReporter;
    public final Context context;
    /**
     * Plain ArrayList, read, added to and cleared from the background thread and the caller's
     * thread, always under this object's lock.
     */
    public final ArrayList<IInitializationListener> pendingListeners;
    public final MediationApi initCallbackHandler;
    public final AtomicReference<InitializationState> initializationState;
    /**
     * Starts as "UNINITIALIZED" and is replaced by the configured game id when initialization
     * begins.
     */
    public String gameId;
    /**
     * Null until initialize reads the "installation_id" option.
     */
    public String installationId;

    public MediationSdkInitializer(
        MediationApi initCallbackHandler,
        InstantiationClient initializationApi,
        AdapterRegistry waterfallApi,
        EventTracker initTracker,
        TrackingClient diagnosticsReporter,
        NetworkAdapterFactory adapterFactory,
        TaskExecutor mainThreadExecutor,
        ExecutorService backgroundExecutor,
        ErrorReporter errorReporter,
        Context context
    ) {
        this.initCallbackHandler = initCallbackHandler;
        this.initializationApi = initializationApi;
        this.waterfallApi = waterfallApi;
        this.initTracker = initTracker;
        this.diagnosticsReporter = diagnosticsReporter;
        this.adapterFactory = adapterFactory;
        this.mainThreadExecutor = mainThreadExecutor;
        this.backgroundExecutor = backgroundExecutor;
        this.errorReporter = errorReporter;
        this.context = context;

        this.pendingListeners = new ArrayList<>();
        this.initializationState = new AtomicReference<>(InitializationState.UNINITIALIZED);
        this.gameId = "UNINITIALIZED";
    }

    @Override
    public synchronized void addInitializationListener(IInitializationListener listener) {
        // When the state is already INITIALIZED, the listener is called at once on the calling
        // thread rather than through mainThreadExecutor.
        switch (initializationState.get()) {
            case UNINITIALIZED:
            case INITIALIZING:
                pendingListeners.add(listener);
                break;
            case INITIALIZED:
                // initialization has already completed, just call onInitializationComplete
                listener.onInitializationComplete();
                break;
        }
    }

    @Override
    public void initialize(InitializationConfiguration configuration) {
        Objects.requireNonNull(configuration);
        IInitializationListener listener = configuration.initializationListener;

        // Only the first caller to move the state out of UNINITIALIZED starts the work and sets
        // the fields it uses; a failure resets it to UNINITIALIZED, so a later call can retry.
        if (initializationState.compareAndSet(
                    InitializationState.UNINITIALIZED,
                    InitializationState.INITIALIZING)) {
            // These fields are written before the task is submitted, and the task copies them when
            // it starts.
            gameId = configuration.gameId;
            installationId = configuration.options.get("installation_id");
            adapterRegistry = new AdapterInitializer(gameId, diagnosticsReporter, waterfallApi);
            MediationSdk mediationSdk = (MediationSdk) this.initCallbackHandler;
            mediationSdk.gameInfo.gameId.set(configuration.gameId);
            mediationSdk.gameInfo.installationId.set(configuration.options.get("installation_id"));
            diagnosticsReporter.sendEvent(gameId, "00000000-0000-0000-0000-000000000000");
            initTracker.trackInit(gameId, installationId);
            backgroundExecutor.submit(() -> performInitialization(listener));
        } else {
            switch (initializationState.get()) {
                case UNINITIALIZED:
                case INITIALIZING:
                    // Initialization is already running; this call's listener hears its outcome
                    // with the queued ones.
                    if (listener != null) {
                        addInitializationListener(listener);
                    }
                    break;
                // A repeat call after success answers its own listener on the main thread and
                // flushes any queued listeners.
                case INITIALIZED:
                    MediationLogger.logInfo("Unity Mediation SDK has already initialized.");
                    if (listener != null) {
                        mainThreadExecutor.execute(listener::onInitializationComplete);
                    }
                    notifyPendingListeners();
                    break;
            }
        }
    }

    private void performInitialization(IInitializationListener listener) {
        // Local copies keep the ids this run started with for all of its tracking calls.
        final String gameId = this.gameId;
        final String installationId = this.installationId;
        long initDelayMilliseconds = 0;
        try {
            Map<PrivacyKey, PrivacyConsent> privacySignals = DataPrivacy.getPrivacySignals(context);
            Sdk.InitializationResponse response =
                    initializationApi.requestInitialization(gameId, installationId, privacySignals);
            ((MediationSdk) this.initCallbackHandler).applyConfiguration(response.getHostNames(), response.hasSdkConfiguration() ? response.getSdkConfiguration() : null);

            // The delay, the bidding token timeout and the diagnostics switch come only from a
            // present SdkConfiguration. Without one, the delay stays 0.
            if (response.hasSdkConfiguration()) {
                Sdk.InitializationResponse.SdkConfiguration sdkConfiguration = response.getSdkConfiguration();
                initDelayMilliseconds = sdkConfiguration.getInitializationDelayInMilliseconds();
                waterfallApi.setTimeoutMillis(sdkConfiguration.getHeaderBiddingTokenFetchTimeoutInMilliseconds());
                diagnosticsReporter.setEnabled(sdkConfiguration.getDiagnosticsEnabled());
            }

            // scrub_pii is stored in the same preference file that AbstractAdLoader.loadWaterfall
            // reads. apply() commits the write asynchronously.
            boolean scrubPii = response.getScrubPii();
            SharedPreferences sharedPref =
                    context.getSharedPreferences(
                            "unity_mediation_data+privacy", Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
            sharedPrefEditor.putBoolean("scrub_pii", scrubPii);
            sharedPrefEditor.apply();

            // Each listed adapter class gets a fresh copy of its init parameters and an adapter
            // from createAdapter, which may be null, before AdapterInitializer handles it.
            for (Sdk.InitializationResponse.AdapterClass adapterClass : response
                                                                                .getAdapterClassList()) {
                HashMap<String, String> initMap = new HashMap<>();
                initMap.putAll(adapterClass.getInitParametersMap());
                AdNetworkAdapter adapter = createAdapter(adapterFactory, adapterClass);
                adapterRegistry.initializeAdapter(adapterClass, adapter, initMap);
            }
        } catch (Throwable error) {
            String message = error.getMessage();
            diagnosticsReporter.sendFailure(gameId, "00000000-0000-0000-0000-000000000000", message);
            initTracker.trackPing(gameId, installationId);
            // Every listener gets NETWORK_ERROR for an IOException and UNKNOWN otherwise, on the
            // main thread.
            SdkInitializationError sdkInitializationError = (error instanceof IOException) ? SdkInitializationError.NETWORK_ERROR : SdkInitializationError.UNKNOWN;
            synchronized (this) {
                // Reset under the listeners' lock so a later initialize call can start over: a
                // listener added after this waits for that call and is not cleared with this one's.
                initializationState.set(InitializationState.UNINITIALIZED);
                for (IInitializationListener item : pendingListeners) {
                    mainThreadExecutor.execute(() -> item.onInitializationFailed(sdkInitializationError, message));
                }
                pendingListeners.clear();
            }
            MediationLogger.logError("Initialization has failed due to: " + message, null);
            // The initialize caller's listener is not in pendingListeners, so it is told
            // separately.
            if (listener != null) {
                mainThreadExecutor.execute(() -> {
                    listener.onInitializationFailed(sdkInitializationError, message);
                });
            }
            // Returns early so that the success steps below do not run after a failure.
            errorReporter.reportError(error);
            return;
        }

        // A positive configured delay holds back the INITIALIZED state and all success callbacks.
        // An interrupt ends the wait early, restores the interrupt flag and still completes
        // initialization.
        if (initDelayMilliseconds > 0) {
            try {
                Thread.sleep(initDelayMilliseconds);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        // The state is set before flushing, so a listener added from this point is called directly
        // by addInitializationListener instead of being queued after the flush.
        initializationState.set(InitializationState.INITIALIZED);
        notifyPendingListeners();

        initTracker.trackClose(gameId, installationId);
        MediationLogger.logInfo("The Unity Mediation SDK has been initialized.");
        if (listener != null) {
            mainThreadExecutor.execute(listener::onInitializationComplete);
        }
    }

    /**
     * Turns an adapter class's network name into a NetworkAdapter with that network's adapter
     * settings. An IllegalArgumentException from any step is logged at debug level and yields
     * null.
     */
    public final AdNetworkAdapter createAdapter(
            NetworkAdapterFactory adapterFactory, Sdk.InitializationResponse.AdapterClass adapterClass)  {
        try {
            AdNetwork adNetwork = com.iab.omid.library.vungle.d.b.toAdNetwork(adapterClass.getAdnetworkName());
            AdapterSettings adapterSettings = MediationAdaptersManager.INSTANCE.getInitializationAdapterForAdNetwork(adNetwork);
            return new NetworkAdapter(adapterFactory, adapterSettings, adNetwork);
        } catch (IllegalArgumentException e) {
            MediationLogger.logDebug("AdapterFactory.getAdapter(" + adapterClass.getAdnetworkName().name() + ") failed with exception " + e.getMessage());
            return null;
        }
    }

    @Override
    public InitializationState getInitializationState() {
        return initializationState.get();
    }

    @Override
    public String getSdkVersion() {
        // Returns gameId rather than a version number. AbstractAdLoader.getGameId reads the game
        // id through this call.
        return this.gameId;
    }

    public final synchronized void notifyPendingListeners() {
        // This is called only after initialization has completed; the listeners hear it on the
        // main thread.
        for (IInitializationListener item : pendingListeners) {
            mainThreadExecutor.execute(item::onInitializationComplete);
        }
        // Clearing after dispatch means each queued listener is told once.
        pendingListeners.clear();
    }

    @Override
    public String getInstallationId() {
        return installationId;
    }
}
