package com.unity3d.mediation.mediationadapter;

import com.unity3d.mediation.mediationadapter.privacy.PrivacyConsent;
import com.unity3d.mediation.mediationadapter.privacy.PrivacyKey;

import java.util.Map;

/**
 * What an adapter gets for one initialization or ad: the line item's or network's parameters and the
 * privacy signals.
 */
public class AdParameters {
    public final Map<String, String> parameters;
    public final Map<PrivacyKey, PrivacyConsent> privacyMap;

    public AdParameters(Map<String, String> parameters, Map<PrivacyKey, PrivacyConsent> privacyMap) {
        // Both maps are stored as given, not copied, so later changes to them show up here.
        this.parameters = parameters;
        this.privacyMap = privacyMap;
    }
}
