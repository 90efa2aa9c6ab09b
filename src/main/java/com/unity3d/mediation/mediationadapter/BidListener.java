package com.unity3d.mediation.mediationadapter;

import com.unity3d.mediation.mediationadapter.errors.AdapterReportError;

/**
 * Gets exactly one of a bid token or a failure.
 */
public interface BidListener {
    void onBidTokenReceived(String token);

    /**
     * Called instead of onBidTokenReceived, never in addition to it.
     */
    void onBidTokenFailed(AdapterReportError error, String message);
}
