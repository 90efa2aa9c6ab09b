/*
 * Tracks one ad unit's lifecycle in an atomic state and guards the load and show transitions. load
 * moves UNLOADED to LOADING and show moves LOADED to SHOWING, each in one atomic step. Any other
 * starting state logs a warning and throws IllegalAdStateException carrying the state it saw.
 * Every other move, such as to LOADED, goes through setAdState.
 */
package com.unity3d.mediation.ad

import com.unity3d.mediation.AdState
import com.unity3d.mediation.logger.MediationLogger
import java.util.concurrent.atomic.AtomicReference

internal class AdUnit(val adUnitId: String) {
    /**
     * Starts UNLOADED, and all reads and writes go through this reference so callers on different
     * threads see one consistent state.
     */
    private val adState: AtomicReference<AdState> = AtomicReference(AdState.UNLOADED)

    /**
     * Attempts to load ad into adUnit. If ad_state is [AdState.UNLOADED], [adState] should be updated
     * to [AdState.LOADING].
     *
     * @throws [IllegalAdStateException] if ad cannot be loaded.
     */
    fun load() {
        // Check and update happen as one atomic step, so if two threads call load on an UNLOADED
        // unit, only one returns and the other throws.
        if (adState.compareAndSet(AdState.UNLOADED, AdState.LOADING)) {
            return
        }

        val prefixMsg = "AdUnit with adUnitId: $adUnitId"
        // This second read gives the state at this moment, which may differ from the value the
        // compareAndSet saw if another thread changed it in between.
        val state = adState.get()
        val message = when (state) {
            AdState.LOADING -> {
                "You cannot call load on a currently loading ad. $prefixMsg is currently being loaded."
            }
            AdState.SHOWING -> {
                "You cannot call load on a currently showing ad. $prefixMsg is currently showing."
            }
            AdState.LOADED -> {
                "$prefixMsg has already loaded."
            }
            else -> "$prefixMsg cannot be loaded"
        }

        MediationLogger.logWarning(message)
        throw IllegalAdStateException(state, message)
    }

    /**
     * Attempts to show ad loaded in adUnit.
     *
     * @throws [IllegalAdStateException] if ad cannot be shown.
     */
    fun show() {
        if (adState.compareAndSet(AdState.LOADED, AdState.SHOWING)) {
            return
        }

        val prefixMsg = "Ad with adUnitId: $adUnitId"
        val state = adState.get()
        val message = when (state) {
            AdState.LOADING -> {
                "Cannot show a loading ad unit. $prefixMsg is currently loading."
            }
            AdState.SHOWING -> {
                "$prefixMsg is already showing. You cannot call show on it again."
            }
            AdState.UNLOADED -> {
                "Must load AdUnit before showing. $prefixMsg is currently not loaded."
            }
            else -> { "$prefixMsg cannot be shown" }
        }

        MediationLogger.logWarning(message)
        throw IllegalAdStateException(state, message)
    }

    fun getAdState(): AdState {
        return adState.get()
    }

    /**
     * Writes without any transition check, so any state, including LOADED, can be set from any
     * other.
     */
    fun setAdState(state: AdState) {
        adState.set(state)
    }
}
