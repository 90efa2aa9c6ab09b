package com.unity3d.mediation;

/**
 * A reward earned by watching a rewarded ad.
 */
public interface IReward {
    String getType();

    /**
     * The amount is a string, not a number; the caller does any parsing.
     */
    String getAmount();
}
