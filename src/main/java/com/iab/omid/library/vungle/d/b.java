package com.iab.omid.library.vungle.d;

import com.google.protobuf.Timestamp;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.MediationAdapter;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError;

/**
 * Static helpers of the app and its libraries, kept together under this name.
 */
public final class b {
    private b() {
    }

    /**
     * The ad network of an instantiation-service network name; UNKNOWN for a name without one.
     */
    public static AdNetwork toAdNetwork(Enums.AdNetworkName name) {
        try {
            // Matches by constant name; a name that AdNetwork lacks throws
            // IllegalArgumentException, mapped here to UNKNOWN. A null name throws
            // NullPointerException, which is not caught.
            return AdNetwork.valueOf(name.name());
        } catch (IllegalArgumentException e) {
            return AdNetwork.UNKNOWN;
        }
    }

    /**
     * The version of the network's registered adapter, or "" without one.
     */
    public static String adapterVersion(Enums.AdNetworkName name) {
        MediationAdapter adapter = MediationAdaptersManager.INSTANCE.getAdapter(toAdNetwork(name));
        // With no adapter registered for the network this gives an empty string.
        return adapter == null ? "" : adapter.getAdapterVersion();
    }

    /**
     * The SDK version of the network's registered adapter (its adapter name holds it), or "" without one.
     */
    public static String adapterSdkVersion(Enums.AdNetworkName name) {
        MediationAdapter adapter = MediationAdaptersManager.INSTANCE.getAdapter(toAdNetwork(name));
        return adapter == null ? "" : adapter.getAdapterName();
    }

    /**
     * Now, as a protobuf timestamp.
     */
    public static Timestamp currentTimestamp() {
        long millis = System.currentTimeMillis();
        // Splits millis into seconds and nanos, e.g. 1234567 ms is 1234 s and 567000000 ns; nanos
        // stay below one second for a non-negative clock.
        return Timestamp.newBuilder().setSeconds(millis / 1000).setNanos((int) (millis % 1000) * 1_000_000).build();
    }

    /**
     * The load error of a Vungle error: code 1 is no fill, code 2 unknown, any other the network's error.
     */
    public static AdapterLoadError vungleLoadError(com.vungle.warren.error.VungleException error) {
        // Only codes 1 and 2 are told apart; every other code counts as the network's own error.
        switch (error.getExceptionCode()) {
            case 1:
                return AdapterLoadError.NO_FILL;
            case 2:
                return AdapterLoadError.UNKNOWN;
            default:
                return AdapterLoadError.AD_NETWORK_ERROR;
        }
    }

    /**
     * The show error of a Vungle error: code 2 is unknown, any other the network's error.
     */
    public static AdapterShowError vungleShowError(com.vungle.warren.error.VungleException error) {
        // Unlike load errors there is no no-fill case here; only code 2 maps differently.
        return error.getExceptionCode() == 2 ? AdapterShowError.UNKNOWN : AdapterShowError.AD_NETWORK_ERROR;
    }

    /**
     * The message of a Vungle error.
     */
    public static String vungleErrorMessage(com.vungle.warren.error.VungleException error) {
        // A null localized message shows as the word null in the text.
        return "Vungle experienced an error: " + error.getLocalizedMessage();
    }
}
