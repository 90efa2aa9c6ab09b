/*
 * Builds the Vungle SDK start-up settings from mediation ad parameters: the app ID comes from the
 * "appId" parameter, GDPR and CCPA consent come from the privacy map, and the adapter version is
 * fixed. VungleSdkWrapper.initialize reads these fields, sends the version together with GDPR
 * consent, and skips either consent update when its value is null.
 */
package com.unity3d.mediation.vungleadapter.vungle;

import com.unity3d.mediation.mediationadapter.AdParameters;
import com.unity3d.mediation.mediationadapter.privacy.PrivacyConsent;
import com.unity3d.mediation.mediationadapter.privacy.PrivacyKey;
import com.vungle.warren.Vungle;

import java.util.Map;

public class VungleInitConfig {
    /**
     * Passed as the consent message version with every GDPR consent update.
     */
    private static final String VUNGLE_ADAPTER_VERSION = "1.0.0";
    public final String appId;
    public final Vungle.Consent gdprConsent;
    public final String version;
    public final Vungle.Consent ccpaConsent;

    public VungleInitConfig(String appId,
                            Vungle.Consent gdprConsent,
                            String version,
                            Vungle.Consent ccpaConsent,
                            String adm) {
        this.appId = appId;
        this.gdprConsent = gdprConsent;
        this.version = version;
        this.ccpaConsent = ccpaConsent;
    }

    /**
     * Requires non-null privacyMap and parameters. A missing "appId" key yields a null appId, and
     * a missing GDPR or CCPA entry becomes null through toConsent, so no update is sent for that
     * law.
     */
    public static VungleInitConfig parse(AdParameters adParametersContainer) {
        Map<PrivacyKey, PrivacyConsent> privacyMap = adParametersContainer.privacyMap;
        String appId = adParametersContainer.parameters.get("appId");
        Vungle.Consent gdpr = toConsent(privacyMap.get(PrivacyKey.GDPR));
        Vungle.Consent ccpa = toConsent(privacyMap.get(PrivacyKey.CCPA));
        String adm = adParametersContainer.parameters.get("adm");
        return new VungleInitConfig(appId, gdpr, VUNGLE_ADAPTER_VERSION, ccpa, adm);
    }

    /**
     * A null result means "leave the SDK's consent as it is", not opted out.
     */
    public static Vungle.Consent toConsent(PrivacyConsent consent) {
        if (consent == null) {
            return null;
        }

        // the second and third consent values map to opt-in and opt-out, anything else is unset
        switch (consent.ordinal()) {
            case 1:
                return Vungle.Consent.OPTED_IN;
            case 2:
                return Vungle.Consent.OPTED_OUT;
            default:
                return null;
        }
    }
}
