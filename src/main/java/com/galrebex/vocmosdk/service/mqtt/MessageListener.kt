/*
 * Adapts a Kotlin handler to Paho's per-subscription listener, passing on each non-null message
 * and ignoring the topic.
 */
package com.galrebex.vocmosdk.service.mqtt

import org.eclipse.paho.client.mqttv3.IMqttMessageListener
import org.eclipse.paho.client.mqttv3.MqttMessage

internal class MessageListener(private val handler: (MqttMessage) -> Unit) : IMqttMessageListener {
    override fun messageArrived(topic: String?, message: MqttMessage?) {
        // Null messages are dropped without calling the handler.
        if (message != null) {
            handler(message)
        }
    }
}
