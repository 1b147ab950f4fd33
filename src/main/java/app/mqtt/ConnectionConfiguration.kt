/*
 * Bundles the settings for one connection: MQTT broker details, three service URIs, an identifier
 * and two node and certificate pairs.
 */
package app.mqtt

import com.galrebex.dallefen.djinni.CertificateDto
import com.galrebex.vocmosdk.common.Node

data class ConnectionConfiguration(
    val mqttConfiguration: MqttBrokerConfig,
    val catalogueUri: String,
    val carInformationUri: String,
    val remoteNorviNoUri: String,
    val volvoId: String,
    val ucc: Pair<Node, CertificateDto>,
    val usec: Pair<Node, CertificateDto>,
)
