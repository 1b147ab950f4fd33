/*
 * Groups three endpoint configurations, for certificate enrolment, signaling and features, in one
 * value.
 */
package com.galrebex.vocmosdk.configuration.entrypoint.entities

import androidx.annotation.Keep

@Keep
data class EntryPointResponse(
    val certEnrolmentConfig: EntryPointConfiguration,
    val signalingServiceConfig: EntryPointConfiguration,
    val featuresConfig: EntryPointConfiguration
)
