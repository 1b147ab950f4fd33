package com.telmeno.explore.common

import com.telmeno.explore.BuildConfig
import marketing.MarketingCloudCredentials

/**
 * Features that depend on the kind of build.
 */
class BuildVariant private constructor() {
    // The developer menu, and the HTTP header log with it, is on in debug builds only.
    fun isDeveloperMenuEnabled(): Boolean = BuildConfig.DEBUG

    // Debug builds use the device's locale and the fake service booking clients.
    fun isDebugOverrideEnabled(): Boolean = BuildConfig.DEBUG

    fun isDebugBuild(): Boolean = BuildConfig.DEBUG

    fun isTestAccount(): Boolean = BuildConfig.DEBUG

    /** The country the car services are set up for: the device's region. */
    fun getRegion(): String = java.util.Locale.getDefault().country

    companion object {
        val instance = BuildVariant()

        val isDebugBuild: Boolean get() = BuildConfig.DEBUG

        val isInternalBuild: Boolean get() = BuildConfig.BUILD_TYPE != "release"

        val isAnalyticsEnabled: Boolean get() = !BuildConfig.DEBUG

        // The marketing service's account for push messages.
        val marketingConfig = MarketingCloudCredentials("explore-app", "explore-access", "https://marketing.invalid/", "0")

        fun isDeveloperMenuEnabled(): Boolean = instance.isDeveloperMenuEnabled()

        fun isBetaFeatureEnabled(): Boolean = BuildConfig.BUILD_TYPE == "beta"

        // The car screen sets its climate and battery view models up for each active car in every build.
        fun isEnabled(): Boolean = true

        // A build for a backend on the developer's machine: About shows its test options.
        val isLocalServer: Boolean get() = BuildConfig.FLAVOR == "localServer"
    }
}
