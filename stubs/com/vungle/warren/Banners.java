// Stand-in for the Vungle SDK's Banners, as the Unity Mediation Vungle adapter calls it.
package com.vungle.warren;

import android.content.Context;

public final class Banners {
    private Banners() {
    }

    /** Loads like any other placement. */
    public static void loadBanner(String placementId, BannerAdConfig config, LoadAdCallback callback) {
        Vungle.loadAd(placementId, callback);
    }

    /** Null unless the SDK is initialized and the placement has a loaded ad, which the banner takes. */
    public static VungleBanner getBanner(String placementId, BannerAdConfig config, PlayAdCallback callback) {
        Context context = Vungle.context;
        if (!Vungle.isInitialized() || context == null || !Vungle.loadedPlacements.remove(placementId)) {
            return null;
        }
        return new VungleBanner(context, config.adSize, callback);
    }
}
