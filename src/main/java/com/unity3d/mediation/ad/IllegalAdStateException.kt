package com.unity3d.mediation.ad

import com.unity3d.mediation.AdState

/**
 * Thrown whenever [AdUnit.show] and/or [AdUnit.load] are called at illegal moments
 *
 * @property state State of the ad unit at the time of the exception
 * @property msg A precise description of the exception
 */
internal data class IllegalAdStateException(
    @JvmField val state: AdState,
    val msg: String
) : IllegalStateException(msg)
