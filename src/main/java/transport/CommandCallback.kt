package transport

import app.messaging.ResponseHandler
import com.galrebex.vocmosdk.common.Node

/**
 * A channel to cars (MQTT or one BLE connection): sends bytes and reports what comes back to its
 * ResponseHandler.
 */
interface CommandCallback {
    fun send(data: ByteArray)
    fun setListener(handler: ResponseHandler?)
    fun disconnect()
    fun isConnected(): Boolean

    /**
     * Whether messages for this node go through this channel.
     */
    fun accepts(receiver: Node): Boolean
}
