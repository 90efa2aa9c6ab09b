/*
 * Turns each tracker call into one TrackingEvent protobuf and posts it through the retry manager.
 * Every public method forwards to send, either directly with its own tag names or through
 * sendLineItem, which fills a fixed set of eight line-item tags plus one integer tag. send stamps
 * the event with a fresh UUID, the current session id, the SDK version and the Android platform.
 * It then turns every tag value into a string and hands the serialized bytes to httpClient. The
 * event name is the method's own name and also serves as the retry tag.
 */
package com.unity3d.mediation.tracking

import com.unity3d.mediation.HostUrlManager
import com.unity3d.mediation.deviceinfo.DeviceInfo
import com.unity3d.mediation.instantiationservice.SessionManager
import com.unity3d.mediation.instantiationservice.v1.proto.Enums
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.retrymanager.RetryManager
import com.unity3d.mediation.tracking.TrackingCallbacks.ResponseCallback
import com.unity3d.mediation.tracking.v2.proto.Platform
import com.unity3d.mediation.tracking.v2.proto.TrackingEvent
import okhttp3.Response
import java.util.UUID

/**
 * Sends each tracked event, named after its method, to the tracking host's /api/v2/tracking, with
 * retries.
 */
internal class AdapterEventTrackerImpl(
    private val hostUrlManager: HostUrlManager,
    private val sessionManager: SessionManager,
    private val httpClient: TrackingCallbacks,
    @Suppress("UNUSED_PARAMETER") trackingClient: TrackingClient,
    private val deviceInfo: DeviceInfo,
    private val retryManager: RetryManager,
) : AdapterEventTracker {
    /**
     * The simplest events carry two tags; a null adapterID or cpKey is still sent, as the string
     * "null", because send stringifies every value.
     */
    override fun trackInit(adapterID: String?, cpKey: String?) =
        send("trackInit", "adapterId" to adapterID, "cpKey" to cpKey)

    override fun trackClose(adapterID: String?, cpKey: String?) =
        send("trackClose", "adapterId" to adapterID, "cpKey" to cpKey)

    override fun trackPing(adapterID: String?, cpKey: String?) =
        send("trackPing", "adapterId" to adapterID, "cpKey" to cpKey)

    /**
     * The four-argument events add sourceId and version; trackClick, trackSkip, trackFill and
     * trackImpression share this shape under their own event names.
     */
    override fun trackStart(adapterID: String?, cpKey: String?, adapterSourceID: String?, version: String?) =
        send("trackStart", "adapterId" to adapterID, "cpKey" to cpKey, "sourceId" to adapterSourceID, "version" to version)

    override fun trackClick(adapterID: String?, cpKey: String?, sourceID: String?, version: String?) =
        send("trackClick", "adapterId" to adapterID, "cpKey" to cpKey, "sourceId" to sourceID, "version" to version)

    override fun trackSkip(adapterID: String?, cpKey: String?, adapterSourceID: String?, version: String?) =
        send("trackSkip", "adapterId" to adapterID, "cpKey" to cpKey, "sourceId" to adapterSourceID, "version" to version)

    override fun trackFill(adapterID: String?, cpKey: String?, adapterSourceID: String?, version: String?) =
        send("trackFill", "adapterId" to adapterID, "cpKey" to cpKey, "sourceId" to adapterSourceID, "version" to version)

    override fun trackImpression(adapterID: String?, cpKey: String?, adapterSourceID: String?, version: String?) =
        send("trackImpression", "adapterId" to adapterID, "cpKey" to cpKey, "sourceId" to adapterSourceID, "version" to version)

    /**
     * Line-item events go through sendLineItem, and the last argument becomes the ninth tag, named
     * after what it measures. Example: a loadTime of 1200 is sent as the string tag loadTime=1200.
     */
    override fun trackLoad(adapterID: String?, adNetwork: AdNetwork?, impressionTracker: ImpressionTracker?, cpKey: String?, sourceID: String?,
                           version: String?, usageType: Enums.UsageType?, creativeID: String?, loadTime: Int) =
        sendLineItem("trackLoad", adapterID, adNetwork, impressionTracker, cpKey, sourceID, version, usageType, creativeID, "loadTime" to loadTime)

    override fun trackShow(adapterID: String?, adNetwork: AdNetwork?, impressionTracker: ImpressionTracker?, cpKey: String?, sourceID: String?,
                           version: String?, usageType: Enums.UsageType?, creativeID: String?, bufferTime: Int) =
        sendLineItem("trackShow", adapterID, adNetwork, impressionTracker, cpKey, sourceID, version, usageType, creativeID, "bufferTime" to bufferTime)

    override fun trackReward(adapterID: String?, adNetwork: AdNetwork?, impressionTracker: ImpressionTracker?, cpKey: String?, sourceID: String?,
                             version: String?, usageType: Enums.UsageType?, creativeID: String?, rewardAmount: Int) =
        sendLineItem("trackReward", adapterID, adNetwork, impressionTracker, cpKey, sourceID, version, usageType, creativeID, "rewardAmount" to rewardAmount)

    /**
     * The error code travels like any other extra value, as its decimal text under errorCode.
     */
    override fun trackError(adapterID: String?, adNetwork: AdNetwork?, impressionTracker: ImpressionTracker?, cpKey: String?, sourceID: String?,
                            version: String?, usageType: Enums.UsageType?, creativeID: String?, errorCode: Int) =
        sendLineItem("trackError", adapterID, adNetwork, impressionTracker, cpKey, sourceID, version, usageType, creativeID, "errorCode" to errorCode)

    override fun trackComplete(adapterID: String?, adNetwork: AdNetwork?, impressionTracker: ImpressionTracker?, cpKey: String?, sourceID: String?,
                               version: String?, usageType: Enums.UsageType?, creativeID: String?, bufferTime: Int) =
        sendLineItem("trackComplete", adapterID, adNetwork, impressionTracker, cpKey, sourceID, version, usageType, creativeID, "bufferTime" to bufferTime)

    override fun trackRequest(adapterID: String?, adNetwork: AdNetwork?, impressionTracker: ImpressionTracker?, cpKey: String?, sourceID: String?,
                              version: String?, usageType: Enums.UsageType?, creativeID: String?, bannerSize: Int) =
        sendLineItem("trackRequest", adapterID, adNetwork, impressionTracker, cpKey, sourceID, version, usageType, creativeID, "bannerSize" to bannerSize)

    /**
     * trackTimeout uses the same loadTime tag name as trackLoad, so only the event name tells the
     * two apart.
     */
    override fun trackTimeout(adapterID: String?, adNetwork: AdNetwork?, impressionTracker: ImpressionTracker?, cpKey: String?, sourceID: String?,
                              version: String?, usageType: Enums.UsageType?, creativeID: String?, loadTime: Int) =
        sendLineItem("trackTimeout", adapterID, adNetwork, impressionTracker, cpKey, sourceID, version, usageType, creativeID, "loadTime" to loadTime)

    override fun trackDismiss(adapterID: String?, adNetwork: AdNetwork?, impressionTracker: ImpressionTracker?, cpKey: String?, sourceID: String?,
                              version: String?, usageType: Enums.UsageType?, creativeID: String?, bufferTime: Int) =
        sendLineItem("trackDismiss", adapterID, adNetwork, impressionTracker, cpKey, sourceID, version, usageType, creativeID, "bufferTime" to bufferTime)

    /**
     * Banner events skip sendLineItem: they put instanceId first, carry no adNetwork or usageType,
     * and send "null" as the instance id when the tracker is null.
     */
    override fun trackBanner(impressionTracker: ImpressionTracker?, adapterID: String?, cpKey: String?, sourceID: String?, version: String?, bannerSize: Int) =
        send("trackBanner", "instanceId" to impressionTracker?.getInstanceId(), "adapterId" to adapterID, "cpKey" to cpKey,
            "sourceId" to sourceID, "version" to version, "bannerSize" to bannerSize)

    /**
     * Same shape as trackBanner, but with creativeId in place of version.
     */
    override fun trackBannerShow(impressionTracker: ImpressionTracker?, adapterID: String?, cpKey: String?, sourceID: String?, creativeID: String?, bannerSize: Int) =
        send("trackBannerShow", "instanceId" to impressionTracker?.getInstanceId(), "adapterId" to adapterID, "cpKey" to cpKey,
            "sourceId" to sourceID, "creativeId" to creativeID, "bannerSize" to bannerSize)

    /**
     * The v_ events reuse sendLineItem by position, so their values land under the line-item tag
     * names. lineItemId goes under adapterId, appId under cpKey, adUnitId under sourceId,
     * placementId under version and sdkVersion under creativeId. attempt is the only tag named
     * after its own parameter.
     */
    override fun v_rewarded_adapter_impression(lineItemId: String?, adNetwork: AdNetwork?, impressionTracker: ImpressionTracker?, appId: String?,
                                               adUnitId: String?, placementId: String?, usageType: Enums.UsageType?, sdkVersion: String?, attempt: Int) =
        sendLineItem("v_rewarded_adapter_impression", lineItemId, adNetwork, impressionTracker, appId, adUnitId, placementId, usageType, sdkVersion, "attempt" to attempt)

    override fun v_adapter_click(lineItemId: String?, adNetwork: AdNetwork?, impressionTracker: ImpressionTracker?, appId: String?,
                                 adUnitId: String?, placementId: String?, usageType: Enums.UsageType?, sdkVersion: String?, attempt: Int) =
        sendLineItem("v_adapter_click", lineItemId, adNetwork, impressionTracker, appId, adUnitId, placementId, usageType, sdkVersion, "attempt" to attempt)

    override fun v_adapter_open(lineItemId: String?, adNetwork: AdNetwork?, impressionTracker: ImpressionTracker?, appId: String?,
                                adUnitId: String?, placementId: String?, usageType: Enums.UsageType?, sdkVersion: String?, attempt: Int) =
        sendLineItem("v_adapter_open", lineItemId, adNetwork, impressionTracker, appId, adUnitId, placementId, usageType, sdkVersion, "attempt" to attempt)

    override fun v_adapter_close(lineItemId: String?, adNetwork: AdNetwork?, impressionTracker: ImpressionTracker?, appId: String?,
                                 adUnitId: String?, placementId: String?, usageType: Enums.UsageType?, sdkVersion: String?, attempt: Int) =
        sendLineItem("v_adapter_close", lineItemId, adNetwork, impressionTracker, appId, adUnitId, placementId, usageType, sdkVersion, "attempt" to attempt)

    /**
     * Example: v_adapter_reward with lineItemId "li1", a null network and tracker, appId "app" and
     * attempt 2 yields adapterId=li1, adNetwork=null, instanceId=null, cpKey=app and attempt=2.
     */
    override fun v_adapter_reward(lineItemId: String?, adNetwork: AdNetwork?, impressionTracker: ImpressionTracker?, appId: String?,
                                  adUnitId: String?, placementId: String?, usageType: Enums.UsageType?, sdkVersion: String?, attempt: Int) =
        sendLineItem("v_adapter_reward", lineItemId, adNetwork, impressionTracker, appId, adUnitId, placementId, usageType, sdkVersion, "attempt" to attempt)

    /**
     * Builds the tag list shared by all line-item events. Enum values go in by their name, and a
     * null network or usage type stays null until send turns it into "null". The instance id is
     * read from the tracker at call time.
     */
    private fun sendLineItem(name: String, adapterID: String?, adNetwork: AdNetwork?, impressionTracker: ImpressionTracker?, cpKey: String?,
                             sourceID: String?, version: String?, usageType: Enums.UsageType?, creativeID: String?, last: Pair<String, Int>) =
        send(name, "adapterId" to adapterID, "adNetwork" to adNetwork?.name, "instanceId" to impressionTracker?.getInstanceId(),
            "cpKey" to cpKey, "sourceId" to sourceID, "version" to version, "usageType" to usageType?.name, "creativeId" to creativeID, last)

    /**
     * Tag values may be of any type; each is turned into a string with toString, so numbers, enum
     * names and nulls all arrive as text. If two tags share a key, associate keeps the later one.
     */
    private fun send(name: String, vararg tags: Pair<String, Any?>) {
        // The event is built once per call, so its id and timestamp are fixed before any retry
        // runs.
        val event = TrackingEvent.newBuilder()
            .setId(UUID.randomUUID().toString())
            .setName(name)
            .setSessionId(sessionManager.sessionId)
            .setSdkVersion(deviceInfo.sdkVersion)
            .setPlatform(Platform.PLATFORM_ANDROID)
            .setTimestamp(com.iab.omid.library.vungle.d.b.currentTimestamp())
            .putAllStringTags(tags.associate { it.first to it.second.toString() })
            .build()
        // The tracking endpoint is looked up on every send, so a host change affects later events;
        // if the endpoint is null, the URL is just the path.
        val url = "${hostUrlManager.getEndpoint(HostUrlManager.Endpoint.TRACKING) ?: ""}/api/v2/tracking"
        // The request is passed as a lambda so the retry manager can run it again. Each run
        // re-serializes the same event, so every attempt carries the same id. ON_COMPLETION is
        // chosen rather than PER_ATTEMPT, and the event name is passed as the retry tag.
        retryManager.execute({ callback -> httpClient.sendEvent(event.toByteArray(), url, callback) }, name, ClosingCallback,
            RetryManager.CallbackFiringBehavior.ON_COMPLETION)
    }

    /**
     * Closes the response of a delivered event; a failure has already been retried.
     */
    private object ClosingCallback : ResponseCallback {
        /**
         * Closing the OkHttp response releases its connection; the body is never read.
         */
        override fun onResponse(response: Response) = response.close()

        /**
         * A failure reaching this callback is dropped without logging, whereas
         * DefaultTrackingClient logs its failed sends.
         */
        override fun onError(e: Exception) = Unit
    }
}
