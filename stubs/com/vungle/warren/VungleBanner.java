// Stand-in for the Vungle SDK's VungleBanner: a plain View of the banner's size.
package com.vungle.warren;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class VungleBanner extends View {
    public boolean destroyed;
    public PlayAdCallback playAdCallback;

    VungleBanner(Context context, AdConfig.AdSize adSize, PlayAdCallback callback) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(adSize.getWidth() * density));
        setMinimumHeight(Math.round(adSize.getHeight() * density));
        playAdCallback = callback;
    }

    /** Takes the banner off the screen. */
    public void finishAdInternal(boolean finishedByApi) {
        Vungle.onMain(() -> {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        });
    }
}
