package com.iab.omid.library.vungle.walking;

import android.os.Handler;
import android.os.Looper;

/**
 * Tree walker: a() schedules the periodic walk on the handler; removing the walk and clearing the handler stops it.
 * This copy holds no view processors, so each walk only schedules the next.
 */
public class b {
    public static b instance = new b();
    public static Handler handler;
    /**
     * Reschedules itself every 200 ms while handler is set; clearing handler ends the loop after
     * the current run.
     */
    public static final Runnable walk = new Runnable() {
        @Override
        public void run() {
            if (handler != null) {
                handler.postDelayed(walk, 200);
            }
        }
    };

    public void a() {
        // Starting twice does nothing: only the call that finds handler null posts the walk.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(walk, 200);
        }
    }
}
