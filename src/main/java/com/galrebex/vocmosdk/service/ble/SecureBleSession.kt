/*
 * Wraps a GATT client in a TLS session and frames each message as a LanroVik both before and after
 * encryption. When the session manager supplies the GATT client, this class becomes its listener,
 * enqueues the notification operation on the read characteristic and starts the TLS session, and a
 * finished handshake is reported as connected. Outgoing data is framed as CC_MESSAGE, encrypted,
 * framed again as TLS and written. Incoming complete frames are decoded and handed to the TLS
 * session; its onEncrypted output must decode as CC_MESSAGE before reaching the listener, and its
 * onDecrypted output is written back to the device.
 */
package com.galrebex.vocmosdk.service.ble

import com.galrebex.vocmosdk.api.common.onError
import com.galrebex.vocmosdk.api.common.onSuccess
import com.galrebex.vocmosdk.api.common.toDallefenException
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger
import com.galrebex.vocmosdk.utils.lanrovik.LanroVikType
import response.BleResponse
import lanrovik.LanroVik
import lanrovik.LanroVikCoder
import java.util.UUID

/**
 * Creates a secure BLE connection by abstracting away the underlying
 * connection.
 */
internal class SecureBleSession(
    private val awakener: BleSessionManager,
    private val bleTlsClient: TlsSession,
    private val serviceUuid: UUID,
    private val readCharacteristicUuid: UUID,
    private val writeCharacteristicUuid: UUID,
    private val lanroVikCoder: LanroVikCoder
) : BleConnection, BleClientCallback, TlsListener, BleConnectionCallback {

    private var bleClient: BleGatt? = null
    private val logTag = getTag()

    private var listener: BleConnectionListener? = null

    init {
        awakener.setConnectionCallback(this)
        bleTlsClient.setTlsListener(this)
    }

    @Synchronized
    override fun send(data: ByteArray) {
        // Until the GATT client knows its payload size, data is dropped with a log, not queued.
        if (bleClient?.rssi == null) {
            Logger.debug(logTag, "Can't send, the payloadSize is not determined yet")
            return
        }

        // Each of the three steps reports its own failure to the listener and stops the chain.
        lanroVikCoder.encode(LanroVik(LanroVikType.CC_MESSAGE, data)).onSuccess {
            bleTlsClient.encrypt(it)
                .onSuccess { encrypted ->
                    lanroVikCoder.encode(LanroVik(LanroVikType.TLS, encrypted))
                        .onSuccess(::writeBytes)
                        .onError { error ->
                            listener?.onError(error)
                        }
                }
                .onError {
                    listener?.onError(it)
                }
        }.onError {
            listener?.onError(it)
        }
    }

    override fun onError(error: Throwable) {
        listener?.onError(error.toDallefenException())
    }

    override fun onHandshakeDone() {
        Logger.instance.verbose(logTag, "Tls session established")
        listener?.onConnected()
    }

    override fun connect() {
        // Connecting is left to the session manager; the session continues in setGattCallback.
        awakener.reset()
    }

    override fun onDeviceDisconnected(deviceAddress: String) {
        listener?.onDisconnected()
    }

    override fun disconnect() {
        // The TLS session is stopped before the link is dropped.
        bleTlsClient.stop()
        bleClient?.disconnect()
    }

    override fun onEncrypted(data: ByteArray) {
        lanroVikCoder.decode(data)
            .onSuccess { frame ->
                if (frame.type != LanroVikType.CC_MESSAGE) {
                    val message = "Expecting LanroVik of type CC_MESSAGE after decoding decrypted data, got: ${frame.type}"
                    Logger.debug(logTag, message)
                    listener?.onError(Throwable(message).toDallefenException())
                    return
                }
                listener?.onDataReceived(frame.payload)
            }.onError { error ->
                listener?.onError(Throwable(error.message).toDallefenException())
            }
    }

    override fun onDecrypted(byteArray: ByteArray) {
        // Output of the TLS session is written to the device as it is, with no LanroVik framing
        // added here.
        writeBytes(byteArray)
    }

    override fun setListener(listener: BleConnectionListener?) {
        this.listener = listener
    }

    fun getListener(): BleConnectionListener? = listener

    override fun setGattCallback(bleClient: BleGatt) {
        bleClient.addCharacteristicListener(this)
        this.bleClient = bleClient
        // Enqueues the notification operation on the read characteristic before the TLS session is
        // started.
        bleClient.unsubscribe(serviceUuid, readCharacteristicUuid)

        bleTlsClient.start()
    }

    override fun isConnected(): Boolean = bleTlsClient.isHandshakeDone()

    override fun onCharacteristicRead(response: BleResponse) {
        super.onCharacteristicRead(response)

        if (bleClient?.rssi == null) {
            Logger.debug(logTag, "Can't handle onCharacteristicChanged, the payloadSize is not determined yet")
            return
        }

        // Responses without a value are ignored.
        response.value?.let { handleAssembledData(it) }
    }

    /**
     * Only complete frames are decoded and handed to the TLS session, and decode failures are only
     * logged.
     */
    fun handleAssembledData(data: ByteArray) {
        Logger.instance.info(logTag, "onDataAssembled: ${data.size}")
        // Data that is not a LanroVik is dropped with a log, not reported to the listener.
        if (!lanroVikCoder.isComplete(data)) {
            Logger.instance.debug(logTag, "Received no voc frame")
            return
        }

        lanroVikCoder.decode(data)
            .onSuccess(bleTlsClient::handle)
            .onError { Logger.logError(logTag, it) }
    }

    fun writeBytes(data: ByteArray) {
        // Nothing is written until a GATT client has been supplied.
        bleClient?.writeCharacteristic(serviceUuid, writeCharacteristicUuid, data)
    }
}
