package com.unity3d.mediation;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.unity3d.mediation.backend.MediationBackend;
import com.unity3d.mediation.errors.SdkInitializationError;
import com.vungle.warren.Vungle;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Starts the SDK as the app does, against the backend stand-in, and waits while the main looper runs.
 */
public final class MediationTestSupport {
    private MediationTestSupport() {
    }

    /**
     * Does the system's part of an app start: no Google Play services on this device, the app's startup
     * initializers run (the Vungle adapter registers, MediationSdk.instance is made), the process lifecycle
     * follows the app's activities, and every endpoint points at the backend. androidx.startup keeps its
     * initializers' results in a static, and ProcessLifecycleOwner its count of started activities and its
     * observers, so those are cleared as a new process would have them, else every test after the first gets
     * the first SDK and a process that never comes to the foreground.
     */
    public static MediationSdk startSdk(MediationBackend backend) {
        Vungle.reset();
        // The advertising-id service cannot be bound, as on a device without Google Play services.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // Without clearing this, the provider below returns the first run's initializer results
        // instead of running them again.
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        Robolectric.setupContentProvider(InitializationProvider.class, "com.norlalin.g_rner_re_fts.androidx-startup");
        LifecycleOwner process = ProcessLifecycleOwner.get();
        // Zeroed counts, pause and stop marked as sent, and a fresh registry: the state a new
        // process has before any activity starts. This must happen before the initializer at 802
        // runs.
        ReflectionHelpers.setField(process, "mStartedCounter", 0);
        ReflectionHelpers.setField(process, "mResumedCounter", 0);
        ReflectionHelpers.setField(process, "mPauseSent", true);
        ReflectionHelpers.setField(process, "mStopSent", true);
        ReflectionHelpers.setField(process, "mRegistry", new LifecycleRegistry(process));
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.norlalin.g_rner_re_fts.lifecycle-process");
        // Only valid after the initializers above have run.
        MediationSdk sdk = (MediationSdk) MediationSdk.instance;
        // Every endpoint is pointed at the backend, including ones a test does not use.
        for (HostUrlManager.Endpoint endpoint : HostUrlManager.Endpoint.values()) {
            sdk.hostnames.endpointUrls.put(endpoint, backend.baseUrl());
        }
        return sdk;
    }

    /**
     * Initializes the SDK and returns "complete" or the failure's error.
     */
    public static String initialize(String gameId) throws InterruptedException {
        AtomicReference<String> result = initializing(gameId);
        await(() -> result.get() != null);
        return result.get();
    }

    /**
     * Starts initializing the SDK; the result becomes "complete" or the failure's error.
     */
    public static AtomicReference<String> initializing(String gameId) {
        // Stays null until one of the listener's callbacks fires.
        AtomicReference<String> result = new AtomicReference<>();
        UnityMediation.initialize(InitializationConfiguration.builder().setGameId(gameId)
                .setInitializationListener(new IInitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                        result.set("complete");
                    }

                    @Override
                    public void onInitializationFailed(SdkInitializationError errorCode, String msg) {
                        result.set(errorCode.name());
                    }
                }).build());
        return result;
    }

    /**
     * Whether the backend has received a tracking event of this name, from this adapter when one is given.
     */
    public static boolean tracked(MediationBackend backend, String name, String adapterId) {
        return backend.trackingEvents().stream().anyMatch(e -> e.getName().equals(name)
                && (adapterId == null || adapterId.equals(e.getStringTagsMap().get("adapterId"))));
    }

    /**
     * Runs the main looper until the condition holds; fails after 20 seconds.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Wall-clock limit. The condition is checked before the looper runs, so one that already
        // holds returns at once.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting.");
            }
            // The sleep lets background threads progress between passes over the main looper.
            Thread.sleep(10);
        }
    }
}
