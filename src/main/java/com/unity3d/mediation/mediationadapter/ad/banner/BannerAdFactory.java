/*
 * Creates a network's banner for a context, a size and ad parameters.
 */
package com.unity3d.mediation.mediationadapter.ad.banner;

import android.content.Context;
import android.util.Size;

import com.unity3d.mediation.mediationadapter.AdParameters;

public interface BannerAdFactory {
    BannerAd createBannerAd(Context context, Size size, AdParameters parameters);
}
