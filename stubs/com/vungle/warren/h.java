// Stand-in for the Vungle SDK's BannerAdConfig (R8 name `h`): the size of a banner.
package com.vungle.warren;

public class h {
    final AdConfig.AdSize adSize;

    public h(AdConfig.AdSize adSize) {
        this.adSize = adSize;
    }
}
