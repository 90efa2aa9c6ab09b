package com.unity3d.mediation.mediationadapter.privacy;

/**
 * The privacy laws a consent is given under.
 */
public enum PrivacyKey {
    /**
     * Declaration order sets the ordinals: GDPR is 0 and CCPA is 1.
     */
    GDPR,
    CCPA
}
