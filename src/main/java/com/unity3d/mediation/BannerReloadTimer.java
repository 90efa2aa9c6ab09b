package com.unity3d.mediation;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts down to a banner's next reload on the reload handler; pausing keeps the time that is left.
 */
public class BannerReloadTimer {
    public final BannerReloadHandler reloadHandler;
    public final Runnable reloadTask;
    public final AtomicLong remainingMillis = new AtomicLong();
    public final AtomicLong lastResumeTime = new AtomicLong();

    public BannerReloadTimer(BannerReloadHandler reloadHandler, Runnable reloadTask) {
        this.reloadHandler = reloadHandler;
        this.reloadTask = reloadTask;
    }

    /**
     * Restarts the countdown and removes whatever is pending first, so at most one reload is
     * queued.
     */
    public void schedule(long delayMillis) {
        remainingMillis.set(delayMillis);
        lastResumeTime.set(SystemClock.elapsedRealtime());
        // A null token clears every callback and message on this handler, not just reloadTask.
        reloadHandler.handler.removeCallbacksAndMessages(null);
        reloadHandler.handler.postDelayed(reloadTask, delayMillis);
    }
}
