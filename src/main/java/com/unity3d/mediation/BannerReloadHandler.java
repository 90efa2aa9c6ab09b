/*
 * Owns a dedicated background thread with its own looper and a Handler bound to it, which
 * BannerReloadTimer and LifecycleReloadListener use to schedule and clear banner reloads.
 */
package com.unity3d.mediation;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class BannerReloadHandler {
    public final Handler handler;
    public final Looper looper;

    public BannerReloadHandler() {
        HandlerThread handlerThread = new HandlerThread("unity-mediation-banner-reload-handler-thread");
        handlerThread.start();
        this.looper = handlerThread.getLooper();
        this.handler = new Handler(looper);
    }
}
