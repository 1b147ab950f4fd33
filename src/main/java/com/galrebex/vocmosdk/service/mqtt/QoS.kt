/*
 * Maps MQTT quality-of-service levels to the raw integers that Paho calls take.
 */
package com.galrebex.vocmosdk.service.mqtt

enum class QoS(val raw: Int) {
    QOS_0(0),
    QOS_1(1),
    QOS_2(2),
}
