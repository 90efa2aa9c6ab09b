/*
 * Tracks the load and show events of one interstitial placement. load parks the caller's listener
 * in a static map keyed by placement ID. The shared loadCallback later removes that entry when the
 * SDK reports a result for the placement and passes the result on. Starting a newer load for the
 * same placement fails the older listener first. Show events reach the per-instance playCallback,
 * which forwards them to whatever listener is in the listener field at that moment.
 */
package com.unity3d.mediation.vungleadapter.vungle;

import com.iab.omid.library.vungle.d.b;
import com.unity3d.mediation.mediationadapter.ad.interstitial.InterstitialAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.interstitial.InterstitialAdShowListener;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Class representing Vungle interstitial ad abstraction.
 */
public class VungleInterstitialAd implements IVungleInterstitialAd {
    /**
     * Cache for keeping track of pending loads, keyed by placement ID.
     * The cache is static so it is shared by all instances.
     */
    public static final ConcurrentHashMap<String, InterstitialAdLoadListener> pendingLoads = new ConcurrentHashMap<>();

    /**
     * Vungle Ad load callback.
     */
    public static final LoadAdCallback loadCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementId) {
            // Using remove instead of get makes a repeated onAdLoad for the placement a no-op. A
            // result for a placement that no one is waiting on is also dropped.
            InterstitialAdLoadListener loadListener = pendingLoads.remove(placementId);
            if (loadListener != null) {
                loadListener.onLoaded();
            }
        }

        @Override
        public void onError(String placementId, VungleException exception) {
            // The listener is removed before it is notified, so only one of onAdLoad and onError
            // can reach it.
            InterstitialAdLoadListener loadListener = pendingLoads.remove(placementId);
            if (loadListener != null) {
                loadListener.onLoadFailed(
                        b.vungleLoadError(exception),
                        b.vungleErrorMessage(exception)
                );
            }
        }
    };

    /**
     * Shown events are matched by instance, not by placement, so the String argument is ignored.
     */
    public final PlayAdCallback playCallback = new PlayAdCallback() {

        @Override
        public void onAdStart(String s) {
            // The listener may still be unset, and events that arrive before one is assigned are
            // dropped. The same guard appears in every forwarding method below.
            if (listener != null) {
                listener.onShown();
            }
        }

        @Override
        public void onAdRewarded(String s) {

        }

        @Override
        public void creativeId(String s) {

        }

        @Override
        public void onAdEnd(String s) {
            if (listener != null) {
                listener.onClosed();
            }
        }

        @Override
        public void onError(String s, VungleException exception) {
            if (listener != null) {
                listener.onShowFailed(b.vungleShowError(exception), b.vungleErrorMessage(exception));
            }
        }

        @Override
        public void onAdEnd(String s, boolean b, boolean b1) {

        }

        @Override
        public void onAdClick(String s) {
            if (listener != null) {
                listener.onClicked();
            }
        }

        @Override
        public void onAdLeftApplication(String s) {

        }

        @Override
        public void onAdViewed(String s) {
            if (listener != null) {
                listener.onImpression();
            }
        }
    };
    /**
     * Vungle Ad placement ID.
     */
    public final String placementId;

    /**
     * Ad show result listener.
     */
    public InterstitialAdShowListener listener;

    /**
     * Constructor.
     */
    public VungleInterstitialAd(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Registers the load listener for this placement, cancelling any load still pending for it.
     *
     * @param loadListener Listener for load result.
     */
    public final void load(@NotNull final InterstitialAdLoadListener loadListener) {
        // Check for existing Ad
        InterstitialAdLoadListener existingLoadListener = pendingLoads.remove(placementId);

        // For example, if load(A) and then load(B) run on the same placement before the SDK
        // answers, A receives TOO_MANY_REQUESTS here. Only B stays in the map to receive the SDK
        // result.
        if (existingLoadListener != null) {
            existingLoadListener.onLoadFailed(
                    AdapterLoadError.TOO_MANY_REQUESTS,
                    "Vungle experienced a load error: Load attempt for placementId: "
                            + placementId
                            + " has been cancelled due to new load started for the placementId "
                            + placementId
                            + "."
            );
        }

        // The map is static, so this entry is shared by every instance that uses the same
        // placement ID.
        pendingLoads.put(placementId, loadListener);

    }
}
