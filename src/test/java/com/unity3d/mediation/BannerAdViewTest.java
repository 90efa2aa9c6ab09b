/*
 * Checks BannerAdView's first load and its timed refresh under Robolectric, with the SDK
 * initialized against a fresh mediation backend. Each test places a 320 by 50 banner in an
 * activity's layout and records every listener callback, in order, as a string. Adding to
 * Vungle.failingPlacements makes the banner placement find no fill. advance moves the main
 * looper's clock forward and then idles the view's reload looper.
 */
package com.unity3d.mediation;

import static com.unity3d.mediation.MediationTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Size;
import android.view.View;
import android.widget.FrameLayout;

import com.unity3d.mediation.backend.MediationBackend;
import com.unity3d.mediation.errors.LoadError;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleBanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class BannerAdViewTest {
    /**
     * A list that callbacks can append to while the test reads it.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
    private MediationBackend backend;
    private BannerAdView view;

    @Before
    public void start() throws Exception {
        backend = new MediationBackend().start();
        MediationTestSupport.startSdk(backend);
        // Every test starts with the SDK reporting complete initialization.
        assertEquals("complete", MediationTestSupport.initialize("game"));
        Activity activity = controller.setup().get();
        FrameLayout layout = new FrameLayout(activity);
        activity.setContentView(layout);
        view = new BannerAdView(activity, "banner", new Size(320, 50));
        view.listener = new IBannerAdViewListener() {
            @Override
            public void onBannerAdViewLoaded(BannerAdView bannerAdView) {
                heard.add("loaded");
            }

            @Override
            public void onBannerAdViewRefreshed(BannerAdView bannerAdView, LoadError error, String msg) {
                heard.add(error == null ? "refreshed" : "refreshed " + error);
            }

            @Override
            public void onBannerAdViewFailedLoad(BannerAdView bannerAdView, LoadError error, String msg) {
                heard.add("failed " + error);
            }
        };
        layout.addView(view);
    }

    @After
    public void stop() {
        backend.close();
    }

    private void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // Also idles the view's reload looper, so work that the elapsed time has made due there
        // runs as well.
        shadowOf(view.reloadHandler.looper).idle();
    }

    /** A reload that finds no fill is a refresh with its error; the next period loads again. */
    @Test
    public void bannerLoadsShowsAndRefreshesAfterItsReloadTime() throws Exception {
        view.load();
        await(() -> heard.contains("loaded"));
        View ad = view.getChildAt(0);
        assertTrue(ad instanceof VungleBanner && ad.isShown());
        // One full reload period triggers a refresh that swaps in a new banner view.
        advance(BannerAdView.RELOAD_MILLIS);
        await(() -> heard.contains("refreshed"));
        assertEquals(List.of("loaded", "refreshed"), heard);
        assertEquals(1, view.getChildCount());
        // Still one child, but a different one: the old banner was replaced, not added to.
        assertNotSame(ad, view.getChildAt(0));

        Vungle.failingPlacements.add("banner");
        advance(BannerAdView.RELOAD_MILLIS);
        // A failed reload is reported through the refresh callback with its error, not through the
        // failure callback.
        await(() -> heard.size() == 3);
        assertEquals("refreshed NO_FILL", heard.get(2));
        Vungle.failingPlacements.clear();
        advance(BannerAdView.RELOAD_MILLIS);
        await(() -> heard.size() == 4);
        assertEquals(List.of("loaded", "refreshed", "refreshed NO_FILL", "refreshed"), heard);
    }

    @Test
    public void pausingStopsTheCountdownAndResumingContinuesIt() throws Exception {
        view.load();
        await(() -> heard.contains("loaded"));
        // The activity pauses 1000 ms short of a reload.
        advance(BannerAdView.RELOAD_MILLIS - 1000);
        controller.pause();
        advance(BannerAdView.RELOAD_MILLIS);
        // About half a second of real time passes, with the main looper run at each step, so a
        // refresh would have shown up by now if pausing had not stopped the countdown.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(List.of("loaded"), heard);
        controller.resume();
        // Only the remaining 1000 ms are needed after resuming, so the countdown kept the time
        // that had already elapsed.
        advance(1000);
        await(() -> heard.contains("refreshed"));
    }

    @Test
    public void unavailableBannerReportsTheFailure() throws Exception {
        Vungle.failingPlacements.add("banner");
        view.load();
        await(() -> !heard.isEmpty());
        // A failing first load goes to the failed callback, and no banner view is added.
        assertEquals(List.of("failed NO_FILL"), heard);
        assertEquals(0, view.getChildCount());
    }
}
