/*
 * Runs a challenge-response login over BLE before handing the GATT connection on. When the
 * connection comes up, the handler subscribes to the access characteristic; a challenge arriving
 * there is answered with a random nonce and an encoder result computed from the cached BLE key. It
 * then subscribes to the status characteristic and reacts to its first byte. AUTHORIZED
 * unregisters the handler and gives the GATT to the connection callback, BUSY subscribes again,
 * and NO_AUTH only logs. The connection callback must be set before AUTHORIZED arrives, or the
 * handoff is lost.
 */
package com.galrebex.vocmosdk.service.ble

import com.galrebex.dallefen.djinni.AesEncoderApi
import com.galrebex.vocmosdk.utils.cache.CacheKey
import com.galrebex.vocmosdk.utils.cache.CacheStore
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger
import response.BleResponse
import id.VehicleData
import java.security.SecureRandom
import java.util.UUID

internal class BleAccessHandler(
    private val bleClient: BleGatt,
    private val cache: CacheStore,
    private val serviceUuid: UUID,
    private val accessStatusCharacteristic: UUID,
    private val accessCharacteristic: UUID,
    private val vehicleData: VehicleData
) : BleSessionManager, BleClientCallback {

    /**
     * This is readable from outside but only changed through setConnectionCallback; null means an
     * authorization is not passed on.
     */
    var callback: BleConnectionCallback? = null
        private set
    private val tag = getTag()

    init {
        // Registering here means notifications reach this handler from construction on; it is
        // removed only in the AUTHORIZED branch.
        bleClient.addCharacteristicListener(this)
    }

    // Writes the nonce followed by a CMAC tag over challenge and nonce, if a BLE key is cached
    private fun sendChallengeResponse(challenge: ByteArray) {
        // A fresh 32-byte nonce is drawn for each challenge, so two answers to the same challenge
        // differ.
        val nonce = ByteArray(32).also { SecureRandom().nextBytes(it) }
        val bleAccessKey = challenge + nonce
        // KEY_RANGE is inclusive, so the encoder is built from the first 16 of the 32 nonce bytes.
        val encoder = AesEncoderApi.create(nonce.sliceArray(KEY_RANGE))
        val blePsKeyData = cache.get(CacheKey.BleKey(vehicleData).keyAlias, ByteArray::class.java)
        if (blePsKeyData != null) {
            val encoded = encoder.genAESCMAC(blePsKeyData, bleAccessKey)
            // The payload is the full 32-byte nonce followed by the encoder output, so the peer
            // can split it at byte 32.
            val payload = nonce + encoded
            bleClient.writeCharacteristic(serviceUuid, accessCharacteristic, payload)
        }
        // The status is not read directly; it arrives later through onCharacteristicChanged for
        // accessStatusCharacteristic.
        readAccessStatus()
    }

    private fun readAccessStatus() {
        bleClient.subscribe(serviceUuid, accessStatusCharacteristic)
    }

    override fun reset() {
        // Reconnecting leads back to onConnected, which subscribes again and restarts the
        // challenge exchange.
        bleClient.run { connect() }
    }

    override fun setConnectionCallback(callback: BleConnectionCallback?) {
        this.callback = callback
    }

    override fun onDeviceDisconnected(deviceAddress: String) {
        super.onDeviceDisconnected(deviceAddress)
    }

    override fun onConnected(bleGatt: BleGatt) {
        super.onConnected(bleGatt)
        // The challenge itself is handled when notifications for this characteristic reach
        // onCharacteristicChanged.
        bleGatt.subscribe(serviceUuid, accessCharacteristic)
    }

    override fun onCharacteristicChanged(response: BleResponse) {
        super.onCharacteristicChanged(response)
        // Responses for any other UUID match neither branch and are ignored.
        when (response.uuid) {
            accessCharacteristic -> {
                response.value
                    ?.let { sendChallengeResponse(it) }
                    ?: run {
                        Logger.instance.debug(
                            tag,
                            "Could not handle challenge response, received data was null"
                        )
                        // This return leaves onCharacteristicChanged entirely, so no response is
                        // written.
                        return
                    }
            }

            accessStatusCharacteristic -> {
                val data = response.value
                    ?: run {
                        Logger.instance.debug(
                            tag,
                            "Could not read authorization status, received data was null"
                        )
                        return
                    }
                // Only the first byte carries the status; any further bytes are ignored.
                val raw = data[0]
                // For example, byte 0x03 gives AUTHORIZED, while 0x07 gives null, is logged below
                // and reaches the empty else branch.
                val status = AccessStatus.fromRaw(raw.toInt())
                if (status == null) {
                    Logger.debug(
                        tag,
                        "Could not read authorization status, status ${raw.toInt()} was unknown"
                    )
                }

                when (status) {
                    AccessStatus.AUTHORIZED -> {
                        Logger.error(tag, "Challenge response, authorized")
                        // On AUTHORIZED this handler stops listening to the characteristics
                        // and the GATT handed to the connection callback.
                        bleClient.also { bleGatt ->
                            bleClient.removeCharacteristicListener(this)
                            // The GATT passed on is bleClient itself; after this, notifications no
                            // longer reach this handler.
                            callback?.setGattCallback(bleGatt)
                        }
                    }

                    AccessStatus.BUSY -> {
                        Logger.info(tag, "Challenge response, busy")
                        // Subscribing again waits for the next status update instead of giving up
                        // while the peer is busy.
                        readAccessStatus()
                    }

                    AccessStatus.NO_AUTH -> {
                        // No retry is made here; the handler stays registered, and only a new
                        // challenge or reset continues.
                        Logger.info(tag, "Challenge response, no auth")
                    }

                    else -> {
                    }
                }
            }
        }
    }

    override fun onCharacteristicRead(response: BleResponse) {
        super.onCharacteristicRead(response)
    }

    companion object {
        private val KEY_RANGE = IntRange(0, 15)
    }
}
