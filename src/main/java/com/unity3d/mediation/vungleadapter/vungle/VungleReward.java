/*
 * Reward reported to rewarded-ad listeners, with a fixed amount string of "1.0" whatever the
 * placement or event.
 */
package com.unity3d.mediation.vungleadapter.vungle;

import com.unity3d.mediation.mediationadapter.ad.rewarded.IAdapterReward;

/**
 * Ad reward abstraction class.
 */
public class VungleReward implements IAdapterReward {
    @Override
    public String getType() {
        return "";
    }

    @Override
    public String getAmount() {
        return "1.0";
    }
}
