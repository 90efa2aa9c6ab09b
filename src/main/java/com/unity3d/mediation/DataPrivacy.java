/*
 * Reads one stored string per privacy key from the same preferences file BannerAdView reads
 * scrub_pii from, and turns each present value into its consent constant. Keys with no stored
 * value are left out of the map.
 */
package com.unity3d.mediation;

import android.content.Context;
import android.content.SharedPreferences;

import com.unity3d.mediation.mediationadapter.privacy.PrivacyConsent;
import com.unity3d.mediation.mediationadapter.privacy.PrivacyKey;

import java.util.EnumMap;
import java.util.Map;

/**
 * The consents stored in the SDK's preferences, by privacy law name.
 */
public final class DataPrivacy {
    private DataPrivacy() {
    }

    public static Map<PrivacyKey, PrivacyConsent> getPrivacySignals(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("unity_mediation_data+privacy", Context.MODE_PRIVATE);
        Map<PrivacyKey, PrivacyConsent> signals = new EnumMap<>(PrivacyKey.class);
        for (PrivacyKey key : PrivacyKey.values()) {
            // Each key's enum name doubles as its preference key.
            String consent = preferences.getString(key.name(), null);
            if (consent != null) {
                // valueOf throws IllegalArgumentException if the stored string names no
                // PrivacyConsent constant.
                signals.put(key, PrivacyConsent.valueOf(consent));
            }
        }
        return signals;
    }
}
