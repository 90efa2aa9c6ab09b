// Stand-in for the Vungle SDK's VungleBanner: a plain View of the banner's size.
package com.vungle.warren;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class VungleBanner extends View {
    /** destroyed */
    public boolean d;
    /** the play callback */
    public b0 h;

    VungleBanner(Context context, AdConfig.AdSize adSize, b0 callback) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(adSize.getWidth() * density));
        setMinimumHeight(Math.round(adSize.getHeight() * density));
        h = callback;
    }

    /** finishAdInternal: takes the banner off the screen. */
    public void b(boolean finishedByApi) {
        Vungle.onMain(() -> {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        });
    }
}
