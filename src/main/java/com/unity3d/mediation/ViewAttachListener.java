/*
 * Ties a ViewVisibilityTracker to a view's window attachment: tracking starts whenever the view is
 * attached and stops whenever it is detached, so it resumes after each reattach.
 */
package com.unity3d.mediation;

import android.view.View;

import com.unity3d.mediation.utilities.ViewVisibilityTracker;

public class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final ViewVisibilityTracker visibilityTracker;

    public ViewAttachListener(ViewVisibilityTracker visibilityTracker) {
        this.visibilityTracker = visibilityTracker;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        visibilityTracker.startTracking();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        visibilityTracker.stopTracking();
    }
}
