/*
 * Pauses and resumes the banner reload countdown with the app lifecycle, carrying the unused time
 * across a pause.
 */
package com.unity3d.mediation;

import android.os.SystemClock;

public class LifecycleReloadListener implements LifecycleMonitor.LifecycleListener {
    public final BannerReloadTimer reloadTimer;

    public LifecycleReloadListener(BannerReloadTimer reloadTimer) {
        this.reloadTimer = reloadTimer;
    }

    @Override
    public void onLifecycleChanged(LifecycleMonitor.LifecycleState lifecycleState) {
        if (lifecycleState == LifecycleMonitor.LifecycleState.RESUMED) {
            reloadTimer.lastResumeTime.set(SystemClock.elapsedRealtime());
            reloadTimer.schedule(reloadTimer.remainingMillis.get());
        } else if (lifecycleState == LifecycleMonitor.LifecycleState.PAUSED) {
            // The time left shrinks by the time spent resumed. For example, 30000 ms left, resumed
            // at 100000 and paused at 112000 leaves 18000 ms for the next resume.
            long elapsedRealtime = reloadTimer.remainingMillis.get() - (SystemClock.elapsedRealtime() - reloadTimer.lastResumeTime.get());
            reloadTimer.remainingMillis.set(elapsedRealtime);
            BannerReloadHandler reloadHandler = reloadTimer.reloadHandler;
            if (reloadHandler.handler.hasMessages(0)) {
                // Clears every callback and message on the reload handler, not only the one
                // checked for.
                reloadHandler.handler.removeCallbacksAndMessages(null);
            }
        }
    }
}
