/*
 * Counts attempts per key along with the time of the latest attempt: recordAttempt starts an
 * unseen key at 1 or adds 1 and refreshes the timestamp, and clearAttempts removes the key so the
 * next attempt counts from 1 again.
 */
package com.unity3d.mediation

import java.util.concurrent.ConcurrentHashMap

open class AttemptCounter {
    /**
     * Stores the number of attempts per key, and the last attempt's timestamp.
     */
    val attemptCounts = ConcurrentHashMap<String, Pair<Int, Long>>()

    @Synchronized
    internal fun recordAttempt(key: String) {
        val attemptData = attemptCounts[key]
        when {
            attemptData == null -> {
                attemptCounts[key] = Pair(1, System.currentTimeMillis())
            }
            else -> {
                attemptCounts[key] = Pair(attemptData.first + 1, System.currentTimeMillis())
            }
        }
    }

    @Synchronized
    internal fun clearAttempts(key: String) {
        attemptCounts.remove(key)
    }
}
