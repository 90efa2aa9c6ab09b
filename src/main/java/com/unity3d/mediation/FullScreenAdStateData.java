/*
 * Exposes a context to network adapters and keeps only the application context.
 */
package com.unity3d.mediation;

import android.content.Context;

/**
 * Gives network adapters the application context.
 */
public class FullScreenAdStateData implements NetworkAdapterFactory {
    public final Context context;

    public FullScreenAdStateData(Context context) {
        // getApplicationContext keeps this object from holding on to the passed activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public Context getContext() {
        return context;
    }
}
