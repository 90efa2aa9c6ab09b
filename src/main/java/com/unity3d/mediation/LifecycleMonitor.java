/*
 * Keeps, per activity, the listeners to tell of its resumes and pauses: addListener appends,
 * publish tells each listener the new state, and remove drops the activity's whole list. Publish
 * copies the list under the class lock and calls listeners after releasing it, so a listener may
 * add listeners without a ConcurrentModificationException.
 */
package com.unity3d.mediation;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.HashMap;

/**
 * Tells listeners when their activity resumes or pauses, until it is destroyed.
 */
public final class LifecycleMonitor {
    /**
     * Holds each activity strongly until remove is called, and the same listener added twice is
     * called twice.
     */
    private static final Map<Activity, List<LifecycleListener>> listeners = new HashMap<>();

    private LifecycleMonitor() {
    }

    public enum LifecycleState {
        RESUMED,
        PAUSED
    }

    public interface LifecycleListener {
        void onLifecycleChanged(LifecycleState lifecycleState);
    }

    public static synchronized void addListener(Activity activity, LifecycleListener listener) {
        listeners.computeIfAbsent(activity, key -> new ArrayList<>()).add(listener);
    }

    /**
     * Forgets a destroyed activity's listeners.
     */
    static synchronized void remove(Activity activity) {
        listeners.remove(activity);
    }

    static void publish(Activity activity, LifecycleState state) {
        List<LifecycleListener> list;
        synchronized (LifecycleMonitor.class) {
            list = new ArrayList<>(listeners.getOrDefault(activity, Collections.emptyList()));
        }
        for (LifecycleListener listener : list) {
            listener.onLifecycleChanged(state);
        }
    }
}
