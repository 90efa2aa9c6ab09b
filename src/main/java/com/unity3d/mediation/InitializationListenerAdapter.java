package com.unity3d.mediation;

import com.unity3d.mediation.ad.AdLoadCallback;
import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.errors.SdkInitializationError;

/**
 * Loads the ad through the AbstractAdLoader once SDK initialization completes, or reports a load
 * failure if initialization fails.
 */
public class InitializationListenerAdapter implements IInitializationListener {
    public final AbstractAdLoader loader;
    public final AdLoadCallback callback;

    public InitializationListenerAdapter(
            AbstractAdLoader adLoader, AdLoadCallback callback) {
        this.loader = adLoader;
        this.callback = callback;
    }

    @Override
    public void onInitializationComplete() {
        loader.loadAd(callback);
    }

    @Override
    public void onInitializationFailed(SdkInitializationError error, String message) {
        callback.onLoadFailed(LoadError.SDK_NOT_INITIALIZED, message);
    }
}
