/*
 * Checks that the SDK's diagnostics reach the local backend. A crash in the SDK's executor pool
 * and an error passed to its reporter each arrive as an execution-crash event. A blocked main
 * thread is reported once as an ANR when the served configuration enables the monitor, and is no
 * longer watched after the app leaves the foreground. Each test gets a fresh backend, closed
 * afterwards. events(type) filters the recorded diagnostics again on every call, so polling loops
 * see new arrivals.
 */
package com.unity3d.mediation.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.mediation.MediationSdk;
import com.unity3d.mediation.MediationTestSupport;
import com.unity3d.mediation.backend.MediationBackend;
import com.unity3d.mediation.tracking.v2.proto.DiagnosticEvents.DiagnosticsEvent;
import com.unity3d.mediation.tracking.v2.proto.EventType;
import com.unity3d.mediation.tracking.v2.proto.Platform;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ReportingTest {
    private MediationBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new MediationBackend().start();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    private List<DiagnosticsEvent> events(EventType type) {
        return backend.diagnosticsEvents().stream().filter(e -> e.getEventType() == type).collect(Collectors.toList());
    }

    @Test
    public void errorsOfThePoolAndTheReporterArriveAsCrashEvents() throws Exception {
        MediationSdk sdk = MediationTestSupport.startSdk(backend);
        // The cast makes the lambda a Runnable. Its exception is never read from the returned
        // Future, so the test relies on the pool itself reporting it as the first crash event.
        sdk.executorService.submit((Runnable) () -> {
            throw new IllegalStateException("pool task failed");
        });
        MediationTestSupport.await(() -> events(EventType.EVENT_TYPE_EXECUTION_CRASH).size() == 1);
        // A message-less RuntimeException, reported directly, becomes the second crash event.
        sdk.reporter.reportError(new RuntimeException());
        MediationTestSupport.await(() -> events(EventType.EVENT_TYPE_EXECUTION_CRASH).size() == 2);

        DiagnosticsEvent pool = events(EventType.EVENT_TYPE_EXECUTION_CRASH).get(0);
        assertEquals("pool task failed", pool.getStringTagsOrThrow("THROWABLE_MSG"));
        // The lambda that threw is defined in this class, so its name appears in the reported
        // trace.
        assertTrue(pool.getStringTagsOrThrow("THROWABLE_STACK_TRACE").contains(getClass().getName()));
        assertEquals(Platform.PLATFORM_ANDROID, pool.getPlatform());
        assertEquals("35", pool.getDeviceInfo().getApiLevel());
        // A throwable without a message is still reported, as "N/A".
        assertEquals("N/A", events(EventType.EVENT_TYPE_EXECUTION_CRASH).get(1).getStringTagsOrThrow("THROWABLE_MSG"));
    }

    @Test
    public void aMainThreadThatStopsAnsweringIsReportedOnceAsAnAnr() throws Exception {
        // Both flags go into the configuration before startSdk and initialize, so the SDK is
        // served a configuration with the ANR monitor on.
        backend.sdkConfiguration = backend.sdkConfiguration.toBuilder()
                .setAnrMonitorEnabled(true).setAnrReportingEnabled(true).build();
        MediationTestSupport.startSdk(backend);
        // The system starts the app's activity.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        assertEquals("complete", MediationTestSupport.initialize("game"));

        // The main looper stays paused while the clock passes the 5 s timeout.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        // Waits up to 10 s of real time, checking every 50 ms, for the report to be sent.
        long end = System.currentTimeMillis() + 10_000;
        while (events(EventType.EVENT_TYPE_ANR_REPORT_SENT).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // A repeated report would follow at the next check, a second later.
        Thread.sleep(2_500);
        assertEquals(1, events(EventType.EVENT_TYPE_ANR_DETECTED).size());
        assertEquals(1, events(EventType.EVENT_TYPE_ANR_REPORT_SENT).size());
        assertTrue(events(EventType.EVENT_TYPE_ANR_DETECTED).get(0).getStringTagsOrThrow("MAIN_THREAD_TRACE").contains(getClass().getName()));
        String details = events(EventType.EVENT_TYPE_ANR_REPORT_SENT).get(0).getStringTagsOrThrow("THREAD_DETAILS");
        // THREAD_DETAILS is JSON whose threadList starts with the main thread, whose trace
        // includes this test's frames.
        JSONObject mainThread = new JSONObject(details).getJSONArray("threadList").getJSONObject(0);
        assertTrue(mainThread.getJSONArray("trace").toString().contains(getClass().getName()));

        // Leaving the foreground stops the monitor: the main thread answers again, then is held past the
        // timeout, and no new ANR is reported.
        activity.pause().stop();
        // Running the main looper's pending tasks lets the main thread answer again before it is
        // held once more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long answering = System.currentTimeMillis() + 2_000;
        MediationTestSupport.await(() -> System.currentTimeMillis() > answering);
        // Another 6 s jump past the 5 s timeout, then 2.5 s for any check to fire; the detected
        // count must stay at 1.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        Thread.sleep(2_500);
        assertEquals(1, events(EventType.EVENT_TYPE_ANR_DETECTED).size());
    }
}
