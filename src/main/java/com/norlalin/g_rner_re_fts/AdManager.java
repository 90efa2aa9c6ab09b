/*
 * Holds shared ad state in static fields and provides helpers that load and show ads from the
 * Appodeal and Unity Mediation SDKs. The load methods create Unity interstitial and rewarded ads
 * and store them in static fields. Later show calls fall back to those stored ads when Appodeal
 * has nothing loaded. The show paths report through AdCallback, so a caller's next step (opening a
 * screen or starting a download) runs after the ad closes, after it fails to show, or at once when
 * no ad exists.
 */
package com.norlalin.g_rner_re_fts;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;
import com.unity3d.mediation.IInterstitialAdLoadListener;
import com.unity3d.mediation.IReward;
import com.unity3d.mediation.IRewardedAdLoadListener;
import com.unity3d.mediation.IRewardedAdShowListener;
import com.unity3d.mediation.InterstitialAd;
import com.unity3d.mediation.RewardedAd;
import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.errors.ShowError;

import java.util.ArrayList;
import java.util.List;

public class AdManager {
    /**
     * Click counter shared with ItemClickListener, where it alternates between 0 and 1, so an
     * interstitial is attempted on every second item tap.
     */
    public static int adCounter = 0;
    /**
     * Unity interstitial from the last loadInterstitialAd call; null until the first call and
     * replaced on each reload.
     */
    public static InterstitialAd interstitialAd = null;
    public static List<NativeAd> nativeAds = null;
    /**
     * Image URL of the last tapped item, set by the click handler and read by the detail screen to
     * load its header image.
     */
    public static String photoUrl;
    /**
     * Unity rewarded ad from the last loadRewardedAd call; showRewardedAd uses it only when
     * Appodeal has no rewarded video loaded.
     */
    public static RewardedAd rewardedAd = null;

    /**
     * Continuation hook: the show paths call onFinished after the ad or in its place, and the
     * caller's follow-up action lives there.
     */
    public interface AdCallback {
        void onFinished();
    }

    public static void loadInterstitialAd(Activity activity) {
        // The object is stored before loading completes, so a later show may get an ad that is
        // still loading; both load outcomes are ignored by the listener below.
        InterstitialAd newInterstitialAd = new InterstitialAd(activity, "video");
        interstitialAd = newInterstitialAd;
        newInterstitialAd.load(new IInterstitialAdLoadListener() {
            @Override
            public void onInterstitialLoaded(InterstitialAd interstitialAd) {
            }

            @Override
            public void onInterstitialFailedLoad(InterstitialAd interstitialAd, LoadError loadError, String str) {
            }
        });
    }

    public static void loadRewardedAd(Activity activity) {
        // Stored at once like the interstitial, and load success and failure are not tracked.
        RewardedAd newRewardedAd = new RewardedAd(activity, "rewardedVideo");
        rewardedAd = newRewardedAd;
        newRewardedAd.load(new IRewardedAdLoadListener() {
            @Override
            public void onRewardedLoaded(RewardedAd rewardedAd) {
            }

            @Override
            public void onRewardedFailedLoad(RewardedAd rewardedAd, LoadError loadError, String str) {
            }
        });
    }

    /**
     * Caches one Appodeal native ad and, once it loads, wraps it in a content-stream view added as
     * a child of the given container; the context is cast to Activity.
     */
    public static void loadNativeAds(final Context context, final NativeAdViewContentStream nativeAdViewContentStream) {
        nativeAds = new ArrayList<>();
        // With auto-caching off, only the explicit cache call on the next line requests a native
        // ad.
        Appodeal.setAutoCache(Appodeal.NATIVE, false);
        Appodeal.cache((Activity) context, Appodeal.NATIVE);
        Appodeal.setNativeCallbacks(new NativeCallbacks() {
            @Override
            public void onNativeLoaded() {
                // Requests one loaded native ad and builds a view from entry 0 of the returned
                // list.
                AdManager.nativeAds = Appodeal.getNativeAds(1);
                NativeAdViewContentStream adView = new NativeAdViewContentStream(context, AdManager.nativeAds.get(0));
                nativeAdViewContentStream.addView(adView);
            }

            @Override
            public void onNativeFailedToLoad() {
            }

            @Override
            public void onNativeShown(NativeAd nativeAd) {
            }

            @Override
            public void onNativeShowFailed(NativeAd nativeAd) {
            }

            @Override
            public void onNativeClicked(NativeAd nativeAd) {
            }

            @Override
            public void onNativeExpired() {
            }
        });
    }

    /**
     * Tries the sources in order: an Appodeal rewarded video if loaded, else the stored Unity
     * rewarded ad, else onFinished is called directly so the caller proceeds without an ad.
     */
    public static void showRewardedAd(final Context context, final AdCallback adCallback) {
        if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
            Appodeal.show((Activity) context, Appodeal.REWARDED_VIDEO);
            // Callbacks are set right after show, and only close or show failure reports
            // completion, so the caller continues whether or not the video was watched to the end.
            Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
                @Override
                public void onRewardedVideoLoaded(boolean z) {
                }

                @Override
                public void onRewardedVideoFailedToLoad() {
                }

                @Override
                public void onRewardedVideoShown() {
                }

                @Override
                public void onRewardedVideoShowFailed() {
                    adCallback.onFinished();
                }

                @Override
                public void onRewardedVideoFinished(double d, String str) {
                }

                @Override
                public void onRewardedVideoClosed(boolean z) {
                    adCallback.onFinished();
                }

                @Override
                public void onRewardedVideoExpired() {
                }

                @Override
                public void onRewardedVideoClicked() {
                }
            });
        } else if (rewardedAd != null) {
            rewardedAd.show(new IRewardedAdShowListener() {
                @Override
                public void onRewardedShowed(RewardedAd rewardedAd) {
                }

                @Override
                public void onRewardedFailedShow(RewardedAd rewardedAd, ShowError showError, String str) {
                    // The replacement ad is loaded before the caller resumes, so the static field
                    // already holds a new ad for the next show.
                    AdManager.loadRewardedAd((Activity) context);
                    adCallback.onFinished();
                }

                @Override
                public void onRewardedClicked(RewardedAd rewardedAd) {
                }

                @Override
                public void onRewardedClosed(RewardedAd rewardedAd) {
                    // Same reload-then-continue order as a failed show.
                    AdManager.loadRewardedAd((Activity) context);
                    adCallback.onFinished();
                }

                @Override
                public void onUserRewarded(RewardedAd rewardedAd, IReward iReward) {
                }
            });
        } else {
            // No ad source is available, so the caller continues immediately.
            adCallback.onFinished();
        }
    }
}
