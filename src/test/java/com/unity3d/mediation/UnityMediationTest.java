/*
 * Drives the SDK the way an app would, against a local MediationBackend under Robolectric. setUp
 * starts the backend, hands it to the SDK and builds an activity; tearDown closes the backend
 * after each test. Each test initializes, then loads and shows ads through listeners that append
 * event names to one shared list, and awaitEvents compares that list in order. Backend hooks
 * (failNext, setLineItems) and Vungle's placement sets steer the failures. Afterwards the tests
 * check the tracking, diagnostics, S2S and configuration requests that the backend recorded.
 */
package com.unity3d.mediation;

import static com.unity3d.mediation.MediationTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;

import com.unity3d.mediation.backend.MediationBackend;
import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.ad.MediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.MediationAdShowListener;
import com.unity3d.mediation.mediationadapter.ad.interstitial.MediationInterstitialAd;
import com.unity3d.mediation.s2s.v1.proto.S2SEvents.S2SEvent;
import com.vungle.warren.Vungle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The SDK as an app uses it: initialize, then load and show interstitial and rewarded ads.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityMediationTest {
    /**
     * A concurrent list, so the reads in awaitEvents need no lock against listener appends that
     * may arrive on another thread.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private MediationBackend backend;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // start() returns the backend itself, so it is already running when startSdk receives it.
        backend = new MediationBackend().start();
        MediationTestSupport.startSdk(backend);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void initializeFailsWhileTheBackendIsDownThenCompletesAndStartsTheAdapters() throws Exception {
        // Only the next initialize request fails, so this first call reports NETWORK_ERROR and no
        // adapter is started.
        backend.failNext(MediationBackend.INITIALIZE, 1);
        assertEquals("NETWORK_ERROR", MediationTestSupport.initialize("game"));
        assertFalse(Vungle.isInitialized());

        // A second call while the first still runs hears the same outcome.
        AtomicReference<String> first = MediationTestSupport.initializing("game");
        assertEquals("complete", MediationTestSupport.initialize("game"));
        // Polls until the earlier call's reference also holds "complete" and the Vungle adapter
        // has been initialized.
        await(() -> "complete".equals(first.get()) && Vungle.isInitialized());
    }

    @Test
    public void interstitialLoadsAndShows() throws Exception {
        MediationTestSupport.initialize("game");
        InterstitialAd ad = new InterstitialAd(activity, "interstitial");
        ad.load(interstitialLoadListener());
        // The show below needs a loaded ad, so the test waits for "loaded" before calling it.
        awaitEvents("loaded");
        IInterstitialAdShowListener showListener = new IInterstitialAdShowListener() {
            public void onInterstitialShowed(InterstitialAd ad) {
                events.add("showed");
            }

            public void onInterstitialClicked(InterstitialAd ad) {
                events.add("clicked");
            }

            public void onInterstitialClosed(InterstitialAd ad) {
                events.add("closed");
            }

            public void onInterstitialFailedShow(InterstitialAd ad, ShowError error, String msg) {
                events.add(error.name());
            }
        };
        ad.show(showListener);
        awaitEvents("loaded", "showed", "closed");
        // After close the ad unit is back to UNLOADED, so the next show needs a fresh load.
        assertEquals(AdState.UNLOADED, ad.getAdState());

        // An adapter whose show throws: the listener hears the failure and the ad unit is unloaded.
        ad.load(interstitialLoadListener());
        awaitEvents("loaded", "showed", "closed", "loaded");
        // Replaces the loaded adapter in place: load does nothing and show throws, so only the
        // show path is exercised.
        ad.mediationAd.set(new MediationInterstitialAd() {
            public void load(MediationAdLoadListener listener) {
            }

            public void show(Context context, MediationAdShowListener listener) {
                throw new IllegalStateException("no window");
            }

            public String getPlacementId() {
                return "interstitial";
            }
        });
        ad.show(showListener);
        // There is no await before this check, so the UNKNOWN failure must already be in the list
        // when show returns.
        assertEquals(List.of("loaded", "showed", "closed", "loaded", "UNKNOWN"), events);
        assertEquals(AdState.UNLOADED, ad.getAdState());
    }

    @Test
    public void rewardedLoadsShowsAndRewards() throws Exception {
        MediationTestSupport.initialize("game");
        RewardedAd ad = new RewardedAd(activity, "rewarded");
        ad.load(new IRewardedAdLoadListener() {
            public void onRewardedLoaded(RewardedAd ad) {
                events.add("loaded");
            }

            public void onRewardedFailedLoad(RewardedAd ad, LoadError error, String msg) {
                events.add(error.name());
            }
        });
        awaitEvents("loaded");
        ad.show(new IRewardedAdShowListener() {
            public void onRewardedShowed(RewardedAd ad) {
                events.add("showed");
            }

            public void onRewardedClicked(RewardedAd ad) {
                events.add("clicked");
            }

            public void onRewardedClosed(RewardedAd ad) {
                events.add("closed");
            }

            public void onRewardedFailedShow(RewardedAd ad, ShowError error, String msg) {
                events.add(error.name());
            }

            public void onUserRewarded(RewardedAd ad, IReward reward) {
                events.add("rewarded " + reward.getAmount());
            }
        }, new RewardedAdShowOptions(new RewardedAdShowOptions.S2SRedeemData("user", "custom")));
        // The reward amount is appended as a floating value, so an amount of 1 reads "rewarded
        // 1.0"; the reward arrives between showed and closed.
        awaitEvents("loaded", "showed", "rewarded 1.0", "closed");
        // Load and show send their tracking and timing events, and the reward is redeemed server to server.
        await(() -> tracked("trackFill") && tracked("trackLoad") && tracked("trackImpression")
                && diagnosed("sendShowTiming") && diagnosed("sendEventTiming") && backend.s2sEvents().size() == 1);
        // The redeem event carries the user and custom strings from RewardedAdShowOptions, plus
        // the ad unit id.
        S2SEvent redeem = backend.s2sEvents().get(0);
        assertEquals("user", redeem.getUserId());
        assertEquals("custom", redeem.getCustomData());
        assertEquals("rewarded", redeem.getAdUnitId());
    }

    private boolean tracked(String name) {
        // A null adapter id, as passed here, matches a tracking event by its name only.
        return MediationTestSupport.tracked(backend, name, null);
    }

    private boolean diagnosed(String event) {
        // Matches a diagnostics event by its "event" string tag, not by its event type.
        return backend.diagnosticsEvents().stream().anyMatch(e -> event.equals(e.getStringTagsMap().get("event")));
    }

    /** A load while loading is refused; a waterfall that never fills ends in NO_FILL; the fourth load in the window is refused. */
    @Test
    public void loadsAreRefusedWhileLoadingAndBeyondTheLimit() throws Exception {
        MediationTestSupport.initialize("game");
        // The ad unit gets a single line item, "failing", with a 10000 ms timeout; the failing
        // placement makes Vungle refuse it, so each real load ends in NO_FILL.
        backend.setLineItems("empty", 10000, "failing");
        Vungle.failingPlacements.add("failing");
        InterstitialAd ad = new InterstitialAd(activity, "empty");
        ad.load(interstitialLoadListener());
        // Issued while the first load is still running, so it is refused at once and
        // AD_UNIT_LOADING comes before the first NO_FILL.
        ad.load(interstitialLoadListener());
        awaitEvents("AD_UNIT_LOADING", "NO_FILL");
        ad.load(interstitialLoadListener());
        awaitEvents("AD_UNIT_LOADING", "NO_FILL", "NO_FILL");
        ad.load(interstitialLoadListener());
        awaitEvents("AD_UNIT_LOADING", "NO_FILL", "NO_FILL", "NO_FILL");
        ad.load(interstitialLoadListener());
        // Five calls give three real loads (the first, third and fourth calls). The refused second
        // call does not count toward the limit, so the fifth call is the fourth load in the window
        // and is refused.
        awaitEvents("AD_UNIT_LOADING", "NO_FILL", "NO_FILL", "NO_FILL", "TOO_MANY_LOAD_REQUESTS");
        // Only the three real loads fetched a configuration; neither refused call reached the
        // backend.
        assertEquals(3, backend.configurationRequests().size());
    }

    private IInterstitialAdLoadListener interstitialLoadListener() {
        return new IInterstitialAdLoadListener() {
            public void onInterstitialLoaded(InterstitialAd ad) {
                events.add("loaded");
            }

            public void onInterstitialFailedLoad(InterstitialAd ad, LoadError error, String msg) {
                events.add(error.name());
            }
        };
    }

    /** Waits for the listeners to hear exactly these events, in order. */
    private void awaitEvents(String... expected) throws InterruptedException {
        // Waits only until the count is reached, then compares exactly, so a wrong or extra event
        // fails the assert instead of hanging the wait.
        await(() -> events.size() >= expected.length);
        assertEquals(List.of(expected), events);
    }
}
