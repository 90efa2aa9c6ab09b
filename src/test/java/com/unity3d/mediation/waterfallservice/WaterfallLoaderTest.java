/*
 * Loads a rewarded ad through a waterfall of three line items. It checks that the loader moves
 * past one that never answers and one that fails, then fills from the third. setLineItems gives
 * each item a 300 ms timeout, and Vungle's silent and failing placement sets decide how the first
 * two behave. The backend is opened in try-with-resources, so it closes even when an assertion
 * fails. The listener stores the outcome in an AtomicReference that the test polls. canPlayAd
 * confirms the fill came from "filled", and the elapsed time bounds how long the silent item held
 * the load.
 */
package com.unity3d.mediation.waterfallservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.mediation.IRewardedAdLoadListener;
import com.unity3d.mediation.MediationTestSupport;
import com.unity3d.mediation.RewardedAd;
import com.unity3d.mediation.backend.MediationBackend;
import com.unity3d.mediation.errors.LoadError;
import com.vungle.warren.Vungle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The waterfall's rules, through a rewarded load against the Vungle stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterfallLoaderTest {
    @Test
    public void silentAndFailingLineItemsPassToTheNextOne() throws Exception {
        try (MediationBackend backend = new MediationBackend().start()) {
            MediationTestSupport.startSdk(backend);
            MediationTestSupport.initialize("game");
            backend.setLineItems("waterfall", 300, "silent", "failing", "filled");
            Vungle.silentPlacements.add("silent");
            Vungle.failingPlacements.add("failing");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            AtomicReference<String> result = new AtomicReference<>();
            long start = System.currentTimeMillis();
            new RewardedAd(activity, "waterfall").load(new IRewardedAdLoadListener() {
                public void onRewardedLoaded(RewardedAd ad) {
                    result.set("loaded");
                }

                public void onRewardedFailedLoad(RewardedAd ad, LoadError error, String msg) {
                    result.set(error.name());
                }
            });
            MediationTestSupport.await(() -> result.get() != null);
            assertEquals("loaded", result.get());
            assertTrue(Vungle.canPlayAd("filled"));
            // The silent line item was dropped after its 300 ms, not the default 10 s.
            assertTrue(System.currentTimeMillis() - start < 5000);
        }
    }
}
