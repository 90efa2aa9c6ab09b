package com.unity3d.mediation.vungleadapter.vungle;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.MediationInitCallback;
import com.unity3d.mediation.mediationadapter.errors.AdapterError;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;

/**
 * Class implementing {@link VungleSdkFacade} interface to call methods from Vungle SDK.
 */
public class VungleSdkWrapper implements VungleSdkFacade {
    /**
     * Shared single instance, so every caller uses the same initializing flag and the same
     * listener queue.
     */
    public static final VungleSdkWrapper instance = new VungleSdkWrapper();
    public final AtomicReference<Boolean> initializing = new AtomicReference<>();
    public final ConcurrentLinkedQueue<MediationInitCallback> pendingListeners = new ConcurrentLinkedQueue<>();

    /**
     * Initializes Vungle SDK if needed
     * @param context Android context
     * @param config Vungle SDK initialization config
     * @param listener Listener of SDK initialization
     */
    @Override
    public void initialize(Context context,
                           VungleInitConfig config,
                           MediationInitCallback listener) {

        // Consent is pushed on every call, even when the SDK is already initialized, so a later
        // call can change the status.
        if (config.gdprConsent != null) {
            Vungle.updateConsentStatus(config.gdprConsent, config.version);
        }
        if (config.ccpaConsent != null) {
            Vungle.updateCCPAStatus(config.ccpaConsent);
        }
        if (Vungle.isInitialized()) {
            listener.onInitialized();
        } else {
            // Add listener to queue to be called once the SDK initializes
            pendingListeners.add(listener);

            // Only the first SDK initializing instance should continue and make the SDK init call
            Boolean alreadyInitializing = initializing.get();
            // A null flag means no init has started yet. After a failed init the flag is reset to
            // FALSE, so the next call tries again.
            if (alreadyInitializing != null && alreadyInitializing) {
                return;
            }
            // The get and the set are two separate steps, not one atomic compare-and-set. Two
            // threads that both read a non-TRUE value can both reach Vungle.init.
            initializing.set(Boolean.TRUE);

            // Uses the application context, so the SDK does not hold on to the caller's activity.
            Vungle.init(config.appId, context.getApplicationContext(), new InitCallback() {
                @Override
                public void onSuccess() {
                    // Once the SDK is initialized, call all listeners and empty the queue.
                    while (!pendingListeners.isEmpty()) {
                        // poll can return null when another thread drained the queue between the
                        // isEmpty check and the poll, so the result is checked.
                        MediationInitCallback pendingListener = pendingListeners.poll();
                        if (pendingListener != null) {
                            pendingListener.onInitialized();
                        }
                    }
                    // The flag is cleared only after the queue has drained. A listener added
                    // during the drain is still picked up by the loop.
                    initializing.set(Boolean.FALSE);
                }

                @Override
                public void onError(VungleException error) {
                    // Report the failure to all listeners and empty the queue.
                    while (!pendingListeners.isEmpty()) {
                        MediationInitCallback pendingListener = pendingListeners.poll();
                        if (pendingListener != null) {
                            pendingListener.onInitializationFailed(
                                    AdapterError.ADAPTER_AD_NETWORK_ERROR,
                                    error.getLocalizedMessage()
                            );
                        }
                    }
                    // Clearing the flag after a failure lets the next initialize call start a new
                    // init.
                    initializing.set(Boolean.FALSE);
                }

                @Override
                public void onAutoCacheAdAvailable(String placementId) {

                }
            });
        }
    }

    @Override
    public boolean isInitialized() {
        return Vungle.isInitialized();
    }

    @NotNull
    @Override
    public VungleAd createBannerAd() {
        return new VungleBannerAd();
    }

    public IVungleInterstitialAd createInterstitialAd(String placementId) {
        return new VungleInterstitialAd(placementId);
    }

    public IVungleRewardedAd createRewardedAd(String placementId) {
        return new VungleRewardedAd(placementId);
    }
}
