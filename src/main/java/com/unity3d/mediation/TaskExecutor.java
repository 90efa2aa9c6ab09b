package com.unity3d.mediation;

/**
 * Runs tasks, for example on the main thread.
 */
public interface TaskExecutor {
    /**
     * Whether the runnable runs at once or later depends on the implementation.
     */
    void execute(Runnable runnable);
}
