package com.unity3d.mediation.waterfallservice;

import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;

import java.util.concurrent.CountDownLatch;

/**
 * LoadCallback is an abstraction to wrap asynchronous operations in a way that allows both the loading
 * and completed state to be used.
 * @param <T> The class type of the ad loaded.
 */
@SuppressWarnings("PMD.OnlyOneReturn")
public abstract class LoadCallback<T> {
    /**
     * Counted down once, either on complete or on failure. The loader waits on it up to
     * timeoutMillis.
     */
    public final CountDownLatch latch = new CountDownLatch(1);
    public long timeoutMillis;
    public boolean completed;
    public T result;

    public LoadCallback(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        completed = false;
    }

    public abstract void onFailure(AdapterLoadError loadError, String details);

    /**
     * The fields are set before countDown, so a thread released by the latch sees completed as
     * true and the result.
     */
    public void complete(T result) {
        completed = true;
        this.result = result;
        latch.countDown();

    }
}
