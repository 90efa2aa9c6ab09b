/*
 * A reward as an adapter reports it: its type and its amount, both as strings.
 */
package com.unity3d.mediation.mediationadapter.ad.rewarded;

public interface IAdapterReward {
    String getType();

    String getAmount();
}
