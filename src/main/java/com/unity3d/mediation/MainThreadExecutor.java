/*
 * Runs tasks on the Android main thread by posting them to a main-looper Handler, so each runnable
 * runs later, even when execute is called from the main thread.
 */
package com.unity3d.mediation;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public class MainThreadExecutor implements TaskExecutor {
    public final Handler mainHandler;

    /**
     * Main thread executor constructor. Uses the Android main looper.
     */
    public MainThreadExecutor() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void execute(@NonNull final Runnable runnable) {
        mainHandler.post(runnable);
    }
}
