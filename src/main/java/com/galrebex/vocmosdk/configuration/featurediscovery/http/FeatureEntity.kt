/*
 * Pairs a feature name with its uri, kept intact through code shrinking.
 */
package com.galrebex.vocmosdk.configuration.featurediscovery.http

import androidx.annotation.Keep

@Keep
data class FeatureEntity(val name: String, val uri: String)
