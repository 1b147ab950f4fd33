/*
 * Routes outgoing VocMessageView data to a connected channel and hands decoded incoming bytes to
 * MessageFilter handlers keyed by the sender Node. Registering itself as the listener of
 * channelStore lets channels call onData, onChannelConnected, onChannelDisconnected and onFailure
 * here. Each send reads the current ChannelContainer from channelStore.stateProvider and tries BLE
 * channels in list order before the single optional MQTT channel, unless a ConnectionType forces
 * one. subscribe and detach maintain the shared handlersByNode map that onData reads. Connection
 * status changes are passed to the status source in coroutines on the IO context.
 */
package com.galrebex.vocmosdk.business.channel

import dallefen.analytics.DallefenAnalyticsEventBuilder
import com.galrebex.vocmosdk.api.HandlerProvider
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.ConnectionType
import com.galrebex.vocmosdk.business.channel.status.ChannelStatusSource
import com.galrebex.vocmosdk.business.message.MessageParser
import com.galrebex.vocmosdk.common.Node
import com.galrebex.vocmosdk.service.ble.VehicleBleClient
import com.galrebex.vocmosdk.service.mqtt.MqttClientWrapper
import com.galrebex.vocmosdk.utils.coroutines.CoroutinesContextProvider
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.extensions.toHexString
import com.galrebex.vocmosdk.utils.logging.Logger
import commands.AcknowledgementService
import transport.CommandCallback
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.messaging.CarNode
import app.messaging.MessageEnvelope
import app.messaging.MessageFilter
import app.messaging.ResponseHandler
import app.messaging.VocMessageView

/**
 * ChannelSelectorGatewayImpl implementation.
 *
 * Sends outgoing messages over a connected BLE or MQTT channel and passes incoming
 * messages to the handlers registered for the sender node.
 **/

internal class ChannelSelectorGatewayImpl(
    private val channelStore: ChannelSession,
    private val messageDecoder: MessageParser,
    private val connectionStatusHandler: ChannelStatusSource,
    private val coroutinesContextProvider: CoroutinesContextProvider,
    private val acknowledgementService: AcknowledgementService,
    private val dallefenAnalyticsHelper: DallefenAnalyticsEventBuilder,
    private val dallefenAnalyticsProvider: HandlerProvider
) : ChannelConnector,
    ResponseHandler,
    CoroutineScope {

    /**
     * A SupervisorJob keeps one failed status-reporting coroutine from cancelling the others
     * launched in this scope.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = coroutinesContextProvider.ioContext + job

    /**
     * Handlers per sender node, in subscription order. This is a plain HashMap with no locking.
     */
    private val handlersByNode: HashMap<Node, MutableList<MessageFilter>> = hashMapOf()
    private val logTag = getTag()

    init {
        // Registers this gateway so that channels report received data, connection changes and
        // failures back to it.
        channelStore.setListener(this)
    }

    /**
     * A channel is usable only when it is connected and accepts the message's target node.
     */
    private fun canSend(channel: CommandCallback, data: VocMessageView): Boolean {
        return channel.isConnected() && channel.accepts(data.node)
    }

    private fun logReceivedMessage(envelope: MessageEnvelope, channel: CommandCallback) {
        // The channel type is chosen by runtime class, and any other CommandCallback
        // implementation is logged as Unknown.
        val channelName = when (channel) {
            is MqttClientWrapper -> "MQTT"
            is VehicleBleClient -> "BLE"
            else -> "Unknown"
        }
        val logMessage = "Received message from $channelName :\n" +
            "TransactionId: ${envelope.transactionId.data.toHexString()} :\n" +
            "MessageId: ${envelope.messageId} :\n" +
            "SessionId: ${envelope.sessionId.data.toHexString()} :\n"
        Logger.info(logTag, logMessage)
    }

    // Log raw message that was passed to the send function
    private fun logSend(data: VocMessageView) {
        val logMessage = data.toString()
        Logger.info(logTag, "=========Send========\n$logMessage=====================")
    }

    private fun sendAcknowledgement(channel: CommandCallback, envelope: MessageEnvelope) {
        // Only MQTT deliveries are acknowledged, and messages arriving over BLE or any other
        // channel get no acknowledgement.
        when (channel) {
            is MqttClientWrapper -> {
                acknowledgementService.sendAcknowledgement(envelope)
            }
        }
    }

    private fun sendOverBle(data: VocMessageView): DallefenResult<ConnectionType, ChannelError> {
        // Sends on the first usable BLE channel in list order, so when two connected channels
        // accept the node only the first one gets the message.
        for (channel in channelStore.stateProvider.bleChannels) {
            if (canSend(channel, data)) {
                channel.send(data.message)
                Logger.verbose(logTag, "ChannelSelector sent message over BLE")
                return DallefenResult.Success(ConnectionType.BLE)
            }
        }
        return DallefenResult.Failure(ChannelError.ChannelNotAvailable())
    }

    private fun sendOverMqtt(data: VocMessageView): DallefenResult<ConnectionType, ChannelError> {
        val channel = channelStore.stateProvider.mqttChannel
        // A missing MQTT channel and one that fails canSend both give the same ChannelNotAvailable
        // failure.
        return if (channel != null) {
            if (canSend(channel, data)) {
                // MQTT is sent the signature bytes when a signature is present and the plain
                // message otherwise, while BLE always gets the plain message.
                channel.send(
                    if (data.signature.isNotEmpty()) data.signature else data.message
                )
                Logger.verbose(logTag, "ChannelSelector sent message over MQTT")
                DallefenResult.Success(ConnectionType.MQTT)
            } else {
                DallefenResult.Failure(ChannelError.ChannelNotAvailable())
            }
        } else {
            DallefenResult.Failure(ChannelError.ChannelNotAvailable())
        }
    }

    private fun trySend(
        channel: CommandCallback,
        bs: ByteArray,
        node: Node
    ): Boolean {
        // Uses the same connected-and-accepts check as canSend, but works on raw bytes and a node
        // and reports only a Boolean for onMessageSent.
        return if (channel.isConnected() && channel.accepts(node)) {
            channel.send(bs)
            true
        } else {
            false
        }
    }

    /**
     * Decodes the received ByteArray and gives it to the handlers registered for the sender
     * node until one of them handles it.
     *
     * Messages received over MQTT are acknowledged.
     *
     * Returns whether the message was handled.
     **/
    override fun onData(data: ByteArray, channel: CommandCallback): Boolean {
        // A decode failure is logged and reported as unhandled, so the bytes reach no handler and
        // are not acknowledged.
        when (val result = messageDecoder.decode(data)) {
            is DallefenResult.Success -> {
                val decodedData = result.value
                logReceivedMessage(decodedData, channel)
                val filters = handlersByNode[decodedData.senderNode]
                // The acknowledgement goes out before the handler result is known, so an MQTT
                // message is acknowledged even when no handler exists or none accepts it.
                sendAcknowledgement(channel, decodedData)
                if (filters == null) {
                    Logger.debug(logTag, "No handler to receive message from sender")
                    return false
                }
                // The first handler whose accept returns true ends the search. An empty list left
                // by detach falls through to "not handled".
                for (handler in filters) {
                    if (handler.accept(decodedData)) {
                        return true
                    }
                }
                Logger.debug(logTag, "Message not handled")
                return false
            }
            is DallefenResult.Failure -> {
                Logger.debug(logTag, result.error.message)
                return false
            }
        }
        return false
    }

    /**
     * Sends data over the given connection type.
     *
     * Without a type BLE is tried first, then MQTT, and an analytics event is reported
     * for the channel that was used.
     **/
    override fun connect(data: VocMessageView, type: ConnectionType?): DallefenResult<ConnectionType, ChannelError> {
        logSend(data)
        // An explicit type sends only on that channel, with no fallback and no analytics event.
        if (type != null) {
            return when (type) {
                ConnectionType.MQTT -> sendOverMqtt(data)
                ConnectionType.BLE -> sendOverBle(data)
            }
        }
        // For example, with BLE disconnected and MQTT connected, this BLE attempt fails and the
        // message goes out over MQTT with an MQTT analytics event.
        val ble = sendOverBle(data)
        if (ble is DallefenResult.Success) {
            // The analytics event is skipped when the provider has no handler.
            dallefenAnalyticsProvider.handler?.send(
                dallefenAnalyticsHelper.buildRequestEvent(
                    data,
                    ConnectionType.BLE
                )
            )
            return ble
        }

        val mqtt = sendOverMqtt(data)
        if (mqtt is DallefenResult.Success) {
            dallefenAnalyticsProvider.handler?.send(
                dallefenAnalyticsHelper.buildRequestEvent(
                    data,
                    ConnectionType.MQTT
                )
            )
            return mqtt
        }
        return DallefenResult.Failure(ChannelError.ChannelNotAvailable())
    }

    /**
     * Sends data over the first available BLE channel, otherwise over MQTT,
     * without returning a result.
     **/
    override fun onMessageSent(data: VocMessageView) {
        logSend(data)

        // The container is read once and used for both the BLE loop and the MQTT attempt.
        val container = channelStore.stateProvider

        for (channel in container.bleChannels) {
            if (trySend(channel, data.message, data.node)) {
                Logger.warn(logTag, "ChannelSelector sent message over BLE")
                dallefenAnalyticsProvider.handler?.send(
                    dallefenAnalyticsHelper.buildRequestEvent(
                        data,
                        ConnectionType.BLE
                    )
                )
                return
            }
        }

        // The null check lets the MQTT channel be passed to trySend. As in sendOverMqtt, the
        // signature is preferred when present.
        if (container.mqttChannel != null &&
            trySend(
                container.mqttChannel,
                if (data.signature.isNotEmpty()) data.signature else data.message,
                data.node
            )
        ) {
            Logger.warn(logTag, "ChannelSelector sent message over MQTT")
            dallefenAnalyticsProvider.handler?.send(
                dallefenAnalyticsHelper.buildRequestEvent(
                    data,
                    ConnectionType.MQTT
                )
            )
            return
        }
        // This is reached when no channel could send. Apart from this log, the caller gets no sign
        // of the failure.
        Logger.error(logTag, "No channel available for sending messages")
    }

    // Drops all handlers registered for the node of the given car node
    override fun detach(carNode: CarNode?) = carNode?.node?.let {
        (handlersByNode[it]?.size ?: 0).let { count ->
            Logger.info(logTag, "Removing $count handlers")
        }
        // The entry is replaced by an empty list rather than removed, so later subscribe calls
        // append to it and onData finds no handlers. A null carNode or node does nothing.
        handlersByNode[it] = mutableListOf()
    } ?: Unit

    /**
     * Called when a channel was disconnected. Reports it to the connection status handler.
     **/
    override fun onChannelDisconnected(channel: CommandCallback): Boolean {
        // Status reporting runs in a coroutine, so the channel callback returns true at once
        // without waiting for the status source.
        launch {
            connectionStatusHandler.onStopped(channel)
        }
        return true
    }

    override fun subscribe(carNode: CarNode, handler: MessageFilter) {
        // A carNode without a node is ignored, so its handler is never registered.
        carNode.node?.let { node ->
            handlersByNode.getOrPut(node) { mutableListOf() }.add(handler)
        }
    }

    /**
     * Called when a channel reports an error. Logs the error and disconnects the channel.
     **/
    override fun onFailure(error: DallefenError, channel: CommandCallback): Boolean {
        Logger.debug(logTag, "Received error: ${error.message}")
        // Any error reported by a channel disconnects that channel.
        channel.disconnect()
        return true
    }

    /**
     * Called when a channel was connected. Passes the channel to the acknowledgement service
     * and reports it to the connection status handler.
     **/
    override fun onChannelConnected(channel: CommandCallback): Boolean {
        Logger.warn(logTag, "Channel connected: $channel")

        // The acknowledgement service learns of the channel synchronously, before the status
        // source is told in the launched coroutine.
        acknowledgementService.onConnectionEstablishedWith(channel)
        launch {
            connectionStatusHandler.onStarted(channel)
        }
        return true
    }
}
