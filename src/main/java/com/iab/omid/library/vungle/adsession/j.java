package com.iab.omid.library.vungle.adsession;

import android.view.View;

import com.iab.omid.library.vungle.publisher.a;

import java.lang.ref.WeakReference;

/**
 * Ad session: its state publisher, whether it has started or finished, and its ad view.
 */
public class j {
    public final a publisher;
    public boolean started;
    public boolean finished;
    /**
     * Weak, so a session never keeps its view alive; a() returns null once the view is collected.
     */
    private final WeakReference<View> adView;

    public j(View adView, a statePublisher) {
        this.adView = new WeakReference<>(adView);
        this.publisher = statePublisher;
    }

    public View a() {
        return adView.get();
    }
}
