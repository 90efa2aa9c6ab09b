package com.unity3d.mediation

import android.app.Activity

import com.unity3d.mediation.errors.ShowError
import com.unity3d.mediation.instantiationservice.v1.proto.Enums
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.ad.rewarded.IAdapterReward
import com.unity3d.mediation.mediationadapter.ad.rewarded.IRewardedAdEventListener
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError
import com.unity3d.mediation.s2s.S2SService
import com.unity3d.mediation.tracking.AdapterEventTracker
import com.unity3d.mediation.tracking.ImpressionTracker
import com.unity3d.mediation.tracking.TrackingClient
import com.unity3d.mediation.tracking.v2.proto.TrackingEventProto

import java.util.Date
import java.util.UUID

/**
 * The Rewarded Ad Event Forwarder implements the [IRewardedAdEventListener] interface.
 * Implementing that interface provides us with callbacks that are used to
 * notify the SDK of relevant events. These callbacks then forward these events to
 * an [IRewardedAdShowListener].
 *
 * @property rewardedAd an instance of [RewardedAd] required to forward the ad as a result
 * of the various events.
 * @property showOptions an instance of [RewardedAdShowOptions] required to forward the opts as a result of the various events.
 * @property listener the listener that receives the forwarded events
 */
open class RewardedAdEventForwarder(
    val rewardedAd: RewardedAd,
    val showOptions: RewardedAdShowOptions?,
    val listener: IRewardedAdShowListener,
    val tracker: AdapterEventTracker,
    val trackingEvents: TrackingClient,
    val s2sService: S2SService,
    val lineItemId: String,
    val adNetwork: AdNetwork?,
    val adUnitId: String,
    val appId: String,
    val impressionData: ImpressionData.Builder,
    val instanceData: ImpressionTracker,
    val trackUserData: Boolean,
    val placementId: String,
    val usageType: Enums.UsageType,
    val sdkVersion: String,
    private val activity: Activity
) : IRewardedAdEventListener {
    /**
     * Rewarded's adapter wrapper.
     *
     * @property adapterReward the reward layer from the adapter.
     */
    class AdapterReward(val adapterReward: IAdapterReward) : IReward {

        override fun getType() = adapterReward.getType()

        override fun getAmount() = adapterReward.getAmount()
    }

    /**
     * Impression id and timestamp are set fresh on each impression, and only when user data
     * tracking is on; otherwise the publisher receives no impression data at all.
     */
    override fun onImpression() {
        // do the impression callback on the UI thread
        if (trackUserData) {
            impressionData.impressionId = UUID.randomUUID().toString()
            impressionData.timestamp = Date().time.toString()
            // The builder is read on the UI thread after this method returns, so a second
            // impression arriving first would overwrite these fields before build().
            activity.runOnUiThread { publishImpressionWithRevenue() }
        } else {
            activity.runOnUiThread { publishImpression() }
        }

        // Tracking runs on the calling thread right away and does not wait for the UI-thread
        // listener callback posted above.
        tracker.v_rewarded_adapter_impression(
            lineItemId,
            adNetwork,
            instanceData,
            appId,
            adUnitId,
            placementId,
            usageType,
            sdkVersion,
            1
        )
    }

    override fun onClicked() {

        //Always run UI updates on the main thread.
        activity.runOnUiThread { notifyClicked() }

        tracker.v_adapter_click(
            lineItemId,
            adNetwork,
            instanceData,
            appId,
            adUnitId,
            placementId,
            usageType,
            sdkVersion,
            1
        )
    }

    override fun onShown() {

        //Always run UI updates on the main thread.
        activity.runOnUiThread { notifyShown() }

        tracker.v_adapter_open(
            lineItemId,
            adNetwork,
            instanceData,
            appId,
            adUnitId,
            placementId,
            usageType,
            sdkVersion,
            1
        )
    }

    override fun onShowFailed(error: AdapterShowError, errorMessage: String) {

        // The state goes back to UNLOADED before listeners hear of the failure, so a load started
        // from the callback sees the ad as unloaded.
        rewardedAd.adStateMachine.setAdState(AdState.UNLOADED)

        //Always run UI updates on the main thread.
        activity.runOnUiThread { notifyShowFailed(error, errorMessage) }

        trackingEvents.sendShowError(
            appId,
            TrackingEventProto.AD_UNIT_FORMAT_REWARDED,
            adUnitId,
            instanceData.getInstanceId(),
            lineItemId,
            adNetwork,
            usageType,
            error,
            errorMessage)
    }

    override fun onAdClosed() {

        // Moving to UNLOADED before notifying lets the listener load the ad again from inside its
        // close callback.
        rewardedAd.adStateMachine.setAdState(AdState.UNLOADED)

        //Always run UI updates on the main thread.
        activity.runOnUiThread { notifyClosed() }

        tracker.v_adapter_close(
            lineItemId,
            adNetwork,
            instanceData,
            appId,
            adUnitId,
            placementId,
            usageType,
            sdkVersion,
            1
        )
    }

    /**
     * Tracking and the server-to-server redeem run on the calling thread; only the listener
     * callback is posted to the UI thread.
     */
    override fun onUserRewarded(reward: IAdapterReward) {

        tracker.v_adapter_reward(
            lineItemId,
            adNetwork,
            instanceData,
            appId,
            adUnitId,
            placementId,
            usageType,
            sdkVersion,
            1
        )

        trackingEvents.sendShowResult(appId, adUnitId, instanceData.getInstanceId(), adNetwork, reward.getType(), reward.getAmount())

        // Redeem is sent only when show options exist and carry S2S redeem data; a null
        // showOptions skips it silently.
        showOptions?.apply {
            val s2sRedeemData = getS2SRedeemData()
            if (s2sRedeemData != null) {
                //send server2server redemption
                s2sService.sendRedeemCallback(
                    appId,
                    adUnitId,
                    instanceData.getWaterfallId(),
                    lineItemId,
                    adNetwork,
                    instanceData.getInstanceId(),
                    s2sRedeemData)
            }
        }

        // The adapter reward is wrapped so the listener only sees the SDK's IReward type.
        val rewardListener = AdapterReward(reward)
        activity.runOnUiThread {
            listener.onUserRewarded(rewardedAd, rewardListener)
        }
    }

    private fun notifyShowFailed(error: AdapterShowError, errorMessage: String) {
        listener.onRewardedFailedShow(rewardedAd, ShowError.asShowError(error), errorMessage)
    }

    private fun notifyShown() {
        listener.onRewardedShowed(rewardedAd)
    }

    private fun notifyClicked() {
        listener.onRewardedClicked(rewardedAd)
    }

    private fun notifyClosed() {
        listener.onRewardedClosed(rewardedAd)
    }

    /*
    customer notification block below
     */
    private fun publishImpression() {
        ImpressionEventPublisher.publish(adUnitId, null)
    }

    private fun publishImpressionWithRevenue() {
        ImpressionEventPublisher.publish(adUnitId, impressionData.build())
    }
}
