// Stands in for the Appodeal SDK: no ad network is reached and nothing loads by itself. A test says
// which ad types have loaded (setLoaded); from then on show plays them and the callbacks fire on the
// main thread as the SDK's would.
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int REWARDED_VIDEO = 128;
    public static final int NATIVE = 512;

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static int loaded;
    private static InterstitialCallbacks interstitialCallbacks;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;
    private static NativeCallbacks nativeCallbacks;

    /** Stand-in only: the ad types that are now loaded (0 for none); the callbacks set hear of new ones. */
    public static void setLoaded(int adTypes) {
        int added = adTypes & ~loaded;
        loaded = adTypes;
        main.post(() -> {
            if ((added & INTERSTITIAL) != 0 && interstitialCallbacks != null) {
                interstitialCallbacks.onInterstitialLoaded(false);
            }
            if ((added & REWARDED_VIDEO) != 0 && rewardedVideoCallbacks != null) {
                rewardedVideoCallbacks.onRewardedVideoLoaded(false);
            }
            if ((added & NATIVE) != 0 && nativeCallbacks != null) {
                nativeCallbacks.onNativeLoaded();
            }
        });
    }

    /**
     * Empty here, whereas the SDK starts its ad networks; ads load only through setLoaded.
     */
    public static void initialize(Activity activity, String appKey, int adTypes) {
    }

    public static void setAutoCache(int adTypes, boolean autoCache) {
    }

    /**
     * Caches nothing here, unlike the SDK.
     */
    public static void cache(Activity activity, int adTypes) {
    }

    public static boolean isLoaded(int adTypes) {
        return (loaded & adTypes) != 0;
    }

    /** Plays a loaded interstitial or rewarded video: shown, (finished,) closed, after this call returns. */
    public static boolean show(Activity activity, int adTypes) {
        if (!isLoaded(adTypes)) {
            return false;
        }
        loaded &= ~adTypes;
        main.post(() -> {
            if (adTypes == REWARDED_VIDEO) {
                rewardedVideoCallbacks.onRewardedVideoShown();
                rewardedVideoCallbacks.onRewardedVideoFinished(1, "reward");
                rewardedVideoCallbacks.onRewardedVideoClosed(true);
            } else {
                interstitialCallbacks.onInterstitialShown();
                interstitialCallbacks.onInterstitialClosed();
            }
        });
        return true;
    }

    /** The loaded native ads, at most count; they are taken out of the cache. */
    public static List<NativeAd> getNativeAds(int count) {
        List<NativeAd> ads = new ArrayList<>();
        if (isLoaded(NATIVE)) {
            loaded &= ~NATIVE;
            for (int i = 0; i < count; i++) {
                ads.add(new NativeAd());
            }
        }
        return ads;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    public static void setNativeCallbacks(NativeCallbacks callbacks) {
        nativeCallbacks = callbacks;
    }
}
