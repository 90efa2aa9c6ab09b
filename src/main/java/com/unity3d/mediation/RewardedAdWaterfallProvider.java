/*
 * Supplies rewarded-ad loaders to the waterfall. createAdapter looks up the rewarded adapter
 * factory for a network and returns a Waterfall that, when run, builds and loads a
 * RewardedAdInstance for this provider's activity.
 */
package com.unity3d.mediation;

import android.app.Activity;

import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.AdParameters;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;
import com.unity3d.mediation.mediationadapter.ad.rewarded.RewardedAdAdapterFactory;
import com.unity3d.mediation.mediationadapter.ad.rewarded.RewardedAdInstance;
import com.unity3d.mediation.mediationadapter.privacy.PrivacyConsent;
import com.unity3d.mediation.mediationadapter.privacy.PrivacyKey;
import com.unity3d.mediation.waterfallservice.AdapterFactory;
import com.unity3d.mediation.waterfallservice.LoadCallback;
import com.unity3d.mediation.waterfallservice.Waterfall;

import java.util.HashMap;
import java.util.Map;

public class RewardedAdWaterfallProvider implements AdapterFactory<RewardedAdInstance> {

    public final Activity activity;

    public RewardedAdWaterfallProvider(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Waterfall<RewardedAdInstance> createAdapter(AdNetwork adNetwork) throws IllegalArgumentException {
        RewardedAdAdapterFactory rewardedAdAdapterFactory = MediationAdaptersManager.INSTANCE.getRewardedAdAdapterForAdNetwork(adNetwork);
        // The factory lookup happens now, so an IllegalArgumentException from it surfaces from
        // createAdapter rather than when the Waterfall runs.
        return (callback, adObjectData) -> loadRewardedAd(rewardedAdAdapterFactory, callback, adObjectData);
    }

    @Override
    public Class<RewardedAdAdapterFactory> getAdapterClass() {
        return RewardedAdAdapterFactory.class;
    }

    private void loadRewardedAd(RewardedAdAdapterFactory rewardedAdAdapterFactory, LoadCallback callback, Map adObjectData) {
        // The raw ad object map is copied into a string map, and privacy signals are read fresh on
        // each load. The listener receives both the callback and the instance it reports for.
        HashMap<String, String> cloneMap = new HashMap<>(adObjectData);
        Map<PrivacyKey, PrivacyConsent> privacySignals = DataPrivacy.getPrivacySignals(activity);
        AdParameters adParameters = new AdParameters(cloneMap, privacySignals);
        RewardedAdInstance rewardedAdInstance = rewardedAdAdapterFactory.createAd(this.activity, adParameters);
        rewardedAdInstance.load(new RewardedAdLoadListener(callback, rewardedAdInstance));
    }
}
