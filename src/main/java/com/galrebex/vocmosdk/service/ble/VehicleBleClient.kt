/*
 * Binds one BLE connection to a single vehicle node. Sends and disconnects are forwarded to the
 * connection, and its connected, data, disconnected and error events go to the response handler
 * with this client passed along.
 */
package com.galrebex.vocmosdk.service.ble

import transport.CommandCallback
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.common.Node
import app.messaging.ResponseHandler

/**
 * This class is used mainly for binding an instance of [BleConnection] to
 * an instance of [Node]
 */
internal class VehicleBleClient(
    private val bleConnection: BleConnection,
    private val vehicleNode: Node
) : CommandCallback, BleConnectionListener {

    private var listener: ResponseHandler? = null

    init {
        // Becomes the connection's listener as soon as it is built.
        bleConnection.setListener(this)
    }

    override fun send(data: ByteArray) {
        bleConnection.send(data)
    }

    override fun setListener(handler: ResponseHandler?) {
        listener = handler
    }

    fun getListener(): ResponseHandler? = listener

    override fun onError(error: DallefenError) {
        listener?.onFailure(error, this)
    }

    override fun accepts(receiver: Node): Boolean {
        // Accepts only the node it was built with, compared by equality.
        return vehicleNode == receiver
    }

    override fun disconnect() {
        bleConnection.disconnect()
    }

    override fun onConnected() {
        listener?.onChannelConnected(this)
    }

    override fun onDataReceived(data: ByteArray) {
        listener?.onData(data, this)
    }

    fun connect() {
        bleConnection.connect()
    }

    override fun onDisconnected() {
        listener?.onChannelDisconnected(this)
    }

    override fun isConnected(): Boolean = bleConnection.isConnected()
}
