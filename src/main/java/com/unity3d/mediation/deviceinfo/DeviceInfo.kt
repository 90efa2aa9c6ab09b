/*
 * Describes the device and app through read-only properties and a conversion to DeviceInfoModel.
 * The three enums give the device type, the screen orientation and the connectivity, each with an
 * OTHER fallback.
 */
package com.unity3d.mediation.deviceinfo

/**
 * Facts about the device and the app, for requests and reports.
 */
interface DeviceInfo {
    val model: String
    val manufacturer: String
    val osVersion: String
    val density: Float
    val screenHeightPixels: Int
    val screenWidthPixels: Int
    val screenHeightDp: Int
    val screenWidthDp: Int
    val deviceType: DeviceType
    val deviceScreenOrientation: ScreenOrientation
    val unityPlayerPresent: Boolean
    val detailedDeviceInfo: DetailedDeviceInfo
    /**
     * Sent as the SDK version in the initialization request.
     */
    val sdkVersion: String
    val appVersion: String
    val isCleartextTrafficAllowed: Boolean

    fun toDeviceInfoModel(): DeviceInfoModel
}

enum class DeviceType { TV, TABLET, PHONE, OTHER }

enum class ScreenOrientation { PORTRAIT, LANDSCAPE, OTHER }

enum class ConnectivityType { WIFI, CELLULAR, OTHER }
