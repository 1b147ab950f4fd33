/*
 * Sends and receives MQTT acknowledgements on topics formed by appending /ACK to the configured
 * uplink and downlink topics. client must be assigned before use; while it is null, sending and
 * subscribing do nothing. Outgoing acks are encoded by the AcknowledgementConverter and published
 * with publishToTopic. Incoming acks on the downlink ACK topic are parsed and only logged by their
 * type.
 */
package com.galrebex.vocmosdk.service.mqtt

import app.acknowledgement.AcknowledgementConverter
import app.messaging.MessageEnvelope
import com.galrebex.api.common.Acknowledgement
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger
import org.eclipse.paho.client.mqttv3.MqttMessage
import commands.AcknowledgementService
import transport.CommandCallback

internal class MqttAcknowledgementService(private val acknowledgementComposer: AcknowledgementConverter) :
    AcknowledgementService {

    var client: DallefenMqttClient? = null

    /**
     * For example, an uplink topic of a/b yields a/b/ACK.
     */
    private fun buildAckTopic(topic: String): String {
        return "%s/ACK".format(topic)
    }

    private fun ackTypeName(type: Acknowledgement.AckType): String {
        return when(type) {
            Acknowledgement.AckType.ACK_TYPE_UNDEFINED -> "UNDEFINED"
            Acknowledgement.AckType.ACK_TYPE_ACK -> "ACK"
            Acknowledgement.AckType.ACK_TYPE_NACK -> "NACK"
            Acknowledgement.AckType.UNRECOGNIZED -> "UNKNOWN"
        }
    }

    /**
     * The parsed acknowledgement goes nowhere else; only its type name is logged.
     */
    private fun onAckMessageReceived(message: MqttMessage) {
        val ack = acknowledgementComposer.parseAcknowledgement(message.payload)

        Logger.facade.info(this@MqttAcknowledgementService.getTag(), "Acknowledgement received: ${ackTypeName(ack.ackType)}")
    }

    /**
     * Publishing goes through publishToTopic, so a client timeout is logged as sent successfully.
     * Only other MqttException failures produce the debug message.
     */
    override fun sendAcknowledgement(message: MessageEnvelope) {
        client?.let {
            val topic = buildAckTopic(it.options.uplinkTopic)

            Logger.facade.info(
                getTag(),
                "sending MQTT ACK for message with ID: ${message.messageId} to topic $topic"
            )

            val result = it.publishToTopic( acknowledgementComposer.encodeAcknowledgement(message), topic)

            if (result is DallefenResult.Success) {
                Logger.facade.info(getTag(), "MQTT ACK sent successfully")
            }
            if (result is DallefenResult.Failure) {
                Logger.facade.debug(getTag(), "MQTT error ACK could not be sent")
            }
        }
    }

    /**
     * Subscribes only for MqttClientWrapper channels; for any other channel the ACK topic stays
     * unsubscribed. The Boolean result of subscribe is ignored.
     */
    override fun onConnectionEstablishedWith(channel: CommandCallback) {
        if (channel is MqttClientWrapper) {
            Logger.facade.error(getTag(), "subscribing to ACK downlink topic")
            client?.let {
                it.subscribe(buildAckTopic(it.options.downlinkTopic), this::onAckMessageReceived)
            }
        }
    }
}
