/*
 * Registers activity callbacks on the application once, at construction: resumed and paused
 * activities are published to LifecycleMonitor with their state, destroyed ones are removed from
 * it, and created, started, stopped and save-state events are ignored. Nothing in this class
 * unregisters the callbacks, so they stay registered for the application's lifetime.
 */
package com.unity3d.mediation

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Hands the resumes, pauses and ends of the application's activities to [LifecycleMonitor].
 */
internal class AndroidAppLifecycle(application: Application) : AppLifecycle {
    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Activity lifecycle callbacks arrive on the main thread, so publishing happens there
            // too.
            override fun onActivityResumed(activity: Activity) =
                LifecycleMonitor.publish(activity, LifecycleMonitor.LifecycleState.RESUMED)

            override fun onActivityPaused(activity: Activity) =
                LifecycleMonitor.publish(activity, LifecycleMonitor.LifecycleState.PAUSED)

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = LifecycleMonitor.remove(activity)
        })
    }
}
