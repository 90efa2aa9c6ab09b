// Stand-in for the Vungle SDK's PlayAdCallback, as the Unity Mediation Vungle adapter calls it.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface PlayAdCallback {
    void onError(String placementId, VungleException exception);

    void onAdViewed(String placementId);

    void onAdStart(String placementId);

    void onAdClick(String placementId);

    void creativeId(String creativeId);

    /** deprecated */
    void onAdEnd(String placementId, boolean completed, boolean isCTAClicked);

    void onAdRewarded(String placementId);

    void onAdLeftApplication(String placementId);

    void onAdEnd(String placementId);
}
