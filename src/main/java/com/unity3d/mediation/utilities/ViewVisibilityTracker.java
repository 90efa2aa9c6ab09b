/*
 * Keeps an atomic snapshot of one view's screen position, measured size and visibility. While
 * tracking is on, updateState refreshes it on each global layout pass. startTracking registers
 * updateState with the view's ViewTreeObserver, and stopTracking removes it and resets the
 * snapshot. Readers poll the atomic fields.
 */
package com.unity3d.mediation.utilities;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class ViewVisibilityTracker {
    public final View view;
    public final AtomicReference<ScreenLocation> screenLocation;
    public final AtomicReference<ViewVisibility> visibilityState;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public ViewVisibilityTracker(View view) {
        this.view = view;
        this.screenLocation = new AtomicReference<>(new ScreenLocation(0, 0));
        this.visibilityState = new AtomicReference<>(ViewVisibility.GONE);
    }

    public enum ViewVisibility {
        GONE,
        VISIBLE,
        INVISIBLE
    }

    public static class ScreenLocation {
        public int locationX;
        public int locationY;

        public ScreenLocation(int x, int y) {
            locationX = x;
            locationY = y;
        }
    }

    public final AtomicInteger measuredWidth = new AtomicInteger(0);
    public final AtomicInteger measuredHeight = new AtomicInteger(0);

    /**
     * A detached view gets a null screenLocation, zero size and GONE, while stopTracking resets to
     * a (0, 0) location, so readers must handle both null and zero.
     */
    public final void updateState() {
        if (view.isAttachedToWindow()) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            screenLocation.set(new ScreenLocation(location[0], location[1]));
            measuredWidth.set(view.getMeasuredWidth());
            measuredHeight.set(view.getMeasuredHeight());
            // View.GONE, and any value other than the two handled here, falls to the default
            // branch and maps to GONE.
            switch (view.getVisibility()) {
                case View.INVISIBLE:
                    visibilityState.set(ViewVisibility.INVISIBLE);
                    break;
                case View.VISIBLE:
                    visibilityState.set(ViewVisibility.VISIBLE);
                    break;
                default:
                    visibilityState.set(ViewVisibility.GONE);
                    break;
            }
        } else {
            screenLocation.set(null);
            measuredWidth.set(0);
            measuredHeight.set(0);
            visibilityState.set(ViewVisibility.GONE);
        }
    }

    public void startTracking() {
        if (layoutListener != null) {
            // Removing the previous listener first keeps repeated startTracking calls from
            // stacking several updateState listeners on the observer.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = this::updateState;
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void stopTracking() {
        // When tracking is not on, this does nothing, and the snapshot is not reset either.
        if (layoutListener != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
            screenLocation.set(new ScreenLocation(0, 0));
            measuredWidth.set(0);
            measuredHeight.set(0);
            visibilityState.set(ViewVisibility.GONE);
        }
    }
}
