package com.unity3d.mediation.deviceinfo

import com.unity3d.mediation.tracking.v2.proto.DiagnosticEvents.DiagnosticsEvent
import com.unity3d.mediation.tracking.v2.proto.NetworkType

/**
 * Model that contains basic device information.
 *
 * @property make The brand of the device
 * @property model: The model number of the device
 * @property apiLevel: The API level of this device. Same as sdkInt
 * @property osVersion: The version string of the OS build
 * @property deviceConnectivityType Enum flag for device connection.
 */

open class DeviceInfoModel(
    val make: String,
    val model: String,
    val apiLevel: Int,
    val osVersion: String,
    val deviceConnectivityType: ConnectivityType
) {

    /**
     * Converts device info to a proto. DOES NOT SET HEADER
     *
     * @return DeviceInfo proto containing device information
     */
    fun toProto(): DiagnosticsEvent.DeviceInfo {
        // Any connectivity other than WIFI or CELLULAR, including OTHER, is reported as
        // NETWORK_TYPE_UNKNOWN.
        val protoConnectivityType = when (deviceConnectivityType) {
            ConnectivityType.WIFI -> NetworkType.NETWORK_TYPE_WIFI
            ConnectivityType.CELLULAR -> NetworkType.NETWORK_TYPE_CELLULAR
            else -> NetworkType.NETWORK_TYPE_UNKNOWN
        }

        // The header is never set here, so the caller must add it before sending.
        return DiagnosticsEvent.DeviceInfo.newBuilder().apply {
            make = this@DeviceInfoModel.make
            model = this@DeviceInfoModel.model
            // The proto field is a string, so the API level is sent as text, for example 33
            // becomes "33".
            apiLevel = this@DeviceInfoModel.apiLevel.toString()
            osVersion = this@DeviceInfoModel.osVersion
            networkType = protoConnectivityType
        }.build()
    }
}
