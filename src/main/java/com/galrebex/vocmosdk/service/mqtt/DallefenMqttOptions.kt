package com.galrebex.vocmosdk.service.mqtt

import androidx.annotation.Keep
import javax.net.ssl.SSLSocketFactory

/**
 * Connection and publishing options for the MQTT client.
 */
@Keep
data class DallefenMqttOptions(
    val brokerUrl: String,
    val uplinkTopic: String,
    val downlinkTopic: String,
    val clientId: String,
    val sslSocketFactory: SSLSocketFactory,
    val connectionTimeout: Int,
    val cleanSession: Boolean,
    val downlinkQoS: QoS,
    val uplinkQoS: QoS,
    val retained: Boolean
)
