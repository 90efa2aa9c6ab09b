package com.iab.omid.library.vungle.walking;

import android.os.Handler;
import android.os.Looper;

/**
 * Tree walker: a() schedules the periodic walk k on the handler i; removing k and clearing i stops it.
 * This copy holds no view processors, so each walk only schedules the next.
 */
public class b {
    public static b g = new b();
    public static Handler i;
    public static final Runnable k = new Runnable() {
        @Override
        public void run() {
            if (i != null) {
                i.postDelayed(k, 200);
            }
        }
    };

    public void a() {
        if (i == null) {
            i = new Handler(Looper.getMainLooper());
            i.postDelayed(k, 200);
        }
    }
}
