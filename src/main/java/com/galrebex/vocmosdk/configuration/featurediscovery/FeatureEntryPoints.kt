package com.galrebex.vocmosdk.configuration.featurediscovery

/**
 * Where one feature is served.
 */
data class FeatureEntryPoint(val path: String)

/**
 * The locations of the three features the SDK needs.
 */
data class FeatureEntryPoints(
    val appSettingsEntryPoint: FeatureEntryPoint,
    val remoteNorviNoEntryPoint: FeatureEntryPoint,
    val carInformationEntryPoint: FeatureEntryPoint,
)
