/*
 * Turns a configuration response into a WaterfallResult. buildWaterfall starts a fresh builder,
 * fills in the waterfall id and one LineItem per configured line item, and builds the result. A
 * null response yields a null id and no line items. A load timeout of zero defaults to 30 seconds.
 */
package com.unity3d.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iab.omid.library.vungle.d.b;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.waterfallservice.LineItem;
import com.unity3d.mediation.waterfallservice.WaterfallResult;

import java.util.ArrayList;
import java.util.List;

public class WaterfallConfigParser {
    public final Sdk.ConfigurationResponse configResponse;
    /**
     * Replaced on every buildWaterfall call, so results from earlier calls are not affected by
     * later ones.
     */
    public WaterfallResult.Builder waterfallBuilder;

    /**
     * Waterfall config parser constructor.
     *
     * @param configResponse the config data response containing ad unit waterfall details.
     */
    public WaterfallConfigParser(Sdk.ConfigurationResponse configResponse) {
        this.configResponse = configResponse;
        waterfallBuilder = new WaterfallResult.Builder();
    }

    /**
     * @return the full waterfall result as fetched from the config data response.
     */
    @NonNull
    public WaterfallResult buildWaterfall() {
        // A new builder each time keeps line items from a previous call from being added twice.
        waterfallBuilder = new WaterfallResult.Builder();
        waterfallBuilder.waterfallId = loadWaterfallId();
        waterfallBuilder.lineItems.addAll(loadLineItems());

        return new WaterfallResult(waterfallBuilder);
    }

    private String loadWaterfallId() {
        Sdk.ConfigurationResponse.Waterfall waterfall = getWaterfall();
        // Null when there is no configuration response.
        return waterfall != null ? waterfall.getWaterfallId() : null;
    }

    private List<LineItem> loadLineItems() {
        List<LineItem> lineItems = new ArrayList<>();
        Sdk.ConfigurationResponse.AdUnit adUnit = getAdUnit();

        if (adUnit != null) {
            // Line items keep the order of the response's list.
            for (Sdk.ConfigurationResponse.LineItem lineItem : adUnit.getWaterfall().getLineItemsList()) {
                LineItem.Builder builder = new LineItem.Builder();

                if (configResponse != null) {
                    builder.lineItemId = lineItem.getLineItemId();
                    builder.adapterType = b.toAdNetwork(lineItem.getAdNetwork());
                    builder.revenue = lineItem.getPubRev();
                    builder.revenueMicros = lineItem.getPubRevPerImpressionInMicros();
                    builder.currency = lineItem.getPubRevCurrency();
                    builder.revenueAccuracy = lineItem.getPubRevAccuracy();
                    builder.lineItemName = lineItem.getLineItemName();
                    builder.priority = lineItem.getLineItemPriorityType();
                    builder.usageType = lineItem.getLineItemUsageType();
                    // Every item parameter is copied into the builder's extras.
                    builder.extras.putAll(lineItem.getItemParametersMap());

                    long loadTimeout = lineItem.getLoadTimeoutInMilliseconds();
                    // A timeout of 0 is treated as unset, so 0 becomes 30000 ms while 5000 stays
                    // 5000. Negative values are kept as they are.
                    builder.timeoutMillis = loadTimeout != 0 ? loadTimeout : 30000;
                }
                // Each LineItem is built from its own builder, which is not reused for the next
                // line item.
                lineItems.add(new LineItem(builder));
            }
        }

        return lineItems;
    }

    @Nullable
    private Sdk.ConfigurationResponse.AdUnit getAdUnit() {
        if (configResponse != null) {
            return configResponse.getAdUnit();
        } else {
            return null;
        }
    }

    @Nullable
    private Sdk.ConfigurationResponse.Waterfall getWaterfall() {
        Sdk.ConfigurationResponse.AdUnit adUnit = getAdUnit();
        if (adUnit != null) {
            return adUnit.getWaterfall();
        } else {
            return null;
        }
    }
}
