package com.unity3d.mediation.tracking;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;

/**
 * Ad lifecycle hooks that adapters call at each stage; the name of each method gives the stage.
 */
public interface EventTracker {
    /**
     * Call on initialization of ad source.
     */
    void trackInit(String adapterID, String cpKey);

    /**
     * Call on loading of an ad source.
     */
    void trackStart(String adapterID, String cpKey, String adapterSourceID, String version);

    /**
     * Call on closing of an ad source.
     */
    void trackClose(String adapterID, String cpKey);

    /**
     * Call when a load of an ad source has succeeded enough to provide a creative ID.
     */
    void trackLoad(String adapterID, AdNetwork adNetwork, ImpressionTracker impressionTracker, String cpKey, String sourceID,
                   String version, Enums.UsageType usageType, String creativeID, int loadTime);

    /**
     * Call when the ad is shown; bufferTime is passed as an int.
     */
    void trackShow(String adapterID, AdNetwork adNetwork, ImpressionTracker impressionTracker, String cpKey, String sourceID,
                   String version, Enums.UsageType usageType, String creativeID, int bufferTime);

    /**
     * Call when an ad source's banner is clicked
     */
    void trackClick(String adapterID, String cpKey, String sourceID, String version);

    /**
     * When the user has been awarded a reward via the ad source.
     */
    void trackReward(String adapterID, AdNetwork adNetwork, ImpressionTracker impressionTracker, String cpKey, String
        sourceID,
                     String version, Enums.UsageType usageType, String creativeID, int rewardAmount);

    /**
     * Call in response to a load call when there's no ad to load.
     */
    void trackSkip(String adapterID, String cpKey, String adapterSourceID, String version);

    /**
     * Call in response to an ad that filled a request.
     */
    void trackFill(String adapterID, String cpKey, String adapterSourceID, String version);

    /**
     * errorCode is an int, unlike the typed errors TrackingClient uses.
     */
    void trackError(String adapterID, AdNetwork adNetwork, ImpressionTracker impressionTracker, String cpKey, String sourceID, String version,
                    Enums.UsageType usageType, String creativeID, int errorCode);

    void trackImpression(String adapterID, String cpKey, String adapterSourceID, String version);

    void trackComplete(String adapterID, AdNetwork adNetwork, ImpressionTracker impressionTracker, String cpKey, String
            sourceID, String version, Enums.UsageType usageType, String creativeID, int bufferTime);

    void trackPing(String adapterID, String cpKey);

    /**
     * bannerSize is an int code, and impressionTracker comes first here unlike most methods.
     */
    void trackBanner(ImpressionTracker impressionTracker, String adapterID, String cpKey, String sourceID, String version, int bannerSize);

    void trackRequest(String adapterID, AdNetwork adNetwork, ImpressionTracker impressionTracker, String cpKey, String sourceID, String version,
                      Enums.UsageType usageType, String creativeID, int bannerSize);

    void trackBannerShow(ImpressionTracker impressionTracker, String adapterID, String cpKey, String sourceID,
                         String creativeID, int bannerSize);

    /**
     * Call when a load times out; loadTime is an int, as in trackLoad.
     */
    void trackTimeout(String adapterID, AdNetwork adNetwork, ImpressionTracker impressionTracker, String cpKey, String sourceID,
                      String version, Enums.UsageType usageType, String creativeID, int loadTime);

    void trackDismiss(String adapterID, AdNetwork adNetwork, ImpressionTracker impressionTracker, String cpKey, String sourceID,
                      String version, Enums.UsageType usageType, String creativeID, int bufferTime);
}
