package com.unity3d.mediation.anrmonitor

import android.os.Looper

/**
 * Takes what the main thread is doing, one frame a line.
 */
internal class AnrThreadSampler {
    /**
     * Most recent call first, one frame per line.
     */
    fun sampleMainThread(): String = Looper.getMainLooper().thread.stackTrace.joinToString("\n")
}
