package com.unity3d.mediation.anrmonitor

/**
 * How long the main thread may go without answering before it is not responding, and how often the
 * monitor asks it.
 */
internal class AnrMonitorConfig(
    val timeoutMillis: Long = 5_000L,
    val checkIntervalMillis: Long = 1_000L,
)
