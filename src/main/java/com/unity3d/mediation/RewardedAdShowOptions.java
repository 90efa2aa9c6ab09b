package com.unity3d.mediation;

/**
 * Options of one rewarded show.
 */
public class RewardedAdShowOptions {
    private final S2SRedeemData s2sRedeemData;

    public RewardedAdShowOptions(S2SRedeemData s2sRedeemData) {
        // May be null, and getS2SRedeemData then returns null. Both fields of the data are kept
        // exactly as given.
        this.s2sRedeemData = s2sRedeemData;
    }

    public S2SRedeemData getS2SRedeemData() {
        return s2sRedeemData;
    }

    /**
     * Who earned the reward, sent with the server-to-server redemption.
     */
    public static class S2SRedeemData {
        public final String userId;
        public final String customData;

        public S2SRedeemData(String userId, String customData) {
            this.userId = userId;
            this.customData = customData;
        }
    }
}
