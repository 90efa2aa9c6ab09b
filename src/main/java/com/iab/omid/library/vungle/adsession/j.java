package com.iab.omid.library.vungle.adsession;

import android.view.View;

import com.iab.omid.library.vungle.publisher.a;

import java.lang.ref.WeakReference;

/**
 * Ad session: its state publisher d_3, whether it has started (e) or finished (f_3), and its ad view.
 */
public class j {
    public final a d_3;
    public boolean e;
    public boolean f_3;
    private final WeakReference<View> adView;

    public j(View adView, a statePublisher) {
        this.adView = new WeakReference<>(adView);
        this.d_3 = statePublisher;
    }

    public View a() {
        return adView.get();
    }
}
