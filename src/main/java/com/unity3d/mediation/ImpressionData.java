/*
 * A Builder collects an impression's fields, and build() makes an immutable ImpressionData from
 * them; InterstitialAdEventForwarder builds one at each impression when reporting is on.
 */
package com.unity3d.mediation;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;

/**
 * Impression-level data of a shown ad: what filled it and what it earned.
 */
public final class ImpressionData {
    public final double revenue;
    public final String adSourceName;

    /**
     * Only revenue and adSourceName are copied from the builder, and its other fields stay on the
     * builder.
     */
    ImpressionData(Builder b) {
        revenue = b.revenue;
        adSourceName = b.adSourceName;
    }

    public static final class Builder {
        public String adUnitFormat;
        public String adUnitId;
        public String adUnitName;
        public String instanceId;
        public String impressionId;
        public String timestamp;
        public String currency;
        public double revenue;
        public long revenueMicros;
        public String revenueAccuracy;
        public String adSourceName;
        public String adSourceInstance;
        public String lineItemId;
        public String lineItemPriority;
        public String lineItemName;
        public String appVersion;
        public String country;

        public void setAdUnitFormat(Enums.AdUnitFormat format) {
            // Stored as the enum constant's name string.
            adUnitFormat = format.name();
        }

        /**
         * Each call builds a new object from the builder's current values, so one builder can
         * serve many impressions.
         */
        public ImpressionData build() {
            return new ImpressionData(this);
        }
    }
}
