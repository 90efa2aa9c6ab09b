package com.unity3d.mediation.waterfallservice;

/**
 * Runs waterfalls; {@link WaterfallLoader} is the implementation.
 */
public interface WaterfallService {
}
