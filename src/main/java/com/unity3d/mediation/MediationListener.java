package com.unity3d.mediation;

import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;

/**
 * What a banner adapter reports about one banner: loaded or failed, then clicks and closes.
 */
public interface MediationListener {
    void onLoaded();

    /**
     * Reported instead of onLoaded when the banner could not be loaded.
     */
    void onError(AdapterLoadError error, String message);

    void onClicked();

    void onAdClosed();
}
