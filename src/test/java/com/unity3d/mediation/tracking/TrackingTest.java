package com.unity3d.mediation.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.unity3d.mediation.MediationSdk;
import com.unity3d.mediation.MediationTestSupport;
import com.unity3d.mediation.backend.MediationBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Set;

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
        return MediationTestSupport.tracked(backend, name, adapterId);
    }

    @Test
    public void aFailingTrackingPostIsRetriedUpToTheConfiguredMaximum() throws Exception {
        // One retry is allowed, so a post that fails twice is dropped.
        backend.sdkConfiguration = backend.sdkConfiguration.toBuilder().setHttpMaxNumRetries(1).build();
        MediationSdk sdk = MediationTestSupport.startSdk(backend);
        assertEquals("complete", MediationTestSupport.initialize("game"));
        // The init events must have landed first, so that the failures queued below hit the pings
        // rather than them.
        MediationTestSupport.await(() -> tracked("trackInit", null) && tracked("trackClose", null));
        // Threads that already exist are left out of the final thread check.
        Set<Thread> earlier = Thread.getAllStackTraces().keySet();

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
        // Each retry's scheduler thread has ended once its retry ran: no thread since then waits for a task.
        assertEquals(0, Thread.getAllStackTraces().entrySet().stream().filter(thread -> !earlier.contains(thread.getKey())
                && Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().equals(
                        "java.util.concurrent.ScheduledThreadPoolExecutor$DelayedWorkQueue"))).count());
    }
}
