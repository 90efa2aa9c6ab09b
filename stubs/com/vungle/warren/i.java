// Stand-in for the Vungle SDK's Banners (R8 name `i`), as the Unity Mediation Vungle adapter calls it.
package com.vungle.warren;

import android.content.Context;

public final class i {
    private i() {
    }

    /** loadBanner: loads like any other placement. */
    public static void a(String placementId, h config, v callback) {
        Vungle.loadAd(placementId, callback);
    }

    /** getBanner: null unless the SDK is initialized and the placement has a loaded ad, which the banner takes. */
    public static VungleBanner b(String placementId, h config, b0 callback) {
        Context context = Vungle.context;
        if (!Vungle.isInitialized() || context == null || !Vungle.loadedPlacements.remove(placementId)) {
            return null;
        }
        return new VungleBanner(context, config.adSize, callback);
    }
}
