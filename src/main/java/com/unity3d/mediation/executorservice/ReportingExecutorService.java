package com.unity3d.mediation.executorservice;

import com.unity3d.mediation.reporting.ErrorReporter;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A fixed pool of "unity-mediation-thread" threads that sends what a task throws to the error reporter.
 */
public class ReportingExecutorService extends ThreadPoolExecutor {
    public final ErrorReporter reporter;

    public ReportingExecutorService(int threads, ErrorReporter reporter) {
        // threads must be positive, or the constructor throws IllegalArgumentException. Core size
        // equals maximum size and the queue is unbounded, so exactly this many threads run and
        // extra tasks wait.
        super(threads, threads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), new NamedThreadFactory());
        this.reporter = reporter;
    }

    @Override
    protected void afterExecute(Runnable task, Throwable thrown) {
        super.afterExecute(task, thrown);
        // submit() keeps a task's exception in its Future, so it is read from there.
        if (thrown == null && task instanceof Future<?> && ((Future<?>) task).isDone()) {
            try {
                ((Future<?>) task).get();
            } catch (ExecutionException e) {
                // Reports the task's own exception, not the ExecutionException that wraps it.
                thrown = e.getCause();
            } catch (CancellationException | InterruptedException e) {
                // A cancelled task has nothing to report.
            }
        }
        if (thrown != null) {
            reporter.reportError(thrown);
        }
    }

    static class NamedThreadFactory implements java.util.concurrent.ThreadFactory {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            // Numbering starts at 1, so the first thread is unity-mediation-thread-1.
            return new Thread(runnable, "unity-mediation-thread-" + count.incrementAndGet());
        }
    }
}
