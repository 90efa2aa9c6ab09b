package com.unity3d.mediation.ad;

import com.unity3d.mediation.errors.ShowError;

import org.jetbrains.annotations.Nullable;

/**
 * Reports only show failures; a successful show is not signalled through this interface.
 */
public interface AdShowCallback
{
    /**
     * Called when an attempt to show the ad has resulted in a failure that has prevented the ad
     * from being shown.
     *
     * @param error     Error that describes the source of failure to show an ad.
     * @param reason    String that describes the source of failure to show an ad.
     */
    void onShowFailed(@Nullable ShowError error, @Nullable String reason);
}
