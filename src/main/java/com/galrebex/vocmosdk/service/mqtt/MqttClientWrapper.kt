/*
 * Adapts a DallefenMqttClient to the CommandCallback transport, registering itself as the client's
 * listener so incoming messages and connection events are forwarded to a single ResponseHandler.
 * Outgoing bytes go out through publish. A failed publish or a connection error reaches the
 * handler as onFailure, while other client errors and a successful disconnect reach it as
 * onChannelDisconnected. The handler is a nullable field that can be set at any time, and events
 * that arrive while it is null are dropped.
 */
package com.galrebex.vocmosdk.service.mqtt

import app.messaging.ResponseHandler
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.common.Node
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger
import transport.CommandCallback

/**
 * Transport that sends and receives data through an MQTT client.
 */
class MqttClientWrapper(
    private val mqttClient: DallefenMqttClient,
) : CommandCallback, MqttListener {
    private var listener: ResponseHandler? = null

    private val logTag: String = getTag()

    /**
     * Registering in init makes every wrapper the client's listener from construction on, before
     * connect can be called.
     */
    init {
        mqttClient.setListener(this)
    }

    /**
     * Only a Failure result is reported; a successful publish produces no callback.
     */
    override fun send(data: ByteArray) {
        val onError = mqttClient.publish(data)
        if (onError is DallefenResult.Failure) {
            listener?.onFailure(onError.error, this)
        }
    }

    override fun setListener(responseHandler: ResponseHandler?) {
        listener = responseHandler
    }

    override fun onMessage(message: ByteArray) {
        listener?.onData(message, this)
    }

    /**
     * A failed disconnect is only logged, so the handler gets no callback in that case.
     */
    override fun disconnect() {
        val result = mqttClient.disconnect()
        if (result is DallefenResult.Success) {
            listener?.onChannelDisconnected(this)
        }
        if (result is DallefenResult.Failure) {
            Logger.debug(logTag, "Could not disconnect: ${result.error}")
        }
    }

    override fun onConnectionError(error: DallefenMqttError) {
        listener?.onFailure(error, this)
    }

    override fun onError(error: DallefenMqttError) {
        Logger.info(logTag, "MQTTClient disconnected $error")
        // A client error is handled as a finished disconnect, so the handler gets onChannelDisconnected, not
        // onFailure.
        listener?.onChannelDisconnected(this)
    }

    fun connect() {
        // The client keeps trying until it is connected.
        mqttClient.connect(true)
    }

    fun getListener(): ResponseHandler? = listener

    override fun isConnected(): Boolean = mqttClient.isConnected()

    override fun onConnected() {
        listener?.onChannelConnected(this)
    }

    /**
     * No filtering by receiver: every node is accepted.
     */
    override fun accepts(receiver: Node): Boolean = true
}
