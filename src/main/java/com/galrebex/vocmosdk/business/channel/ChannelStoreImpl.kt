/*
 * Keeps at most one MQTT channel and a list of BLE channels, and sits between them and one outside
 * ResponseHandler. Channels are registered through onEvent, which makes this store their listener.
 * Their data, failure, connect and disconnect callbacks are then passed on to the handler set by
 * setListener, with a log line when nothing takes them. The lifecycle calls act on the stored
 * channels: start and close act on MQTT, stop drops MQTT, pause drops every BLE channel, and
 * sendNode drops the BLE channel for a single node.
 */
package com.galrebex.vocmosdk.business.channel

import app.messaging.ResponseHandler
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.common.Node
import com.galrebex.vocmosdk.service.ble.VehicleBleClient
import com.galrebex.vocmosdk.service.mqtt.MqttClientWrapper
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger
import transport.CommandCallback

internal class ChannelStoreImpl :
    ChannelSession,
    ResponseHandler {
    /**
     * Holds the last MQTT channel given to onEvent; it is null before that and after stop.
     */
    private var mqttChannel: MqttClientWrapper? = null
    private val bleChannels = mutableListOf<VehicleBleClient>()

    private var channelHandler: ResponseHandler? = null
    private val tag = getTag()

    /**
     * Returns the first registered BLE channel whose accepts reports true for the node, or null if
     * none does.
     */
    private fun findBleChannel(node: Node): VehicleBleClient? {
        return bleChannels.find {
            it.accepts(node)
        }
    }

    private fun removeBleChannel(channel: VehicleBleClient) {
        // The listener is cleared before removal so that later callbacks from the dropped channel
        // no longer reach this store.
        channel.setListener(null)
        bleChannels.remove(channel)
    }

    override fun setListener(listener: ResponseHandler?) {
        channelHandler = listener
    }

    fun getHandler(): ResponseHandler? {
        return channelHandler
    }

    override fun getStateProvider(): ChannelContainer = ChannelContainer(mqttChannel, bleChannels)

    override fun onFailure(
        error: DallefenError,
        channel: CommandCallback,
    ): Boolean {
        // A missing handler, or one that returns false, counts as unhandled; the store still
        // returns true, so every failure is reported to the channel as handled.
        val handled = getHandler()?.onFailure(error, channel) == true
        if (!handled) {
            Logger.facade.warn(tag, "Error was unhandled")
            Logger.facade.logError(tag, error)
        }
        return true
    }

    override fun onData(
        data: ByteArray,
        channel: CommandCallback,
    ): Boolean {
        val handled = getHandler()?.onData(data, channel) == true
        if (!handled) {
            Logger.facade.warn(tag, "Message with ${data.size} bytes was unhandled")
        }
        return true
    }

    override fun start() {
        when {
            // Only a registered MQTT channel that is disconnected gets connected; with no MQTT
            // channel, null == false is false and the else branch logs "already connected".
            mqttChannel?.isConnected() == false -> mqttChannel?.connect()
            else -> {
                Logger.facade.info(tag, "MQTT already connected")
            }
        }
    }

    override fun onEvent(channel: CommandCallback) {
        // The store becomes the listener of every channel passed in, but only MQTT and BLE
        // channels are kept; a second MQTT channel replaces the reference to the first without
        // disconnecting it.
        channel.setListener(this)
        when (channel) {
            is MqttClientWrapper -> {
                mqttChannel = channel
            }

            is VehicleBleClient -> {
                bleChannels.add(channel)
            }
        }
    }

    override fun onChannelConnected(channel: CommandCallback): Boolean {
        val handled = getHandler()?.onChannelConnected(channel) == true
        if (!handled) {
            Logger.facade.warn(tag, "No handler for onChannelConnected")
        }
        return true
    }

    override fun onChannelDisconnected(channel: CommandCallback): Boolean {
        // Only BLE channels are forgotten here, while an MQTT channel stays stored so that a later
        // start can reconnect it.
        if (channel is VehicleBleClient) {
            Logger.facade.error(tag, "Removing BLE channel")
            bleChannels.remove(channel)
        }
        val handled = getHandler()?.onChannelDisconnected(channel) == true
        if (!handled) {
            Logger.facade.warn(tag, "No handler for onChannelDisconnected")
        }
        return true
    }

    override fun close() {
        val mqtt = mqttChannel
        // Unlike stop, this keeps the MQTT channel and its listener, so start can connect it
        // again.
        mqtt?.disconnect()
    }

    override fun pause() {
        // The list is copied and cleared first, so the loop never walks the list that
        // removeBleChannel changes.
        val startScanWithExecuteAllowed = bleChannels.toList()
        bleChannels.clear()
        startScanWithExecuteAllowed.forEach {
            removeBleChannel(it)
            it.disconnect()
            // The handler is told here because the channel's listener was already cleared before
            // disconnect.
            getHandler()?.onChannelDisconnected(it)
        }
    }

    override fun stop() {
        val mqtt = mqttChannel
        if (mqtt != null) {
            mqtt.setListener(null)
            mqtt.disconnect()
            getHandler()?.onChannelDisconnected(mqtt)
        }
        mqttChannel = null
    }

    /**
     * Disconnects and forgets the BLE channel that accepts the node; a null node does nothing, and
     * a node with no matching channel only logs.
     */
    override fun sendNode(node: Node?) {
        if (node != null) {
            val channel = findBleChannel(node)
            if (channel == null) {
                Logger.facade.verbose(tag, "BleChannel already disconnected")
                return
            }
            removeBleChannel(channel)
            channel.disconnect()
            getHandler()?.onChannelDisconnected(channel)
        }
    }
}
