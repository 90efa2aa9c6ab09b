// Stands in for Facebook Audience Network's AudienceNetworkAds: accepts the call.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing in this stub, unlike Audience Network, which initializes its SDK here.
     */
    public static void initialize(Context context) {
    }
}
