package com.unity3d.mediation.tracking;

import com.unity3d.mediation.mediationadapter.AdNetwork;

import java.util.Locale;

public final class TimeUtils {
    private TimeUtils() {
    }

    /**
     * The display name of a network, for example "Vungle".
     */
    public static String toNetworkName(AdNetwork adNetwork) {
        // adNetwork must not be null. A name ALPHA_BETA becomes "Alpha_beta", and ROOT gives the
        // same lowercase on every device locale.
        String name = adNetwork.name();
        return name.charAt(0) + name.substring(1).toLowerCase(Locale.ROOT);
    }
}
