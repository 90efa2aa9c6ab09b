package com.unity3d.mediation.mediationadapter;

import android.content.Context;

/**
 * A network's global hooks: initializing its SDK and fetching a header-bidding token.
 */
public interface AdapterSettings {
    void initialize(Context context, MediationInitCallback listener, AdParameters parameters);

    /**
     * Answers through the listener, once, with either a token or a failure.
     */
    void getBidToken(Context context, AdFormat adFormat, BidListener listener);
}
