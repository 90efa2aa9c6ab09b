package com.unity3d.mediation;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;

/**
 * Impression-level data of a shown ad: what filled it and what it earned.
 */
public final class ImpressionData {
    public final String adUnitFormat;
    public final String adUnitId;
    public final String adUnitName;
    public final String instanceId;
    public final String impressionId;
    public final String timestamp;
    public final String placement;
    public final double revenue;
    public final long revenueMicros;
    public final String revenueAccuracy;
    public final String adSourceName;
    public final String adSourceInstance;
    public final String lineItemId;
    public final String lineItemPriority;
    public final String bidResponse;
    public final String appVersion;
    public final String country;

    ImpressionData(Builder b) {
        adUnitFormat = b.adUnitFormat;
        adUnitId = b.adUnitId;
        adUnitName = b.adUnitName;
        instanceId = b.instanceId;
        impressionId = b.impressionId;
        timestamp = b.timestamp;
        placement = b.placement;
        revenue = b.revenue;
        revenueMicros = b.revenueMicros;
        revenueAccuracy = b.revenueAccuracy;
        adSourceName = b.adSourceName;
        adSourceInstance = b.adSourceInstance;
        lineItemId = b.lineItemId;
        lineItemPriority = b.lineItemPriority;
        bidResponse = b.bidResponse;
        appVersion = b.appVersion;
        country = b.country;
    }

    public static final class Builder {
        public String adUnitFormat;
        public String adUnitId;
        public String adUnitName;
        public String instanceId;
        public String impressionId;
        public String timestamp;
        public String placement;
        public double revenue;
        public long revenueMicros;
        public String revenueAccuracy;
        public String adSourceName;
        public String adSourceInstance;
        public String lineItemId;
        public String lineItemPriority;
        public String bidResponse;
        public String appVersion;
        public String country;

        public void setAdUnitFormat(Enums.AdUnitFormat format) {
            adUnitFormat = format.name();
        }

        public ImpressionData build() {
            return new ImpressionData(this);
        }
    }
}
