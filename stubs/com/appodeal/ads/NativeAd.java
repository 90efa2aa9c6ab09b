// Stands in for the Appodeal SDK's NativeAd: a native ad with nothing in it.
package com.appodeal.ads;

public class NativeAd {
}
