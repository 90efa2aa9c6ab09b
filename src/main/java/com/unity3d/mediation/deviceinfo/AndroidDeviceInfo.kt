/*
 * Collects device, screen, locale, network and app facts from Android APIs and exposes them
 * through DeviceInfo. Build values, pixel sizes, density, deviceType, unityPlayerPresent,
 * sdkVersion and appVersion are fixed when the object is built. Orientation, dp sizes,
 * connectivity and the cleartext policy are read again on each access. detailedDeviceInfo bundles
 * these into a DetailedDeviceInfo and keeps the user agent in userAgent after the first lookup,
 * while toDeviceInfoModel returns only the five basic fields.
 */
package com.unity3d.mediation.deviceinfo

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.icu.util.ULocale
import android.net.ConnectivityManager
import android.os.Build
import android.security.NetworkSecurityPolicy
import android.telephony.TelephonyManager
import android.webkit.WebSettings
import com.unity3d.mediation.logger.MediationLogger
import java.util.Locale

/**
 * Provides device information.
 * See [DeviceInfo] for detailed description.
 */
open class AndroidDeviceInfo(
    private val context: Context
) : DeviceInfo {
    /**
     * Null build fields become empty strings so the non-null String properties always hold a
     * value.
     */
    override val model: String = Build.MODEL ?: ""
    override val manufacturer: String = Build.MANUFACTURER ?: ""
    val apiLevel: Int = Build.VERSION.SDK_INT
    override val osVersion: String = Build.VERSION.RELEASE ?: ""

    /**
     * These read the system display metrics, not the context's resources. They fall back to
     * density 1 and a 1-pixel side when metrics are missing.
     */
    override val density: Float = Resources.getSystem().displayMetrics?.density ?: 1f
    override val screenHeightPixels: Int = Resources.getSystem()?.displayMetrics?.heightPixels ?: 1
    override val screenWidthPixels: Int = Resources.getSystem()?.displayMetrics?.widthPixels ?: 1

    // Computing the userAgent is expensive, so we lazy init
    internal var userAgent: String = ""

    final override val deviceType: DeviceType
    /**
     * Cases are checked in order: TV mode first, then a large or bigger screen, then the telephony
     * phone type. So a large tablet with a radio is reported as TABLET.
     */
    init {
        val uiModeManager: UiModeManager? =
            context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        val uiMode = uiModeManager?.let { it.currentModeType }
        val screenLayoutSize =
                context.resources?.configuration?.let {
                    // Masking keeps only the size bits of screenLayout. -1 when there is no
                    // configuration, which is below SCREENLAYOUT_SIZE_LARGE, so the tablet case
                    // cannot match.
                    it.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
                } ?: -1

        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val phoneType = telephonyManager?.phoneType

        deviceType =
                if (uiMode == Configuration.UI_MODE_TYPE_TELEVISION) DeviceType.TV
                else if (screenLayoutSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) DeviceType.TABLET
                else if (phoneType != TelephonyManager.PHONE_TYPE_NONE) DeviceType.PHONE
                else DeviceType.OTHER
    }

    /**
     * True only when the UnityPlayer class can be loaded in this process. Only
     * ClassNotFoundException is caught.
     */
    override val unityPlayerPresent: Boolean = try {
        Class.forName("com.unity3d.player.UnityPlayer")
        true
    }
    catch (e: ClassNotFoundException) {
        false
    }

    override val deviceScreenOrientation: ScreenOrientation
        get() = when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> ScreenOrientation.PORTRAIT
            Configuration.ORIENTATION_LANDSCAPE -> ScreenOrientation.LANDSCAPE
            else -> ScreenOrientation.OTHER
        }

    override val screenHeightDp: Int
        get() {
            // Pixels divided by density, truncated. For example, 1920 px at density 2.625 gives
            // 731 dp. A zero density returns raw pixels instead of dividing by zero.
            return if (density == 0f) screenHeightPixels else (screenHeightPixels/density).toInt()
        }

    override val screenWidthDp: Int
        get() {
            return if (density == 0f) screenWidthPixels else (screenWidthPixels/density).toInt()
        }

    override val detailedDeviceInfo: DetailedDeviceInfo
        get() {
            // userAgent is computed lazy: if empty, it wasn't computed yet
            var computedUserAgent: String = if (this.userAgent.isNotEmpty()) this.userAgent else {
                // Any RuntimeException from the WebView lookup falls back to the http.agent system
                // property, and then to an empty string.
                try {
                    WebSettings.getDefaultUserAgent(context) ?: ""
                } catch (ex: RuntimeException) {
                    // Fall back to the http.agent system property.
                    System.getProperty("http.agent") ?: ""
                }
            }
            // An empty result leaves the cache empty, so the next access tries the lookup again.
            userAgent = computedUserAgent

            var computedLanguage: String? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ULocale.getDefault()?.toLanguageTag()
                } else {
                    null
                }
            if (computedLanguage.isNullOrEmpty()) {
                computedLanguage = Locale.getDefault().toLanguageTag()
            }
            return DetailedDeviceInfo(
                    manufacturer, // make
                    model, // model
                    apiLevel, // apiLevel
                    osVersion, // osVersion
                    this.getConnectivityType(), // deviceConnectivityType
                    this.screenHeightPixels, // screenHeight
                    this.screenWidthPixels, // screenWidth
                    userAgent, // user agent
                    computedLanguage ?: "", // language
                    this.deviceType, // device type
                    this.deviceScreenOrientation,
            )

        }

    /**
     * WIFI only when connected and the active type is Wi-Fi. Any other connected type is reported
     * as CELLULAR. No service, no active network or no connection gives OTHER.
     */
    open fun getConnectivityType(): ConnectivityType {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager?
        val activeNetworkInfo = cm?.getActiveNetworkInfo()
        val isConnected = activeNetworkInfo?.isConnected ?: false
        val connectionType = if (isConnected && activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI)
                ConnectivityType.WIFI else if (cm?.getActiveNetworkInfo()?.isConnected ?: false)
                ConnectivityType.CELLULAR else ConnectivityType.OTHER
        return connectionType
    }

    /**
     * Leaves out the screen, user agent and locale, so it never triggers the user agent lookup.
     */
    override fun toDeviceInfoModel(): DeviceInfoModel {
        return DeviceInfoModel(
                manufacturer, // make
                model, // model
                apiLevel, // apiLevel
                osVersion, // osVersion
                getConnectivityType(), // deviceConnectivityType
        )
    }

    /**
     * Computed once per instance, and logs the version at info level while the object is built.
     */
    override val sdkVersion: String = run {
        val sdkVersion = "1.0.0"
        MediationLogger.logInfo("Mediation SDK version: $sdkVersion")
        sdkVersion
    }

    override val appVersion: String = try {
        // A null package manager or version name gives an empty string. A missing package is
        // logged at debug level and also gives an empty string.
        context.packageManager?.getPackageInfo(context.packageName, 0)?.versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        MediationLogger.logDebug("Failed to find package name for current application: $e")
        ""
    }

    override val isCleartextTrafficAllowed: Boolean
        get() {
            // NetworkSecurityPolicy exists from API 23 (M). Below that, cleartext is reported as
            // allowed, while a null policy instance on M or later reports false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return NetworkSecurityPolicy.getInstance()?.isCleartextTrafficPermitted ?: false
            }
            return true
        }
}
