package com.unity3d.mediation.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.mediation.IReward;
import com.unity3d.mediation.IRewardedAdLoadListener;
import com.unity3d.mediation.IRewardedAdShowListener;
import com.unity3d.mediation.MediationSdk;
import com.unity3d.mediation.MediationTestSupport;
import com.unity3d.mediation.RewardedAd;
import com.unity3d.mediation.RewardedAdShowOptions;
import com.unity3d.mediation.backend.MediationBackend;
import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.s2s.v1.proto.S2SEvents.S2SEvent;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    private MediationBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new MediationBackend().start();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    private boolean tracked(String name, String adapterId) {
        return backend.trackingEvents().stream().anyMatch(e -> e.getName().equals(name)
                && (adapterId == null || adapterId.equals(e.getStringTagsMap().get("adapterId"))));
    }

    private boolean diagnosed(String event) {
        return backend.diagnosticsEvents().stream().anyMatch(e -> event.equals(e.getStringTagsMap().get("event")));
    }

    @Test
    public void loadAndShowSendTheirTrackingEvents() throws Exception {
        MediationTestSupport.startSdk(backend);
        assertEquals("complete", MediationTestSupport.initialize("game"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean loaded = new AtomicBoolean();
        AtomicBoolean closed = new AtomicBoolean();
        RewardedAd ad = new RewardedAd(activity, "rewardedUnit");
        ad.load(new IRewardedAdLoadListener() {
            public void onRewardedLoaded(RewardedAd ad) { loaded.set(true); }
            public void onRewardedFailedLoad(RewardedAd ad, LoadError error, String msg) { }
        });
        MediationTestSupport.await(loaded::get);
        ad.show(new IRewardedAdShowListener() {
            public void onRewardedShowed(RewardedAd ad) { }
            public void onRewardedClicked(RewardedAd ad) { }
            public void onRewardedClosed(RewardedAd ad) { closed.set(true); }
            public void onRewardedFailedShow(RewardedAd ad, ShowError error, String msg) { }
            public void onUserRewarded(RewardedAd ad, IReward reward) { }
        }, new RewardedAdShowOptions(new RewardedAdShowOptions.S2SRedeemData("user", "custom")));
        MediationTestSupport.await(() -> closed.get() && tracked("trackFill", null) && tracked("trackLoad", null)
                && tracked("trackImpression", null) && diagnosed("sendShowTiming") && diagnosed("sendEventTiming")
                && backend.s2sEvents().size() == 1);
        S2SEvent redeem = backend.s2sEvents().get(0);
        assertEquals("user", redeem.getUserId());
        assertEquals("custom", redeem.getCustomData());
        assertEquals("rewardedUnit", redeem.getAdUnitId());
    }

    @Test
    public void aFailingTrackingPostIsRetriedUpToTheConfiguredMaximum() throws Exception {
        backend.sdkConfiguration = backend.sdkConfiguration.toBuilder().setHttpMaxNumRetries(1).build();
        MediationSdk sdk = MediationTestSupport.startSdk(backend);
        assertEquals("complete", MediationTestSupport.initialize("game"));
        MediationTestSupport.await(() -> tracked("trackInit", null) && tracked("trackClose", null));

        // One failed post: the one retry delivers the event.
        backend.failNext(MediationBackend.TRACKING, 1);
        sdk.impressionTracker.trackPing("retried", null);
        MediationTestSupport.await(() -> tracked("trackPing", "retried"));

        // Two failed posts use up the retry; nothing posts it a third time.
        backend.failNext(MediationBackend.TRACKING, 2);
        sdk.impressionTracker.trackPing("given up", null);
        // A second retry would post 2 s + 4 s after the first post.
        Thread.sleep(8_000);
        assertFalse(tracked("trackPing", "given up"));
    }
}
