/*
 * Adds five per-ad events to EventTracker, one for each of these moments of a shown adapter's ad:
 * rewarded impression, click, open, close and reward. All five take the same nine arguments: the
 * line item, network, tracking context, app, ad unit, placement, usage type and SDK version, plus
 * an attempt count.
 */
package com.unity3d.mediation.tracking;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;

/**
 * The {@link EventTracker} that also tracks what a shown ad's adapter reports.
 */
public interface AdapterEventTracker extends EventTracker {
    /**
     * The shared parameter order lets an implementation forward all five through one helper, as
     * AdapterEventTrackerImpl does with sendLineItem.
     */
    void v_rewarded_adapter_impression(String lineItemId, AdNetwork adNetwork, ImpressionTracker impressionTracker, String appId,
                                       String adUnitId, String placementId, Enums.UsageType usageType, String sdkVersion, int attempt);

    void v_adapter_click(String lineItemId, AdNetwork adNetwork, ImpressionTracker impressionTracker, String appId,
                         String adUnitId, String placementId, Enums.UsageType usageType, String sdkVersion, int attempt);

    void v_adapter_open(String lineItemId, AdNetwork adNetwork, ImpressionTracker impressionTracker, String appId,
                        String adUnitId, String placementId, Enums.UsageType usageType, String sdkVersion, int attempt);

    void v_adapter_close(String lineItemId, AdNetwork adNetwork, ImpressionTracker impressionTracker, String appId,
                         String adUnitId, String placementId, Enums.UsageType usageType, String sdkVersion, int attempt);

    void v_adapter_reward(String lineItemId, AdNetwork adNetwork, ImpressionTracker impressionTracker, String appId,
                          String adUnitId, String placementId, Enums.UsageType usageType, String sdkVersion, int attempt);
}
