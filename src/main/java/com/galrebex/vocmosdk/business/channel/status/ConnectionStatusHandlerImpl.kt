/*
 * Works out a connection state for each car node from the channel session and notifies listeners
 * for each node when a channel starts or stops. getStatus reads the session's channel container on
 * every call. A connected BLE channel that accepts the node wins over a connected MQTT channel;
 * otherwise the result is Disconnected(Offline). Listeners are kept per Node: observe adds to a
 * node's list and unobserve empties it. onStarted and onStopped both pass through notifyListeners,
 * which reports the channel's type on the Main dispatcher.
 */
package com.galrebex.vocmosdk.business.channel.status

import app.messaging.CarNode
import com.galrebex.vocmosdk.api.entities.ConnectionState
import com.galrebex.vocmosdk.api.entities.ConnectionType
import com.galrebex.vocmosdk.api.entities.DisconnectedReason
import com.galrebex.vocmosdk.business.channel.ChannelSession
import com.galrebex.vocmosdk.common.Node
import com.galrebex.vocmosdk.service.ble.VehicleBleClient
import com.galrebex.vocmosdk.service.mqtt.MqttClientWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import transport.CommandCallback

internal class ConnectionStatusHandlerImpl(private val channelStore: ChannelSession) : ChannelStatusSource {
    /**
     * Keys are never removed from this map, since unobserve only swaps in an empty list.
     */
    private val listenersByNode: HashMap<Node, MutableList<ChannelStatusListener>> = hashMapOf()

    override fun getStatus(carNode: CarNode?): ConnectionState {
        // A null car node, or a null node inside it, falls straight through to
        // Disconnected(Offline).
        val node = carNode?.node
        node?.let {
            val container = channelStore.getStateProvider()
            // A connected BLE channel for this node takes precedence over MQTT
            val ble = container.bleChannels.find {
                it.isConnected() && it.accepts(node)
            }
            if (ble != null) {
                return ConnectionState.Connected(ConnectionType.BLE)
            }
            // MQTT is not checked against the node, so any connected MQTT channel counts as
            // connected for every node.
            if (container.mqttChannel?.isConnected() == true) {
                return ConnectionState.Connected(ConnectionType.MQTT)
            }
        }
        return ConnectionState.Disconnected(DisconnectedReason.Offline)
    }

    override fun observe(carNode: CarNode?, listener: ChannelStatusListener) {
        carNode?.node?.let {
            // Observing again adds another entry, so the same listener can be held twice and
            // receive each callback twice.
            if (listenersByNode[it] == null) {
                listenersByNode[it] = mutableListOf()
            }
            listenersByNode[it]?.add(listener)
        }
    }

    override fun unobserve(carNode: CarNode?) {
        carNode?.node?.let {
            listenersByNode[it] = mutableListOf()
        }
    }

    override suspend fun onStarted(channel: CommandCallback) {
        notifyListeners(channel)
    }

    private suspend fun notifyListeners(channel: CommandCallback) {
        // onStarted and onStopped both reach this loop, so a listener gets the channel's type on a
        // stop just as on a start.
        listenersByNode.keys.forEach { node ->
            if (channel.accepts(node)) {
                val listeners = listenersByNode[node] ?: return
                // Callbacks run on the Main dispatcher, and this call suspends until all listeners
                // for this node have been called.
                withContext(Dispatchers.Main) {
                    listeners.forEach {
                        if (channel is VehicleBleClient) {
                            it.onConnectionTypeChanged(ConnectionType.BLE)
                        }
                        if (channel is MqttClientWrapper) {
                            it.onConnectionTypeChanged(ConnectionType.MQTT)
                        }
                    }
                }
            }
        }
    }

    override suspend fun onStopped(channel: CommandCallback) {
        notifyListeners(channel)
    }
}
