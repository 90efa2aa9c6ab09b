/*
 * Builds interstitial loaders for the waterfall. createAdapter looks up the network's
 * InterstitialAdFactory right away and returns a Waterfall lambda. Running that lambda creates an
 * ad from the call's extras and the activity's privacy signals and loads it.
 * WaterfallInterstitialListener passes the outcome to the LoadCallback.
 */
package com.unity3d.mediation;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.AdParameters;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;
import com.unity3d.mediation.mediationadapter.ad.interstitial.InterstitialAdFactory;
import com.unity3d.mediation.mediationadapter.ad.interstitial.MediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.privacy.PrivacyConsent;
import com.unity3d.mediation.mediationadapter.privacy.PrivacyKey;
import com.unity3d.mediation.waterfallservice.AdapterFactory;
import com.unity3d.mediation.waterfallservice.LoadCallback;
import com.unity3d.mediation.waterfallservice.Waterfall;

import java.util.HashMap;
import java.util.Map;

public class InterstitialLoaderFactory implements AdapterFactory<MediationInterstitialAd> {
    public final Activity activity;

    public InterstitialLoaderFactory(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public Waterfall<MediationInterstitialAd> createAdapter(@NonNull AdNetwork adNetwork) throws IllegalArgumentException {
        // The lookup happens when createAdapter is called, not when the returned waterfall runs,
        // so every run of that lambda uses this one factory.
        InterstitialAdFactory factory = MediationAdaptersManager.INSTANCE.getInterstitialAdAdapterForAdNetwork(adNetwork);
        return (callback, extras) -> loadInterstitial(factory, callback, extras);
    }

    @NonNull
    @Override
    public Class<InterstitialAdFactory> getAdapterClass() {
        return InterstitialAdFactory.class;
    }

    private void loadInterstitial(
            InterstitialAdFactory adapter,
            LoadCallback callback,
            Map extras) {
        // The raw extras map is copied into a new map typed as strings; entries are not
        // type-checked at this point.
        Map<String, String> params = new HashMap<String, String>(extras);
        // Privacy signals are read on every load, not once per factory.
        Map<PrivacyKey, PrivacyConsent> privacy = DataPrivacy.getPrivacySignals(activity);
        AdParameters adParams = new AdParameters(params, privacy);

        MediationInterstitialAd ad = adapter.createAd(activity, adParams);
        ad.load(new WaterfallInterstitialListener(
                callback,
                ad
        ));
    }
}
