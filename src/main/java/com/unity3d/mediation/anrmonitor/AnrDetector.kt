package com.unity3d.mediation.anrmonitor

/**
 * Decides from the main thread's last answer whether it is not responding.
 */
internal interface AnrDetector {
    fun isNotResponding(lastAnswerMillis: Long, nowMillis: Long, timeoutMillis: Long): Boolean

    class Default : AnrDetector {
        /**
         * The bound is inclusive. With a 5000 ms timeout, a last answer at 1000 and now at 6000
         * counts as not responding.
         */
        override fun isNotResponding(lastAnswerMillis: Long, nowMillis: Long, timeoutMillis: Long) =
            nowMillis - lastAnswerMillis >= timeoutMillis
    }
}
