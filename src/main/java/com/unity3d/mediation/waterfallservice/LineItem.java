/*
 * Holds one waterfall entry: which ad network to load, its extras, revenue data, priority, usage
 * type and per-entry timeout. Callers fill a mutable Builder and pass it to the constructor, which
 * copies the fields into final ones.
 */
package com.unity3d.mediation.waterfallservice;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;

import java.util.HashMap;
import java.util.Map;

/**
 * Contains a single line item from a waterfall result.
 */
public class LineItem {
    public static class Builder {
        public String lineItemId = "";
        public AdNetwork adapterType = AdNetwork.UNKNOWN;
        public Map<String, String> extras = new HashMap<>();
        /**
         * The LineItem constructor does not copy revenue into LineItem, so only revenueMicros is
         * kept.
         */
        public long revenue;
        public long revenueMicros;
        public String currency = "";
        /**
         * This field has no default and stays null unless set, and so does priority.
         */
        public Enums.PubRevAccuracy revenueAccuracy;
        public String lineItemName = "";
        public Enums.LineItemPriority priority;
        public Enums.UsageType usageType = Enums.UsageType.UNKNOWN_USAGE_TYPE;
        /**
         * Defaults to 30 seconds. WaterfallLoader skips an entry whose value is negative and
         * otherwise waits this many milliseconds on the entry's load latch.
         */
        public long timeoutMillis = 30000L;
    }

    public final String lineItemId;
    public final AdNetwork adapterType;
    public final Map<String, String> extras;
    public final long revenueMicros;
    public final String currency;
    public final Enums.PubRevAccuracy revenueAccuracy;
    public final String lineItemName;
    public final Enums.LineItemPriority priority;
    public final Enums.UsageType usageType;
    public final long timeoutMillis;

    public LineItem(Builder b) {
        lineItemId = b.lineItemId;
        adapterType = b.adapterType;
        // Copying into a new HashMap means later changes to the builder's map do not reach the
        // built item.
        extras = new HashMap<>(b.extras);
        revenueMicros = b.revenueMicros;
        currency = b.currency;
        revenueAccuracy = b.revenueAccuracy;
        lineItemName = b.lineItemName;
        priority = b.priority;
        usageType = b.usageType;
        timeoutMillis = b.timeoutMillis;
    }
}
