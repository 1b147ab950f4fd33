/*
 * Immutable holder for a catalogue, uplink and downlink topics and two certificate strings,
 * preserved by @Keep.
 */
package com.galrebex.vocmosdk.configuration.appsettings.entities

import androidx.annotation.Keep

@Keep
data class AppSettings(
    val catalogue: String,
    val uplinkTopic: String,
    val downlinkTopic: String,
    val catalogueCertificate: String,
    val devicePairingCertificate: String
)
