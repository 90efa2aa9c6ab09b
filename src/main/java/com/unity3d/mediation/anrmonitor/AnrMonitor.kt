/*
 * Each pass of the watcher thread posts a task that stamps lastAnswerMillis on the main thread,
 * sleeps one interval, and then checks the stamp's age. A blocked main thread never runs the task,
 * so the stamp grows old. The reported flag stops repeat reports until a check finds the thread
 * answering again. start and stop are called on ON_START and ON_STOP and share the instance lock,
 * and start does nothing while a watcher exists.
 */
package com.unity3d.mediation.anrmonitor

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.unity3d.mediation.reporting.AnrReporter

/**
 * While the app is in the foreground, asks the main thread to answer every check interval; once it
 * has not answered for the timeout, reports an ANR: the detection always, the thread details when ANR
 * reporting is enabled. One ANR is reported once.
 */
internal class AnrMonitor(
    private val config: AnrMonitorConfig,
    private val detector: AnrDetector,
    private val sampler: AnrThreadSampler,
    private val reporter: AnrReporter,
) : LifecycleEventObserver {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var watcher: Thread? = null

    /**
     * Volatile because the main thread writes it and the watcher thread reads it.
     */
    @Volatile
    private var lastAnswerMillis = SystemClock.uptimeMillis()

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> start()
            Lifecycle.Event.ON_STOP -> stop()
            else -> Unit
        }
    }

    @Synchronized
    fun start() {
        if (watcher == null) {
            // Reset on start, so the time spent stopped, when no stamps were posted, is not taken
            // for a hang.
            lastAnswerMillis = SystemClock.uptimeMillis()
            watcher = Thread(::watch, "unity-mediation-anr-monitor").apply {
                isDaemon = true
                start()
            }
        }
    }

    @Synchronized
    fun stop() {
        watcher?.interrupt()
        watcher = null
    }

    private fun watch() {
        var reported = false
        try {
            while (!Thread.currentThread().isInterrupted) {
                mainHandler.post { lastAnswerMillis = SystemClock.uptimeMillis() }
                Thread.sleep(config.checkIntervalMillis)
                // With the defaults, a 5000 ms timeout and a 1000 ms interval, a main thread stuck
                // since its last stamp is reported at the first check that comes 5000 ms or more
                // after that stamp.
                if (!detector.isNotResponding(lastAnswerMillis, SystemClock.uptimeMillis(), config.timeoutMillis)) {
                    reported = false
                } else if (!reported) {
                    reported = true
                    reporter.sendEvent(reporter.anrDetectedEventType, mapOf("MAIN_THREAD_TRACE" to sampler.sampleMainThread()))
                    if (reporter.enabled) {
                        reporter.sendEvent(reporter.anrReportSentEventType, mapOf("THREAD_DETAILS" to reporter.getThreadDetailsAsJson()))
                    }
                }
            }
        } catch (e: InterruptedException) {
            // Stopped.
        }
    }
}
