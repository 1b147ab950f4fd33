/*
 * Runs the peripheral side of a three-message authentication handshake over BLE, one packet at a
 * time through onPacket. The state field doubles as the exact packet length expected next: a
 * 16-byte PAKM_Hello, then a 54-byte PAKM_SessionKey, then a 35-byte PAKM_Challenge. After that,
 * state is 0 and every further packet fails. Each step decrypts with a key from the vehicle's
 * connection info or with the negotiated session key, checks the payload, sends a reply through
 * the peripheral and advances the state. Outcomes go to the supplied callback, while progress
 * events and timers go to PAKService.callback.
 */
package pak.p319.sdk

import android.bluetooth.BluetoothDevice
import com.galrebex.phoneaskey.impl.AuthProvider
import java.lang.ref.SoftReference
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.Key
import java.security.SecureRandom
import java.util.UUID
import javax.crypto.spec.SecretKeySpec
import pak.p319.sdk.MSDKPeripheralAuthHandlerCallback.Reason
import pak.sdk.utils.logger.EncryptedLoggerValues
import pak.sdk.utils.logger.LogFilter
import pak.sdk.utils.logger.Logger
import pak.sdk.utils.logger.toHexString

/**
 * The handler may be in one of the following states:
 * 16 - expecting PAKM_Hello
 * 35 - expecting PAKM_Challenge
 * 54 - expecting PAKM_SessionKey
 * 0 - normal operation
 *
 * If at any point, an invalid packet is received, the auth will fail
 */
class MSDKPeripheralAuthHandler(peripheral: MSDKPeripheral, val device: BluetoothDevice, private val callback: MSDKPeripheralAuthHandlerCallback) : MSDKPeripheralCommandsHandler {

    /**
     * Held softly so the handler does not keep the peripheral alive; get() yields null once the
     * garbage collector has cleared it, and the nullable peripheral property exposes that.
     */
    private val peripheralRef: SoftReference<MSDKPeripheral> = SoftReference(peripheral)
    val peripheral: MSDKPeripheral? get() = peripheralRef.get()

    /**
     * Set from the PAKM_Hello UUID; it stays null before that, or when the vehicle manager does
     * not know the UUID.
     */
    var vehicle: Vehicle? = null
        private set

    var pakUuid: UUID? = null
        private set

    /**
     * Twelve-byte nonce taken from PAKM_SessionKey. Its last three bytes are replaced by the
     * counter from each accepted PAKM_Challenge, and it serves as the IV for decrypting that
     * challenge.
     */
    var peerNonce: ByteArray? = null
        private set

    /**
     * Generated for MSDK_ChallengeResponse, used as the IV to encrypt it, and sent in clear as its
     * first 12 bytes.
     */
    var localNonce: ByteArray? = null
        private set

    /**
     * Ten random bytes sent inside MSDK_Hello; PAKM_SessionKey must echo them back in its first 10
     * decrypted bytes.
     */
    private var challenge: ByteArray? = null

    /**
     * 16-byte AES key taken from decrypted PAKM_SessionKey bytes 10..25; it is used both to
     * decrypt PAKM_Challenge and to encrypt the response.
     */
    var sessionKey: Key? = null
        private set

    /**
     * Holds the length of the next accepted packet, or 0 once the handshake is done.
     */
    var state = STATE_KNOCK
        private set

    companion object {
        const val STATE_KNOCK = 16
        const val STATE_CHALLENGE = 35
        const val STATE_SESSION_KEY = 54
    }

    /**
     * Dereferences pakUuid, so it may only be called after PAKM_Hello has been parsed.
     */
    private fun createLogEntry(data: ByteArray? = null) = EncryptedLoggerValues(pakUuid!!, data)

    private fun generateNonce(): ByteArray {
        val nonce = ByteArray(12)
        SecureRandom().nextBytes(nonce)

        // Nonces must not have the 5th bit of the 10th byte set
        nonce[9] = (nonce[9].toInt() and 0x10.inv()).toByte()
        return nonce
    }

    override fun onPacket(value: ByteArray) {
        // Packet length selects the message, so any length other than the one the current state
        // expects ends authentication. Lengths that match another known message are first reported
        // as unexpected events. In state 0, every non-empty packet lands here.
        if (state != value.size) {

            if (value.size == 16) {
                PAKService.callback?.let { it.logEvent(AuthProvider.unexpectedHello) }

            }

            if (value.size == 35) {
                PAKService.callback?.let { it.logEvent(AuthProvider.unexpectedChallenge) }

            }

            if (value.size == 54) {
                PAKService.callback?.let { it.logEvent(AuthProvider.unexpectedSessionKey) }

            }

            if (value.size == 55) {
                PAKService.callback?.let { it.logEvent(AuthProvider.unexpected55BytePacket) }

            }

            logInfo("Unexpected packet of size %d", value.size)
            callback.onAuthFailed(this, Reason.INVALID_MESSAGE_LEN)
            return
        }

        // Size equals state at this point, so this dispatch follows the current state; a
        // zero-length packet in state 0 reaches the else branch.
        when (value.size) {
            STATE_KNOCK -> {
                PAKService.callback?.let { it.logEvent(AuthProvider.helloReceived) }

                // PAKM_Hello
                val pakMessageHello = DataEncoding.bytesToUuid(value)
                this.pakUuid = pakMessageHello

                vehicle = PAKService.vehicleManager.getVehicle(pakMessageHello)

                logPacket(value, value, "Recieved PAKM_Hello")

                // Do not continue auth for unknown vehicles
                if (vehicle == null) {
                    logInfo("onAuthFailed: Unknown PAKM_UUID")
                    callback.onAuthFailed(this@MSDKPeripheralAuthHandler, Reason.INVALID_MESSAGE_PAYLOAD)
                    return
                } else {


                    PAKService.callback?.let { it.logEvent(AuthProvider.vehicleFound) }


                    // Closes the connection-to-auth timer and opens the auth timer for this
                    // vehicle UUID; the auth timer is closed after MSDK_ChallengeResponse is sent.
                    PAKService.callback?.stopTimer(


                        AuthProvider.connectionStarted,


                        AuthProvider.authStarted,


                        pakMessageHello

                    )

                    PAKService.callback?.startTimer(


                        AuthProvider.authStarted,


                        AuthProvider.authCompleted,


                        pakMessageHello

                    )
                }

                if (vehicle!!.isPaired)
                { PAKService.callback?.let { it.logEvent(AuthProvider.vehiclePaired) } }

                else
                { PAKService.callback?.let { it.logEvent(AuthProvider.vehicleNotPaired) } }

                PAKService.callback?.let { it.logEvent(AuthProvider.helloHandled) }

                PAKService.callback?.let { it.logEvent(AuthProvider.authStarted) }


                // MSDK_Hello
                val logEntry = createLogEntry()

                // Fresh challenge for this attempt. MSDK_Hello carries the UID bytes followed by
                // these 10 bytes, encrypted with the vehicle's PAKMHelloKey.
                challenge = ByteArray(10)
                SecureRandom().nextBytes(challenge)

                val encrypted = try {
                    val cipher = MSDKPeripheral.createCipher(vehicle!!.connectionInfo.PAKMHelloKey)

                    val encryptedValues = vehicle!!.connectionInfo.UID.getBytes() + challenge!!
                    logEntry.decryptedValue = encryptedValues.toHexString()

                    val encrypted = cipher.encrypt(encryptedValues)
                    logEntry.encryptedValue = encrypted.toHexString()
                    encrypted
                } catch (e: Exception) {
                    e.printStackTrace()
                    logInfo("onAuthFailed: Failed to encrypt MSDK_Hello")
                    callback.onAuthFailed(this, Reason.FAILED_TO_ENCRYPT)
                    return
                }

                // State moves on before the reply is handed to the peripheral, so a
                // PAKM_SessionKey is accepted even if it arrives before the send-completion
                // callback runs.
                state = STATE_SESSION_KEY

                peripheralRef.get()!!.commandReply(device, encrypted) { success ->
                    if (!success) {
                        logInfo("onAuthFailed: Failed to reply with MSDK_Hello")
                        callback.onAuthFailed(this@MSDKPeripheralAuthHandler, Reason.FAILED_TO_SEND)
                        return@commandReply
                    }

                    PAKService.callback?.let {
                        it.logEvent(AuthProvider.helloSent)
                    }

                    logWithEntry(logEntry, "Replied with MSDK_Hello")
                }
            }
            STATE_CHALLENGE -> {
                PAKService.callback?.let { it.logEvent(AuthProvider.challengeReceived) }

                // PAKM_Challenge
                val logEntry = createLogEntry(value)

                // The first three bytes are the low-order part of the peer's nonce counter. They
                // must exceed the last three bytes of the stored peerNonce, e.g. 00 00 05 after 00
                // 00 04.
                val pakMessageChallengeNonce = value.copyOfRange(0, 3)

                val validationResult = MSDKPeripheralCommandsHandler.NonceValidator.validate(pakMessageChallengeNonce, peerNonce!!.copyOfRange(peerNonce!!.size - pakMessageChallengeNonce.size, peerNonce!!.size))
                if (validationResult != MSDKPeripheralCommandsHandler.ValidateNonceResult.OK) {
                    if (validationResult == MSDKPeripheralCommandsHandler.ValidateNonceResult.INVALID_SEQUENCE) {
                        callback.onAuthFailed(this, Reason.INVALID_NONCE_SEQUENCE)
                        logEntry.addDetail("Reason", "NONCE out of order")
                    }

                    if (validationResult == MSDKPeripheralCommandsHandler.ValidateNonceResult.OVERFLOW) {
                        callback.onAuthFailed(this, Reason.NONCE_OVERFLOW)
                        logEntry.addDetail("Reason", "NONCE overflow")
                    }


                    // Only two non-OK results exist, so exactly one failure reason has been
                    // reported before returning.
                    return
                }

                // Stores the accepted counter, so the next challenge must go higher and decryption
                // uses the updated 12-byte IV.
                pakMessageChallengeNonce.copyInto(peerNonce!!, peerNonce!!.size - pakMessageChallengeNonce.size)

                // Bytes 3..34 are 16 bytes of ciphertext followed by the 16-byte tag at 19..34;
                // the whole range is passed to decrypt.
                logEntry.addDetail("tag", value.copyOfRange(16 + 3, 32 + 3).toHexString())

                val encrypted = value.copyOfRange(3, 32 + 3)
                val decrypted = try {
                    MSDKPeripheral.createCipherWithIv(sessionKey!!, peerNonce!!).decrypt(encrypted).also {
                        logEntry.decryptedValue = it.toHexString()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    logInfo("onAuthFailed: Failed to decrypt PAKM_Challenge")
                    callback.onAuthFailed(this, Reason.FAILED_TO_DECRYPT)
                    return
                }

                logWithEntry(logEntry, "Recieved PAKM_Challenge")

                PAKService.callback?.let { it.logEvent(AuthProvider.challengeDecrypted) }

                // MSDK_ChallengeResponse
                val responseLogEntry = createLogEntry()

                localNonce = generateNonce()

                // The threshold is scaled by 10 and appended to the decrypted challenge as a
                // big-endian 16-bit value; e.g. a threshold of 2.5 gives 25, bytes 00 19. Values
                // above 32767 wrap when truncated to Short.
                val pakmChallengeResponseThreshold = try {
                    val buffer = ByteBuffer.allocate(2)
                    buffer.order(ByteOrder.BIG_ENDIAN)
                    buffer.putShort((PAKService.threshold * 10).toInt().toShort())

                    val phoneOffset = buffer.array()

                    responseLogEntry.addDetail("phone offset", phoneOffset.toHexString())

                    val cipher = MSDKPeripheral.createCipherWithIv(sessionKey!!, localNonce!!)
                    val decryptedValues = decrypted + phoneOffset

                    responseLogEntry.decryptedValue = decryptedValues.toHexString()

                    cipher.encrypt(decryptedValues)
                } catch (e: Exception) {
                    e.printStackTrace()
                    logInfo("onAuthFailed: Failed to encrypt MSDK_ChallengeResponse")
                    callback.onAuthFailed(this, Reason.FAILED_TO_ENCRYPT)
                    return
                }

                // The response is the clear 12-byte localNonce followed by the ciphertext.
                val pakmChallengeResponse = localNonce!! + pakmChallengeResponseThreshold
                responseLogEntry.encryptedValue = pakmChallengeResponse.toHexString()

                // With state 0, no handshake packet length matches any more, so later packets fail
                // authentication.
                state = 0

                peripheralRef.get()!!.commandReply(device, pakmChallengeResponse) { success ->
                    if (!success) {
                        logInfo("onAuthFailed: Failed to reply with MSDK_ChallengeResponse")
                        callback.onAuthFailed(this@MSDKPeripheralAuthHandler, Reason.FAILED_TO_SEND)
                        return@commandReply
                    }

                    PAKService.callback?.stopTimer(
                        AuthProvider.authStarted, AuthProvider.authCompleted,

                        pakUuid!!
                    )

                    PAKService.callback?.stopTimer(
                        AuthProvider.peripheralDiscovered, AuthProvider.authCompleted,
                        pakUuid!!
                    )

                    PAKService.callback?.startTimer(
                        AuthProvider.authCompleted,
                        AuthProvider.commandsReady,
                        pakUuid!!
                    )

                    PAKService.callback?.let {
                        it.logEvent(AuthProvider.authCompleted)
                    }

                    logWithEntry(responseLogEntry, "Replied with MSDK_ChallengeResponse")

                    // Completion is reported only after the final reply has been sent
                    // successfully.
                    callback.onAuthComplete(this)
                }
            }
            STATE_SESSION_KEY -> {
                PAKService.callback?.let { it.logEvent(AuthProvider.sessionKeyReceived) }

                PAKService.callback?.let { it.logEvent(AuthProvider.sessionKeyStarted) }

                // PAKM_SessionKey
                val logEntry = createLogEntry(value)

                // Layout: a 12-byte nonce, then 42 bytes of ciphertext whose last 16 bytes
                // (38..53) are the tag. That leaves 26 plaintext bytes: 10 challenge bytes and a
                // 16-byte key.
                peerNonce = value.copyOfRange(0, 12)
                val encrypted = value.copyOfRange(12, 54)
                logEntry.addDetail("tag", value.copyOfRange(38, 54).toHexString())

                val data = try {
                    // Decrypted with the vehicle's LAK, using the message's own nonce as IV.
                    MSDKPeripheral.createCipherWithIv(vehicle!!.connectionInfo.LAK, peerNonce!!).decrypt(encrypted).also {
                        logEntry.decryptedValue = it.toHexString()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    logInfo("onAuthFailed: Failed to decrypt PAKM_SessionKey")
                    callback.onAuthFailed(this, Reason.FAILED_TO_DECRYPT)
                    // Failure is signalled here and yields null, so the payload checks are skipped
                    // but the entry below is still logged.
                    null
                }

                if (data != null) {
                    // The 10 echoed bytes must equal the challenge generated for MSDK_Hello, which
                    // shows the peer could decrypt that message.
                    if (!data.copyOfRange(0, 10).contentEquals(this.challenge)) {
                        logInfo("onAuthFailed: Invalid challenge response")
                        callback.onAuthFailed(this, Reason.INVALID_MESSAGE_PAYLOAD)
                    } else {

                        this.sessionKey = SecretKeySpec(data.copyOfRange(10, 26), "AES")
                        PAKService.callback?.let { it.logEvent(AuthProvider.sessionKeyAccepted) }
                        // Only a matching echo advances to the 35-byte PAKM_Challenge; on any
                        // failure, state stays at STATE_SESSION_KEY.
                        state = STATE_CHALLENGE
                    }
                }

                logWithEntry(logEntry, "Recieved PAKM_SessionKey")
            }
            else -> {
                // Reached only when the size matched state 0, that is, an empty packet after
                // completion.
                logInfo("Unknown BLE packet of size %d", value.size)
                callback.onAuthFailed(this, Reason.INVALID_MESSAGE_LEN)
            }
        }
    }

    private fun logInfo(s: String, vararg args: Any?) = Logger.logInternal(MSDKPeripheralAuthHandler::class.java.simpleName, entry=null, filter=LogFilter.peripheral, format=s, *args)

    private fun logWithEntry(entry: EncryptedLoggerValues?, s: String, vararg args: Any?) = Logger.logInternal(MSDKPeripheralAuthHandler::class.java.simpleName, entry=entry, filter=LogFilter.peripheral, format=s, *args)

    /**
     * Passes the same packet as both encrypted and decrypted values, and requires pakUuid to be
     * set.
     */
    private fun logPacket(encrypted: ByteArray, decrypted: ByteArray, s: String, vararg args: Any?) = Logger.logInternal(MSDKPeripheralAuthHandler::class.java.simpleName, entry=EncryptedLoggerValues(pakUuid!!, encrypted, decrypted), filter=LogFilter.peripheral, format=s, *args)
}
