// Stand-in for the Vungle SDK's static API (com.vungle.warren.Vungle), as the Unity Mediation Vungle adapter
// calls it. Each callback comes once, later, on the main thread. Init succeeds; loads succeed unless a test sets one
// of the hooks below; a play runs start, viewed, rewarded, end.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Vungle {
    public enum Consent { OPTED_IN, OPTED_OUT }

    /** Test hook: loads of these placement ids fail with error code 1. */
    public static final Set<String> failingPlacements = ConcurrentHashMap.newKeySet();
    /** Test hook: loads of these placement ids never answer. */
    public static final Set<String> silentPlacements = ConcurrentHashMap.newKeySet();

    static final Set<String> loadedPlacements = ConcurrentHashMap.newKeySet();
    static volatile Context context;
    private static volatile boolean initialized;

    private Vungle() {
    }

    /** Test hook: back to an SDK that is not initialized, has nothing loaded and no hook set. */
    public static void reset() {
        failingPlacements.clear();
        silentPlacements.clear();
        loadedPlacements.clear();
        context = null;
        initialized = false;
    }

    public static void init(String appId, Context appContext, InitCallback callback) {
        onMain(() -> {
            context = appContext;
            initialized = true;
            callback.onSuccess();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Consent is not recorded in this stub, unlike the Vungle SDK, which keeps it for ad requests.
     */
    public static void updateConsentStatus(Consent status, String messageVersion) {
    }

    /**
     * The SDK records this; the stub drops it.
     */
    public static void updateCCPAStatus(Consent status) {
    }

    /**
     * A random UUID here, not an SDK bid token.
     */
    public static String getAvailableBidTokens(Context context) {
        return UUID.randomUUID().toString();
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        onMain(() -> {
            if (silentPlacements.contains(placementId)) {
                return;
            }
            if (failingPlacements.contains(placementId)) {
                callback.onError(placementId, new VungleException(1));
                return;
            }
            loadedPlacements.add(placementId);
            callback.onAdLoad(placementId);
        });
    }

    /** The markup is not kept: an ad is loaded per placement id. */
    public static void loadAd(String placementId, String adMarkup, AdConfig config, LoadAdCallback callback) {
        loadAd(placementId, callback);
    }

    public static boolean canPlayAd(String placementId) {
        return loadedPlacements.contains(placementId);
    }

    /**
     * The markup is ignored here, unlike the SDK.
     */
    public static boolean canPlayAd(String placementId, String adMarkup) {
        return canPlayAd(placementId);
    }

    /**
     * Plays the loaded ad once. The stand-in knows no placement types, so every play reports the reward;
     * an interstitial's callback ignores it.
     */
    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        onMain(() -> {
            if (!loadedPlacements.remove(placementId)) {
                callback.onError(placementId, new VungleException(2));
                return;
            }
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
            callback.onAdRewarded(placementId);
            callback.onAdEnd(placementId);
        });
    }

    public static void playAd(String placementId, String adMarkup, AdConfig config, PlayAdCallback callback) {
        playAd(placementId, config, callback);
    }

    static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
