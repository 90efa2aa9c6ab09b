package com.unity3d.mediation.deviceinfo

/**
 * Extension of [DeviceInfoModel]. Same as parent class, except this model includes additional
 * device properties.
 *
 * @property screenHeight Height of the screen
 * @property screenWidth Width of the screen
 * @property userAgent The user agent string
 * @property language The application's language
 * @property deviceType The type of the device (TV, tablet, phone or other)
 * @property deviceScreenOrientation Whether the device is in portrait or landscape
 */
class DetailedDeviceInfo(
        make: String,
        model: String,
        apiLevel: Int,
        osVersion: String,
        deviceConnectivityType: ConnectivityType,
        val screenHeight: Int,
        val screenWidth: Int,
        val userAgent: String,
        val language: String,
        val deviceType: DeviceType,
        val deviceScreenOrientation: ScreenOrientation): DeviceInfoModel(
                make, model, apiLevel, osVersion, deviceConnectivityType)
