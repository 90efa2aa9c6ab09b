/*
 * Application lifecycle callback singleton that tracks whether the app is in the background. An
 * activity start marks the app as foreground. An activity stop marks it as background only when
 * the process is not foreground-important and no started, unfinished active session has a view
 * with window focus. On a real change after started is set, it sends setState with foregrounded or
 * backgrounded to each registered session that has a live web view. If a state listener is set, it
 * then calls the tree walker's a() on foreground or removes the pending walk callback on
 * background.
 */
package com.iab.omid.library.vungle.b;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.iab.omid.library.vungle.adsession.j;

public class b implements Application.ActivityLifecycleCallbacks {
    @SuppressLint({"StaticFieldLeak"})
    public static b instance = new b();
    /**
     * Starts false, so a first b(false) does nothing and only a stop can flip the state.
     */
    public boolean background;
    /**
     * While started is false, b() still records the new state but sends nothing, and a later start
     * does not replay the missed change.
     */
    public boolean started;
    public a stateListener;

    /**
     * Repeated calls with the same state do nothing; nothing is sent until started is set.
     */
    public final void b(boolean background) {
        if (this.background != background) {
            this.background = background;
            if (this.started) {
                e();
                if (this.stateListener != null) {
                    boolean foreground = !background;
                    if (foreground) {
                        com.iab.omid.library.vungle.walking.b.instance.a();
                    } else {
                        // Stop the pending tree walk.
                        Handler handler = com.iab.omid.library.vungle.walking.b.handler;
                        if (handler != null) {
                            // Clearing the static handler marks the walk as stopped, and the null
                            // check makes a second backgrounding do nothing.
                            handler.removeCallbacks(com.iab.omid.library.vungle.walking.b.walk);
                            com.iab.omid.library.vungle.walking.b.handler = null;
                        }
                    }
                }
            }
        }
    }

    public final void e() {
        boolean foreground = !this.background;
        // Every registered session gets the state, not only the active ones.
        for (j session : com.iab.omid.library.vungle.b.a.instance.a()) {
            com.iab.omid.library.vungle.publisher.a statePublisher = session.publisher;
            // Sessions whose web view reference has been cleared are skipped, since nothing can
            // receive the script call.
            if (statePublisher.webView.get() != null) {
                String state = foreground ? "foregrounded" : "backgrounded";
                f.instance.a(statePublisher.f(), "setState", state);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // A stop while the process is still IMPORTANCE_FOREGROUND, as when switching between
        // activities, gives false here, so the app stays foregrounded.
        boolean notForeground = info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        boolean noAdViewFocused = true;
        for (j session : com.iab.omid.library.vungle.b.a.instance.b()) {
            // Only sessions started and not finished are checked for focus.
            if (!(session.started && !session.finished)) {
                continue;
            }
            View view = session.a();
            if (view != null && view.hasWindowFocus()) {
                // One focused ad view is enough to stay foreground; later sessions cannot set the
                // flag back to true.
                noAdViewFocused = false;
            }
        }
        b(notForeground && noAdViewFocused);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityStarted(Activity activity) {
        // Any activity start returns the app to the foreground.
        b(false);
    }

    public interface a {}
}
