// Stand-in for the Vungle SDK's BannerAdConfig: the size of a banner.
package com.vungle.warren;

public class BannerAdConfig {
    final AdConfig.AdSize adSize;

    public BannerAdConfig(AdConfig.AdSize adSize) {
        this.adSize = adSize;
    }
}
