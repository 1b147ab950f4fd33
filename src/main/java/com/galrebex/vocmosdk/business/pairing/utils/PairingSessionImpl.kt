/*
 * Runs one pairing session over LanroVik frames. startPairing sends the local Diffie-Hellman
 * public key, and an incoming ECDHE_REQUEST turns the peer key into a shared secret, a derivative
 * reported through onPaired, and an AES cipher held in crypto. Once both the TCAM (ECDHE_APPROVAL
 * frame) and the user (setUserApproval) have approved, the actor CSR is sent encrypted. Later AES_
 * frames are decrypted and handed to certificateExchange as Certificate values, and the actor
 * certificate triggers the near-field CSR. initKeys must run before startPairing, and encrypted
 * frames only decode after an ECDHE_REQUEST has set crypto.
 */
package com.galrebex.vocmosdk.business.pairing.utils

import com.galrebex.dallefen.djinni.DiffieHellmanApi
import com.galrebex.dallefen.djinni.KeyPairDto
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenErrorImpl
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.common.onError
import com.galrebex.vocmosdk.api.common.onSuccess
import com.galrebex.vocmosdk.api.entities.error.PairingError
import com.galrebex.vocmosdk.utils.di.KoinAware
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger
import com.galrebex.vocmosdk.utils.lanrovik.LanroVikType
import app.crypto.DataCipher
import lanrovik.LanroVik
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import javax.crypto.spec.SecretKeySpec

internal class PairingSessionImpl(
    private val diffieHellman: DiffieHellmanApi,
    private val certificateExchange: PairingSession,
    private var crypto: DataCipher? = null,
) : PairingStateMachine, KoinAware {
    private var listener: PairingCallback? = null
    /**
     * Set only by initKeys and kept across reset, so startPairing can reuse it.
     */
    private var keyPair: KeyPairDto? = null
    private val logTag = getTag()

    /**
     * Both flags must be true before sendActorCsr builds and sends anything.
     */
    private var userApproved: Boolean = false
    private var tcamApproved: Boolean = false

    /**
     * Kept across reset; handleEcdheRequest calls onPaired only when startPairing has stored
     * options.
     */
    private var options: PairingSessionOptions? = null

    override fun reset() {
        tcamApproved = false
        userApproved = false
        // Dropping the cipher makes later AES_ frames fail decryption until a new ECDHE_REQUEST
        // arrives.
        crypto = null
        certificateExchange.reset()
    }

    override fun initKeys() {
        keyPair = diffieHellman.generateKey()
        // The listener is read when vehicle data arrives, so data goes to whichever listener is
        // set at that moment.
        certificateExchange.setCallback {
            listener?.onVehicleData(it)
        }
    }

    override fun setListener(listener: PairingCallback?) {
        this.listener = listener
    }

    override suspend fun handle(frame: LanroVik) {
        Logger.verbose(logTag, "Handle LanroVik of type: ${frame.type}")

        when (frame.type) {
            LanroVikType.ECDHE_REQUEST -> handleEcdheRequest(frame.payload)
            // The two approvals come on different threads: each is checked against the other under one lock.
            LanroVikType.ECDHE_APPROVAL -> synchronized(this) {
                tcamApproved = true
                this.sendActorCsr()
            }

            LanroVikType.ECDHE_DECLINE -> {
                reset()
                listener?.onComplete()
            }

            // Receiving the actor certificate is what prompts the near-field CSR, sent as
            // AES_CSR_NEARFIELD; with no cipher, nothing is sent.
            LanroVikType.AES_CERT_ACTOR -> {
                decryptFrame(frame).onSuccess {
                    certificateExchange.handleEvent(Certificate.ActorCertificate(it))
                    crypto?.let { cipher ->
                        cipher.encrypt(certificateExchange.buildNearFieldSigningRequest())?.apply {
                            onSuccess {
                                listener?.onFrame(
                                    LanroVik(
                                        LanroVikType.AES_CSR_NEARFIELD,
                                        it,
                                    ),
                                )
                            }
                            onError {
                                Logger.debug(logTag, "Can't encrypt CSR: ${it.message}")
                            }
                        }
                    }
                }
            }
            LanroVikType.AES_CAR_ACTOR_CERT -> {
                decryptFrame(frame).onSuccess {
                    certificateExchange.handleEvent(Certificate.CarActorCertificate(it))
                }
            }
            LanroVikType.AES_CA -> {
                decryptFrame(frame).onSuccess {
                    certificateExchange.handleEvent(Certificate.CarRootCertificate(it))
                }
            }

            LanroVikType.AES_CERT_NEARFIELD -> {
                decryptFrame(frame).onSuccess {
                    certificateExchange.handleEvent(Certificate.NearfieldCertificate(it))
                }
            }

            LanroVikType.AES_BLE_CAR_INFO -> {
                decryptFrame(frame).onSuccess {
                    certificateExchange.handleEvent(Certificate.CarInfo(it))
                }
            }

            else -> {
                // Unknown types are reported and logged but leave the session state unchanged.
                listener?.onError(PairingError.InternalError("Unknown frame received:${frame.type}"))
                Logger.warn(logTag, "Unknown frame received:${frame.type}")
            }
        }
    }

    /**
     * Called from both approval paths, so whichever approval comes second passes both checks and
     * sends the encrypted actor CSR as AES_CSR_ACTOR.
     */
    private fun sendActorCsr() {
        when {
            !tcamApproved -> {
                Logger.verbose(logTag, "Shared Secret not approved by TCAM")
                return
            }

            !userApproved -> {
                Logger.verbose(logTag, "Shared Secret not approved by User")
                return
            }

            else -> {
                // If crypto is null or encryption fails, nothing is sent and no error is reported.
                certificateExchange.buildActorSigningRequest()
                    .let { crypto?.encrypt(it) }
                    ?.onSuccess {
                        listener?.onFrame(
                            LanroVik(
                                LanroVikType.AES_CSR_ACTOR,
                                it,
                            ),
                        )
                    }
            }
        }
    }

    /**
     * Every caller acts only on success, so a frame that arrives before crypto is set is dropped
     * silently.
     */
    private fun decryptFrame(frame: LanroVik): DallefenResult<ByteArray, DallefenError> {
        crypto?.let {
            return it.decrypt(frame.payload)
        }
        return DallefenResult.Failure(DallefenErrorImpl("Crypto is null", null))
    }

    /**
     * User have to approve pairing request
     */
    @Synchronized
    override fun setUserApproval(approved: Boolean) {
        userApproved = approved
        // A decline still reaches sendActorCsr below, which returns early because userApproved is
        // now false.
        if (!approved) {
            Logger.verbose(logTag, "Sending ECDHE decline")
            listener?.onFrame(LanroVik(LanroVikType.ECDHE_DECLINE, ByteArray(0)))
        } else {
            Logger.verbose(logTag, "Sending ECDHE approval")
            listener?.onFrame(LanroVik(LanroVikType.ECDHE_APPROVAL, ByteArray(0)))
        }
        sendActorCsr()
    }

    override fun startPairing(options: PairingSessionOptions) {
        reset()
        this.options = options
        // Inside apply, publicData is the key pair's public key, which goes out as the
        // ECDHE_REQUEST payload.
        keyPair?.apply {
            certificateExchange.startExchange(
                options.pairingInfo,
                deviceName = options.deviceName,
                userId = options.userId,
            )
            listener?.onFrame(
                LanroVik(
                    LanroVikType.ECDHE_REQUEST,
                    publicData,
                ),
            )
        } ?: run {
            listener?.onError(PairingError.InternalError("Public key not initialized"))
            return
        }
    }

    private fun handleEcdheRequest(payload: ByteArray) {
        Logger.verbose(logTag, "Received: ECDHE_REQUEST")

        // Needs the key pair from initKeys; the peer's public key arrives as the frame payload.
        val localKey = keyPair ?: run {
            listener?.onError(PairingError.InternalError("Public key not initialized"))
            return
        }

        val remoteKey = diffieHellman.createRemoteKey(payload)
        val sharedSecret = diffieHellman.calculateSharedSecret(
            localKey,
            remoteKey,
        )
        val derivative = diffieHellman.calculateSharedSecretDerivative(
            sharedSecret,
        )

        Logger.info(logTag, "Derivative: $derivative")
        options?.let {
            listener?.onPaired(derivative, it.pairingInfo)
        }

        // Besides the shared secret, the AES key derivation also takes both public keys.
        val encryptionKey = diffieHellman.calculateAESEncryptionKey(
            sharedSecret,
            localKey.publicData,
            remoteKey.publicData,
        )

        // Key spec and cipher are resolved through Koin from the derived AES key
        val keySpec: SecretKeySpec = get { parametersOf(encryptionKey) }

        // Replacing crypto here is what lets decryptFrame and the CSR sends work for the rest of
        // the session.
        crypto = get { parametersOf(keySpec) }
    }
}
