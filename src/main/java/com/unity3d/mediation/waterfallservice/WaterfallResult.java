package com.unity3d.mediation.waterfallservice;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed waterfall: its id and its line items in order.
 */
public class WaterfallResult {
    public static class Builder {
        public String waterfallId;
        public final List<LineItem> lineItems = new ArrayList<>();
    }

    public final String waterfallId;
    public final List<LineItem> lineItems;

    public WaterfallResult(Builder builder) {
        waterfallId = builder.waterfallId;
        // Shares the builder's list instead of copying it, so items added to the builder later
        // also appear here.
        lineItems = builder.lineItems;
    }
}
