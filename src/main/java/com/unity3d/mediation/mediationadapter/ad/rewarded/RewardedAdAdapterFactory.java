/*
 * Builds one rewarded ad instance from an Android context and that ad's parameters.
 */
package com.unity3d.mediation.mediationadapter.ad.rewarded;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.AdParameters;

public interface RewardedAdAdapterFactory {
    RewardedAdInstance createAd(Context context, AdParameters adParameters);
}
