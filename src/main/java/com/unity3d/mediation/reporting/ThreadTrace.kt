/*
 * Holds one thread's snapshot for AnrReporter: name, priority, state, flags and trace lines.
 */
package com.unity3d.mediation.reporting

internal data class ThreadTrace(
    val threadName: String,
    val priority: Int,
    val state: String,
    val isAlive: Boolean,
    val isDemon: Boolean,
    val interrupted: Boolean,
    val trace: List<String>
)
