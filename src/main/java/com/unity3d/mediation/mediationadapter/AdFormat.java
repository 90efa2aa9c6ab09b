/*
 * The ad formats: banner, interstitial, rewarded, or unknown.
 */
package com.unity3d.mediation.mediationadapter;

public enum AdFormat {
    UNKNOWN,
    BANNER,
    INTERSTITIAL,
    REWARDED
}
