package com.iab.omid.library.vungle.b;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.iab.omid.library.vungle.adsession.j;

/**
 * Tracks app foreground state from activity callbacks and tells sessions and the tree walker.
 */
public class b implements Application.ActivityLifecycleCallbacks {
    @SuppressLint({"StaticFieldLeak"})
    public static b d = new b();
    public boolean b_3;
    public boolean a_4;
    public a c;

    /**
     * Repeated calls with the same state do nothing; nothing is sent until a_4 is set.
     */
    public final void b(boolean background) {
        if (this.b_3 != background) {
            this.b_3 = background;
            if (this.a_4) {
                e();
                if (this.c != null) {
                    boolean foreground = !background;
                    // Going to foreground restarts the tree walk.
                    if (foreground) {
                        com.iab.omid.library.vungle.walking.b.g.a();
                    } else {
                        // Stop the pending tree walk.
                        Handler handler = com.iab.omid.library.vungle.walking.b.i;
                        if (handler != null) {
                            handler.removeCallbacks(com.iab.omid.library.vungle.walking.b.k);
                            // Cleared so a later restart knows no walk is scheduled.
                            com.iab.omid.library.vungle.walking.b.i = null;
                        }
                    }
                }
            }
        }
    }

    public final void e() {
        boolean foreground = !this.b_3;
        for (j session : com.iab.omid.library.vungle.b.a.c.a()) {
            com.iab.omid.library.vungle.publisher.a statePublisher = session.d_3;
            // Sessions whose publisher has lost its reference are skipped.
            if (statePublisher.a_4.get() != null) {
                String state = foreground ? "foregrounded" : "backgrounded";
                f.a_4.a(statePublisher.f(), "setState", state);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // 100 is the foreground importance.
        boolean notForeground = info.importance != 100;
        boolean noAdViewFocused = true;
        for (j session : com.iab.omid.library.vungle.b.a.c.b()) {
            // Only sessions with e set and f_3 clear are checked for focus.
            if (!(session.e && !session.f_3)) {
                continue;
            }
            View view = session.a();
            if (view != null && view.hasWindowFocus()) {
                noAdViewFocused = false;
            }
        }
        // Backgrounded only when the process is not foreground and no such ad view has window
        // focus.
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
        // Any started activity marks the app as foregrounded.
        b(false);
    }

    public interface a {}
}
