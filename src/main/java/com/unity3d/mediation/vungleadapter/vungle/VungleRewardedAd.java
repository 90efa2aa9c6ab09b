/*
 * Tracks the load and show events of one rewarded placement, working the same way as the
 * interstitial class but with its own static pending-load map. load parks the caller's listener
 * under the placement ID. The shared loadCallback removes it when the SDK reports a result and
 * passes that result on, and a newer load for the same placement fails the older listener first.
 * The per-instance playCallback forwards show events to the current listener and turns each SDK
 * reward event into a new VungleReward.
 */
package com.unity3d.mediation.vungleadapter.vungle;

import com.iab.omid.library.vungle.d.b;
import com.unity3d.mediation.mediationadapter.ad.rewarded.RewardedAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IRewardedAdEventListener;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public class VungleRewardedAd implements IVungleRewardedAd {
    /**
     * Cache for keeping track of pending loads, keyed by placement ID.
     * The cache is static so it is shared by all instances.
     */
    public static final ConcurrentHashMap<String, RewardedAdLoadListener> pendingLoads = new ConcurrentHashMap<>();

    /**
     * Vungle Ad load callback.
     */
    public static final LoadAdCallback loadCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementId) {
            // Removing the entry makes a repeated or unexpected load result for the placement a
            // no-op.
            RewardedAdLoadListener loadListener = pendingLoads.remove(placementId);
            if (loadListener != null) {
                loadListener.onLoaded();
            }
        }

        @Override
        public void onError(String placementId, VungleException exception) {
            // Success and error share one entry, so at most one of them reaches a given
            // registration.
            RewardedAdLoadListener loadListener = pendingLoads.remove(placementId);
            if (loadListener != null) {
                loadListener.onLoadFailed(
                        b.vungleLoadError(exception),
                        b.vungleErrorMessage(exception)
                );
            }
        }
    };
    /**
     * Vungle Ad placement ID.
     */
    public final String placementId;
    /**
     * Events are tied to this instance, and the placement String passed to each method is ignored.
     */
    public final PlayAdCallback playCallback = new PlayAdCallback() {
        @Override
        public void onAdViewed(String s) {
            // A null listener means show events are dropped until one is assigned.
            if (listener != null) {
                listener.onImpression();
            }
        }

        @Override
        public void onAdStart(String s) {
            if (listener != null) {
                listener.onShown();
            }
        }

        @Override
        public void onAdRewarded(String s) {
            if (listener != null) {
                // A new reward object is created for each SDK reward event, so two events give the
                // listener two rewards.
                listener.onUserRewarded(new VungleReward());
            }
        }

        @Override
        public void creativeId(String s) {

        }

        @Override
        public void onAdEnd(String s) {
            if (listener != null) {
                // The close is reported from the single-argument onAdEnd. The three-argument
                // overload below does nothing.
                listener.onAdClosed();
            }
        }

        @Override
        public void onError(String s, VungleException exception) {
            if (listener != null) {
                listener.onShowFailed(
                        b.vungleShowError(exception),
                        b.vungleErrorMessage(exception)
                );
            }
        }

        @Override
        public void onAdClick(String s) {
            if (listener != null) {
                listener.onClicked();
            }
        }

        @Override
        public void onAdEnd(String s, boolean b, boolean b1) {

        }

        @Override
        public void onAdLeftApplication(String s) {

        }
    };
    /**
     * Ad show result listener.
     */
    public IRewardedAdEventListener listener;

    public VungleRewardedAd(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Registers the load listener for this placement, cancelling any load still pending for it.
     *
     * @param loadListener Listener for load result.
     */
    public final void load(@NotNull final RewardedAdLoadListener loadListener) {
        // Check for existing Ad
        RewardedAdLoadListener existingAdLoadListener = pendingLoads.remove(placementId);

        // If a second load starts for the same placement before the first one resolves, the first
        // listener is failed here with TOO_MANY_REQUESTS, so it is not left waiting forever.
        if (existingAdLoadListener != null) {
            existingAdLoadListener.onLoadFailed(AdapterLoadError.TOO_MANY_REQUESTS,
                    "Vungle experienced a load error: Load attempt for placementId: "
                            + placementId
                            + " has been cancelled due to new load started for the placementId "
                            + placementId
                            + "."
            );
        }

        // Pending loads are keyed only by placement ID, so this replaces any entry made through
        // another instance with the same ID.
        pendingLoads.put(placementId, loadListener);
    }
}
