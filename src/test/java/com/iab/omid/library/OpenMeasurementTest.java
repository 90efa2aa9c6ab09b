/*
 * Exercises Open Measurement code from the library's vungle and appodeal packages under
 * Robolectric. The tests fill a session registry and give sessions WebViews that record every URL
 * loaded into them. They then compare the recorded javascript: bridge calls with what volume and
 * activity lifecycle changes should publish. A third test wraps a tree walker to record each view
 * it visits and checks the order in which window roots are walked. Static instances and handlers
 * are reset before each test so that nothing carries over from an earlier one.
 */
package com.iab.omid.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.iab.omid.library.appodeal.adsession.k;
import com.iab.omid.library.vungle.adsession.j;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OpenMeasurementTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Installed as the static instance before each test, so each test adds to its sessions and
     * activeSessions lists directly.
     */
    private final com.iab.omid.library.vungle.b.a registry = new com.iab.omid.library.vungle.b.a();

    @Before
    public void freshSingletons() {
        com.iab.omid.library.vungle.b.a.instance = registry;
        com.iab.omid.library.vungle.b.g.instance = null;
        com.iab.omid.library.vungle.walking.b.handler = null;
    }

    /** A WebView that keeps the scripts the bridge loads into it. */
    private static class ScriptRecorder extends WebView {
        final List<String> scripts = new ArrayList<>();

        ScriptRecorder(Context context) {
            super(context);
        }

        @Override
        public void loadUrl(String url) {
            // Records the script instead of loading it, so each bridge call stays as the exact
            // string that was passed in.
            scripts.add(url);
        }
    }

    private j session(ScriptRecorder webView) {
        return new j(new View(context), new com.iab.omid.library.vungle.publisher.a(webView));
    }

    private static String bridgeCall(String call) {
        // The exact string expected for each bridge call; it is wrapped in a check that does
        // nothing on a page with no omidBridge.
        return "javascript: if(window.omidBridge!==undefined){omidBridge." + call + "}";
    }

    @Test
    public void volumeChangeIsPushedToActiveSessionsOnly() {
        ScriptRecorder active = new ScriptRecorder(context);
        ScriptRecorder inactive = new ScriptRecorder(context);
        registry.activeSessions.add(session(active));
        registry.sessions.add(session(inactive));
        AudioManager audio = context.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        com.iab.omid.library.vungle.a.d observer = new com.iab.omid.library.vungle.a.d(
                new Handler(Looper.getMainLooper()), context, new com.iab.omid.library.vungle.a.a(),
                com.iab.omid.library.vungle.b.g.a());

        // Two notifications arrive for one volume level, yet the expected list holds a single
        // call, so an unchanged volume must not be pushed a second time.
        observer.onChange(false);
        observer.onChange(false);
        shadowOf(Looper.getMainLooper()).idle();

        // The volume is reported as a fraction of the music stream's maximum; for example, a
        // maximum of 10 with level 5 would give 0.5.
        float volume = 5f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals(List.of(bridgeCall("setDeviceVolume(" + volume + ")")), active.scripts);
        assertEquals(volume, com.iab.omid.library.vungle.b.g.a().volume, 0f);
        // Only active sessions get the push; the session that is only in sessions receives
        // nothing.
        assertTrue(inactive.scripts.isEmpty());
    }

    @Test
    public void appStateIsPublishedOncePerChangeAndDrivesTheTreeWalker() {
        ScriptRecorder webView = new ScriptRecorder(context);
        registry.sessions.add(session(webView));
        com.iab.omid.library.vungle.b.b tracker = new com.iab.omid.library.vungle.b.b();
        tracker.started = true;
        tracker.stateListener = com.iab.omid.library.vungle.b.g.a();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker);
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
        background.pid = Process.myPid();
        // Once this list is installed, IMPORTANCE_CACHED for this pid makes the process look
        // backgrounded.
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // One of two started activities stops while the other is still visible, so nothing is
        // published yet.
        first.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(webView.scripts.isEmpty());
        // From here on the process reports itself as cached, so the second stop should publish
        // backgrounded.
        shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(List.of(background));
        second.pause().stop();
        // Starting a third activity publishes foregrounded and leaves a walker handler set.
        ActivityController<Activity> third = Robolectric.buildActivity(Activity.class).setup();
        assertNotNull(com.iab.omid.library.vungle.walking.b.handler);
        third.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();

        // Stopping the last visible activity publishes backgrounded again and clears the handler:
        // three calls in all, one per change.
        assertNull(com.iab.omid.library.vungle.walking.b.handler);
        assertEquals(List.of(bridgeCall("setState(\"backgrounded\")"), bridgeCall("setState(\"foregrounded\")"),
                bridgeCall("setState(\"backgrounded\")")), webView.scripts);
    }

    @Test
    public void rootTraverserWalksEachVisibleRootOnceLowestZFirst() throws Exception {
        // Three window roots with Z values 5, 1 and 0; the last is also made fully transparent, so
        // only two roots should count as visible.
        View upperAd = adViewInNewWindow(5f);
        View lowerAd = adViewInNewWindow(1f);
        View hiddenAd = adViewInNewWindow(0f);
        hiddenAd.setAlpha(0f);
        com.iab.omid.library.appodeal.b.a registry = new com.iab.omid.library.appodeal.b.a();
        com.iab.omid.library.appodeal.b.a.instance = registry;
        View secondUpperAd = new View(context);
        ((FrameLayout) upperAd.getParent()).addView(secondUpperAd);
        for (View adView : List.of(upperAd, hiddenAd, lowerAd, secondUpperAd)) {
            registry.activeSessions.add(new k(adView));
        }
        JSONObject screen = new JSONObject();
        List<View> walked = new ArrayList<>();
        // Records each visited view before delegating to the real b, so the visit order is kept.
        com.iab.omid.library.appodeal.walking.b walker = new com.iab.omid.library.appodeal.walking.b() {
            @Override
            public void b(View view, com.iab.omid.library.appodeal.c.a processor, JSONObject parentState) {
                walked.add(view);
                super.b(view, processor, parentState);
            }
        };

        new com.iab.omid.library.appodeal.c.b().rootTraverser.a(null, screen, walker, true);

        // A walked view whose parent is not a View is a window root, so this keeps the roots in
        // the order they were visited.
        List<View> roots = new ArrayList<>();
        for (View view : walked) {
            ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                roots.add(view);
            }
        }
        // Lower Z comes first, so Z 1 precedes Z 5; each root appears once and the transparent one
        // is left out.
        assertEquals(List.of(lowerAd.getRootView(), upperAd.getRootView()), roots);
        assertEquals(2, screen.getJSONArray("childViews").length());
        assertTrue(walked.contains(upperAd) && walked.contains(secondUpperAd) && walked.contains(lowerAd));
    }

    private View adViewInNewWindow(float rootZ) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        View adView = new View(activity);
        content.addView(adView);
        activity.setContentView(content);
        // Z is set on each window's root view, which is the value this test expects the traversal
        // to order roots by.
        adView.getRootView().setZ(rootZ);
        return adView;
    }
}
