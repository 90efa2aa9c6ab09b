package com.unity3d.mediation.reporting

/**
 * A reporter of events that the ANR monitor detects.
 */
internal interface Reporter
