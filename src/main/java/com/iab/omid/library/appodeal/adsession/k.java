/*
 * Holds the ad view weakly so the session doesn't keep it alive; d() returns null once it is
 * collected.
 */
package com.iab.omid.library.appodeal.adsession;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Ad session measuring one ad view.
 */
public class k {
    private final WeakReference<View> adView;

    public k(View adView) {
        this.adView = new WeakReference<>(adView);
    }

    public View d() {
        return adView.get();
    }
}
