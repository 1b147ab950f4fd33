/*
 * Runs one encrypted command session with a connected Bluetooth device for an MSDKPeripheral.
 * Incoming packets reach onPacket, which passes them to the dewhitener and counts them by length.
 * For 55-byte packets only, it then checks the 3-byte nonce against pakmIV, decrypts with the
 * ephemeral key and dispatches the parsed attributes. Replies from those attributes and from
 * onAppAction go through sendResponse, which advances msdkIV, encrypts a padded 19-byte payload
 * and hands a 38-byte frame to the peripheral. The two IV arrays are the mutable state that keeps
 * both directions in sequence, and each step is written to the encrypted logger under pakmUUID.
 */
package pak.p319.sdk

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.PowerManager
import attributes.BooleanAttributeCodec
import attributes.PairingAttribute
import attributes.PeripheralRequestAttribute
import attributes.RelayMitigationAttribute
import com.galrebex.phoneaskey.impl.AuthProvider
import pak.p319.sdk.pakattributes.Attribute
import pak.sdk.utils.logger.EncryptedLoggerValues
import pak.sdk.utils.logger.LogFilter
import pak.sdk.utils.logger.Logger
import pak.sdk.utils.logger.toHexString
import java.lang.ref.SoftReference
import java.security.Key
import java.util.UUID

/**
 * Both IV arrays are kept by reference and rewritten in place: the last 3 bytes of pakmIV track
 * the last accepted incoming nonce, and msdkIV is advanced before each reply, so the caller's
 * arrays change too.
 */
class MSDKPeripheralSessionHandler(
    peripheral: MSDKPeripheral,
    device: BluetoothDevice,
    val pakmUUID: UUID,
    private val pakmIV: ByteArray,
    private val msdkIV: ByteArray,
    private val ephemeralKey: Key,
) : MSDKPeripheralCommandsHandler {
    companion object {
        /**
         * Packet sizes that do not raise INVALID_PACKET_LENGTH; only 55 goes on to be decrypted,
         * and the others are just counted.
         */
        private val validLengths = setOf(16, 35, 54, 4, 26, 20, 55)
    }

    /**
     * Set on the first 55-byte packet before its nonce is checked, so SESSION_STARTED is logged
     * once per handler even if that packet is then rejected.
     */
    private var sessionStarted: Boolean = false
    /**
     * Makes PAIRING_STARTED fire once, on the first pairing attribute; every later pairing
     * attribute still goes to PairingManager.
     */
    private var pairingStarted: Boolean = false

    private val device: BluetoothDevice

    /**
     * Starts at construction time and moves only when sendResponse delivers a reply; incoming
     * packets do not update it.
     */
    private var lastActivityMillis: Long

    /**
     * Held softly so this handler does not keep the peripheral alive; once the reference is
     * cleared, get() returns null and the !! calls throw NullPointerException.
     */
    private val peripheral: SoftReference<MSDKPeripheral>
    private val dewhitener: MSDKDewhiteningHandler


    init {
        this.device = device
        this.lastActivityMillis = System.currentTimeMillis()

        this.peripheral = SoftReference(peripheral)

        dewhitener = MSDKDewhiteningHandler(peripheral, device)
    }

    fun getLastActivityMillis(): Long {
        return lastActivityMillis
    }

    fun isSessionStarted(): Boolean {
        return this.sessionStarted
    }

    /**
     * The raw packet, when given, is stored in the entry beside pakmUUID; replies pass none.
     */
    private fun buildLogEntry(ver: ByteArray? = null): EncryptedLoggerValues {
        return EncryptedLoggerValues(pakmUUID, ver)
    }


    private fun logMessage(logMessageEntry: EncryptedLoggerValues, msg: String, vararg args: Any) {
        Logger.logInternal(
            MSDKPeripheralSessionHandler::class.java.simpleName,
            logMessageEntry,
            LogFilter.peripheral,
            msg,
            *args
        )
    }

    override fun onPacket(value: ByteArray) {
        // The dewhitener sees every packet, whatever its length, before any check here.
        dewhitener.onPacket(value)

        if (!validLengths.contains(value.size)) {
            PAKService.callback?.logEvent(AuthProvider.INVALID_PACKET_LENGTH)
        }
        if (value.size == 16) {
            PAKService.callback?.logEvent(AuthProvider.RECEIVED_16_BYTE_PACKET)
        }
        if (value.size == 35) {
            PAKService.callback?.logEvent(AuthProvider.RECEIVED_35_BYTE_PACKET)
        }
        if (value.size == 54) {
            PAKService.callback?.logEvent(AuthProvider.RECEIVED_54_BYTE_PACKET)
        }

        // A 55-byte packet holds a 3-byte nonce at 0..2, byte 3 is not read here, bytes 4..6 are
        // logged under the tar. ch. labels, and bytes 7..54 form the cipher input.
        if (value.size != 55) {
            return
        }

        if (!sessionStarted) {
            sessionStarted = true
            PAKService.callback?.logEvent(AuthProvider.SESSION_STARTED)
        }

        val logMessageEntry: EncryptedLoggerValues = buildLogEntry(value)
        val decrypted: ByteArray

        try {
            val nonce = value.copyOfRange(0, 3)
            // The nonce is compared with the last 3 bytes of pakmIV, which hold the previously
            // accepted nonce; any result other than OK drops the connection.
            val validNonce = MSDKPeripheralCommandsHandler.NonceValidator.validate(
                nonce,
                pakmIV.copyOfRange(pakmIV.size - nonce.size, pakmIV.size)
            )

            if (validNonce != MSDKPeripheralCommandsHandler.ValidateNonceResult.OK) {
                peripheral.get()!!.disconnectDevice(device)

                when (validNonce) {
                    MSDKPeripheralCommandsHandler.ValidateNonceResult.INVALID_SEQUENCE -> {
                        PAKService.callback?.logEvent(AuthProvider.NONCE_OUT_OF_ORDER)
                        logMessageEntry.addDetail("Reason", "NONCE out of order")
                    }
                    MSDKPeripheralCommandsHandler.ValidateNonceResult.OVERFLOW -> {
                        PAKService.callback?.logEvent(AuthProvider.NONCE_OVERFLOW)
                        logMessageEntry.addDetail("Reason", "NONCE overflow")
                    }
                    else -> {}
                }

                // Returning here still runs the finally block, so the rejected packet is logged
                // with its reason.
                return
            }

            logMessageEntry.addDetail(
                "tar. ch. 1",
                value.copyOfRange(4, 5).toHexString()
            )
            logMessageEntry.addDetail(
                "tar. ch. 2",
                value.copyOfRange(5, 6).toHexString()
            )
            logMessageEntry.addDetail(
                "tar. ch. 3",
                value.copyOfRange(6, 7).toHexString()
            )

            // The accepted nonce overwrites the last 3 bytes of pakmIV only after validation, and
            // the previous bytes are put back if decryption fails, so those bytes always hold the
            // last nonce that passed. The next packet is checked against it, and this packet is
            // decrypted with it.
            val previousNonce = pakmIV.copyOfRange(pakmIV.size - nonce.size, pakmIV.size)
            nonce.copyInto(pakmIV, pakmIV.size - nonce.size)

            // These last 16 bytes are logged as the tag but also stay inside the range below, so
            // the cipher receives them as part of its 48-byte input.
            val footer: ByteArray = value.copyOfRange(39, 55)

            logMessageEntry.addDetail(
                "tag",
                footer.toHexString()
            )

            val encrypted = value.copyOfRange(7, 55)

            // The cipher uses pakmIV after the new nonce was written into it, so each accepted
            // packet is decrypted under a different IV.
            val enc = MSDKPeripheral.createCipherWithIv(ephemeralKey, pakmIV)
            try {
                decrypted = enc.decrypt(encrypted)
                logMessageEntry.decryptedValue = decrypted.toHexString()
            } catch (e: Exception) {
                previousNonce.copyInto(pakmIV, pakmIV.size - nonce.size)
                PAKService.callback?.logEvent(AuthProvider.DECRYPTION_FAILED)

                // Rethrown so the outer handler counts it as COMMAND_FAILED and attribute handling
                // is skipped.
                throw e
            }

            // describe is used only for the log; the attributes acted on come from parse below.
            for (pair in Attribute.describe(decrypted, false)) {
                logMessageEntry.addDetail(pair.first, pair.second)

            }
        } catch (e: Exception) {
            // Any failure above, including the rethrown decryption error, ends the packet here,
            // and finally logs whatever was gathered.
            e.printStackTrace()
            PAKService.callback?.logEvent(AuthProvider.COMMAND_FAILED)
            return
        } finally {
            logMessage(
                logMessageEntry,
                "Attributes"
            )
        }

        try {
            // Only the three attribute errors are caught here. If parse throws, no attribute of
            // this packet is handled, and other exceptions, such as one from sendResponse, leave
            // onPacket.
            val attributes = Attribute.parse(decrypted)
            for (a in attributes) {
                if (a is PairingAttribute) {
                    if (!pairingStarted) {
                        pairingStarted = true
                        PAKService.callback?.logEvent(AuthProvider.PAIRING_STARTED)
                    }
                    PairingManager.onBondingControlAttribute(this, a, pakmUUID)
                }

                if (a is RelayMitigationAttribute) {
                    // Keep the CPU awake until the allowed-actions answer has been sent
                    val powerManager =
                        MSDKService.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
                    val wakeLock =
                        powerManager.newWakeLock(
                            PowerManager.PARTIAL_WAKE_LOCK,
                            "MSDKPeripheralSessionHandler::relayMitigationWakeLock"
                        )
                    // The 30-second timeout frees the lock by itself if the callback never runs,
                    // which is also the case when PAKService.transport is null.
                    wakeLock.acquire(30000)

                    PAKService.transport?.checkMoving {
                        Logger.logFormatted(
                            "${this.javaClass.simpleName}",
                            "Actions allowed: $it"
                        )

                        // The reply echoes the received relay value and adds a flag, 0x01 when
                        // actions are allowed and 0x00 otherwise, grouped into one response.
                        val rtt = RelayMitigationAttribute.encode(a.value)
                        val actionRestriction =
                            BooleanAttributeCodec.encode(if (it) (0x01).toByte() else (0x00).toByte())

                        sendResponse(Attribute.groupResponses(arrayOf(rtt, actionRestriction)))

                        // isHeld guards against the timeout having already released the lock.
                        if (wakeLock.isHeld) {
                            wakeLock.release()
                        }
                    }
                }

                if (a is PeripheralRequestAttribute) {
                    val threshold = PAKService.threshold
                    // Each peripheral request is answered with the current PAKService.threshold.
                    val response = PeripheralRequestAttribute.encode(threshold)

                    sendResponse(response)
                }
            }
        } catch (e: Attribute.InvalidAttributeID) {
            e.printStackTrace()
        } catch (e: Attribute.InvalidGroupID) {
            e.printStackTrace()
        } catch (e: Attribute.InvalidAttributeValue) {
            e.printStackTrace()
        }
    }

    /**
     * Handles only the pairing response action, and only while PairingManager reports this
     * pakmUUID as pairing; a missing or wrongly typed response type is ignored. Initiate replies
     * with pairing value 0x01, and Disconnect cancels pairing first, then replies with 0x03.
     */
    @Suppress("UNCHECKED_CAST")
    fun onAppAction(action: String, data: Map<String, Any>?) {
        when (action) {
            "pak.p319.sdk.APP_PAIRING_RESPONSE" -> {
                if (!PairingManager.isPairing(pakmUUID)) return

                val responseType =
                    data?.get("pak.p319.sdk.APP_PAIRING_RESPONSE_TYPE")
                        ?: return
                if (responseType !is PairingRequestResponder.PairingResponse) return

                when (responseType) {
                    PairingRequestResponder.PairingResponse.Initiate -> {
                        sendResponse(PairingAttribute.encode((0x01).toByte()))
                    }
                    PairingRequestResponder.PairingResponse.Disconnect -> {
                        PairingManager.cancelPairing(pakmUUID)
                        sendResponse(PairingAttribute.encode((0x03).toByte()))
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * The payload is zero-padded to 19 bytes, so a 5-byte group becomes 5 data bytes plus 14
     * zeros; anything over 19 bytes throws instead of being split.
     */
    fun sendResponse(data: ByteArray) {
        if (data.size > 19)
            throw RuntimeException("Data will not fit in MSDK_Response ResponseData")
        val zeroedData = ByteArray(19)

        data.copyInto(zeroedData) // zeroed should now have it's size padded with 0's, encrypt this.


        val logMessageEntry: EncryptedLoggerValues = buildLogEntry()
        logMessageEntry.decryptedValue = zeroedData.toHexString()

        try {
            // msdkIV is advanced before encryption and never rolled back, so a nonce is not reused
            // even when encryption later fails; an overflow disconnects and nothing is sent.
            DataEncoding.incrementBytes(msdkIV, 3)
        } catch (e: DataEncoding.LSBOverflowException) {
            e.printStackTrace()
            peripheral.get()!!.disconnectDevice(device)

            logMessage(
                logMessageEntry,
                "Attributes Response"
            )

            return
        }

        // The 3 nonce bytes taken after the increment lead the frame unencrypted.
        val nonce = msdkIV.copyOfRange(msdkIV.size - 3, msdkIV.size)
        val attributes = Attribute.describe(data, true)
        for (pair in attributes) {
            logMessageEntry.addDetail(pair.first, pair.second)

        }

        val buffer: ByteArray
        try {
            val enc = MSDKPeripheral.createCipherWithIv(ephemeralKey, msdkIV)
            buffer = enc.encrypt(zeroedData)
            // 19 plaintext bytes must give 35 bytes of output; any other size disconnects instead
            // of sending.
            if (buffer.size != 35)
                throw RuntimeException("Invalid encrypted data size")
        } catch (e: Exception) {
            e.printStackTrace()
            peripheral.get()!!.disconnectDevice(device)

            logMessage(
                logMessageEntry,
                "Attributes Response"
            )

            return
        }

        // The frame is 3 nonce bytes followed by the 35 encrypted bytes, 38 in total.
        val responseBytes = ByteArray(38)
        nonce.copyInto(responseBytes)
        buffer.copyInto(responseBytes, destinationOffset = 3)

        logMessageEntry.encryptedValue = responseBytes.toHexString()
        peripheral.get()!!.commandReply(device, responseBytes)

        // Reached only after the reply was passed to commandReply.
        lastActivityMillis = System.currentTimeMillis()

        logMessage(
            logMessageEntry,
            "Attributes Response"
        )
    }

}
