package com.unity3d.mediation.mediationadapter.privacy;

/**
 * A user's consent; adapters read it by ordinal, so the order stays.
 */
public enum PrivacyConsent {
    /**
     * GRANTED is 1 and DENIED is 2; inserting a constant shifts later ordinals.
     */
    UNKNOWN,
    GRANTED,
    DENIED,
    NOT_APPLICABLE
}
