package com.unity3d.mediation;

import android.app.Activity;

import com.unity3d.mediation.ad.RewardedLoadCallback;
import com.unity3d.mediation.ad.RewardedShowCallback;
import com.unity3d.mediation.mediationadapter.ad.MediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.MediationAdShowListener;
import com.unity3d.mediation.mediationadapter.ad.rewarded.RewardedAdInstance;
import com.unity3d.mediation.tracking.v2.proto.TrackingEventProto;
import com.unity3d.mediation.waterfallservice.AdapterFactory;

/**
 * A full-screen ad unit that rewards the user for watching it.
 */
public class RewardedAd extends AbstractAdLoader<MediationAdLoadListener, MediationAdShowListener, RewardedAdInstance> {

    public RewardedAd(Activity activity, String adUnitId) {
        super(activity, adUnitId, TrackingEventProto.AD_UNIT_FORMAT_REWARDED);
    }

    /**
     * Loads once the SDK is initialized; the listener hears the result on the main thread.
     */
    public void load(IRewardedAdLoadListener listener) {
        // Returns before anything loads. The load is started from an initialization listener, so
        // it waits for SDK initialization.
        sdkInstance.addInitializationListener(new InitializationListenerAdapter(this, new RewardedLoadCallback(listener, this)));
    }

    public void show(IRewardedAdShowListener listener) {
        // Without options there is no S2S redeem data.
        show(listener, null);
    }

    /**
     * With S2S redeem data in the options, the reward is also redeemed server to server.
     */
    public void show(IRewardedAdShowListener listener, RewardedAdShowOptions showOptions) {
        // The cast is needed to reach the impression tracker and the S2S service. It holds for the
        // instance that MediationModuleInitializer creates.
        MediationSdk sdk = (MediationSdk) MediationSdk.instance;
        // Before a load completes there is no line item to forward events for; showAd then reports the ad not loaded.
        showAd(new RewardedShowCallback(listener, this), mediationAd.get() == null ? null : new RewardedAdEventForwarder(this, showOptions, listener,
                sdk.impressionTracker, eventTracker, sdk.s2sService, adNetworkName.get(), adNetwork.get(), adUnitId,
                getGameId(), impressionData, impressionTracker.get(), impressionReportingEnabled, requestId.get(),
                usageType.get(), deviceInfo.getSdkVersion(), activity));
    }

    @Override
    public AdapterFactory<RewardedAdInstance> createWaterfallService() {
        // A new provider on each call, bound to this ad's activity.
        return new RewardedAdWaterfallProvider(activity);
    }
}
