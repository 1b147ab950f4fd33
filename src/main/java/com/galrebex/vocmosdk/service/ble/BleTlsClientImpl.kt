/*
 * Runs the client side of a TLS session carried in LanroVik frames, using a native BleTlsManager.
 * start() loads the car root and near-field certificates and the key pair from caches, installs
 * them as credentials, registers tlsCallback and launches the engine. Incoming frames go through
 * handle(): before the handshake is done, their payloads are fed to the engine; afterwards they
 * are decrypted and passed to listener.onEncrypted. Engine output is wrapped as TLS frames and
 * given to listener.onDecrypted, while state changes become onHandshakeDone or onError. encrypt()
 * works only on the engine's current session. All launched work runs in the provider's default
 * context, which stop() cancels.
 */
package com.galrebex.vocmosdk.service.ble

import com.galrebex.dallefen.djinni.BleTlsManager
import com.galrebex.dallefen.djinni.BleTlsReturnValue
import com.galrebex.dallefen.djinni.TlsMode
import com.galrebex.dallefen.djinni.TlsCallback
import com.galrebex.dallefen.djinni.TlsState
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenEx
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.utils.cache.CacheKey
import com.galrebex.vocmosdk.utils.cache.NodeCache
import com.galrebex.vocmosdk.utils.coroutines.CoroutinesContextProvider
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.keypair.VocKeyPairUtils
import com.galrebex.vocmosdk.utils.logging.Logger
import com.galrebex.vocmosdk.utils.lanrovik.LanroVikType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import id.VehicleData
import lanrovik.LanroVik
import lanrovik.LanroVikCoder

class BleTlsClientImpl(
    private val lanroVikCoder: LanroVikCoder,
    private val certificateStorage: NodeCache,
    private val vocKeyPairUtils: VocKeyPairUtils,
    private val vehicleData: VehicleData,
    private val coroutineContextProvider: CoroutinesContextProvider
) : TlsSession, CoroutineScope {
    /**
     * The context is read from the provider on every access rather than stored.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineContextProvider.defaultContext

    /**
     * Set only through setTlsListener; while it is null, every event from the engine and from
     * handle() is dropped.
     */
    var listener: TlsListener? = null
        private set
    private val logTag = getTag()
    /**
     * One engine is created per instance and used for the whole session.
     */
    private val bleTlsManager = BleTlsManager.create(1, TlsMode.TLS_MODE_CLIENT)
    private val tlsCallback = object : TlsCallback() {
        // Engine output is wrapped as a TLS LanroVik. Null output is only logged, and if encoding
        // fails the listener is not notified.
        override fun tlsDataOutput(bytes: ByteArray?) {
            bytes ?: run { Logger.instance.debug(logTag, "Received tls but with data as null"); return }
            // launch returns at once, so encoding runs in the default context instead of inside
            // the engine callback.
            launch {
                Logger.instance.verbose(logTag, "Received tls data")
                val frame = LanroVik(LanroVikType.TLS, bytes)
                val encoded = lanroVikCoder.encode(frame)
                if (encoded is DallefenResult.Success) {
                    listener?.onDecrypted(encoded.value)
                }
            }
        }

        override fun tlsStateUpdate(state: TlsState?) {
            Logger.instance.info(logTag, "Got tls state: $state")
            // A null state matches no named case and is only logged in the else branch.
            when (state) {
                TlsState.TLS_STATE_HANDSHAKE_DONE -> {
                    Logger.error(logTag, "Connection established")
                    listener?.onHandshakeDone()
                }

                TlsState.TLS_STATE_ERROR -> listener?.onError(Throwable("Tls failed with error"))
                TlsState.TLS_STATE_INVALID -> listener?.onError(Throwable("Tls state was invalid"))
                else ->
                    Logger.instance.info(logTag, "Nothing to do for state: $state")
            }
        }
    }

    override fun encrypt(byteArray: ByteArray): DallefenResult<ByteArray, DallefenError> {
        // The manager call is captured in a DallefenResult instead of being allowed to throw
        // directly.
        val encryptResult = DallefenResult { bleTlsManager.encrypt(byteArray) }
        // An exception while unwrapping the result becomes a DallefenEx failure, using a fallback
        // message when the exception has none.
        val result: DallefenResult<ByteArray, DallefenError> = try {
            when (encryptResult) {
                is DallefenResult.Success -> DallefenResult.Success(encryptResult.value.encryptedData)
                is DallefenResult.Failure -> DallefenResult.Failure(encryptResult.error)
            }
        } catch (e: Exception) {
            DallefenResult.Failure(
                DallefenEx(
                    message = e.message ?: "Unknown error",
                    ex = e
                )
            )
        }
        val error = if (result is DallefenResult.Failure) result.error else null
        return if (error != null) DallefenResult.Failure(error) else result
    }

    override fun setTlsListener(listener: TlsListener?) {
        this.listener = listener
    }

    override fun isHandshakeDone(): Boolean {
        // The engine's state is queried on each call, so this reflects the handshake at this
        // moment.
        return bleTlsManager.state == TlsState.TLS_STATE_HANDSHAKE_DONE
    }

    override fun handle(frame: LanroVik) {
        Logger.instance.info(logTag, "Handling frame with type: ${frame.type}")
        // The engine state, read for each frame, decides whether the payload is application data
        // or handshake data.
        when (bleTlsManager.state) {
            TlsState.TLS_STATE_HANDSHAKE_DONE -> {
                val decrypted = bleTlsManager.decrypt(frame.payload)
                decrypted
                    .error
                    ?.let {
                        // A decryption error is reported to the listener, and no data is delivered
                        // for that frame.
                        listener?.onError(Throwable("Decryption failed with error: ${it.errDescription}"))
                        return
                    }

                val decryptedData = decrypted.decryptedData
                // An empty result only logs a warning; the listener is not called for that frame.
                if (decryptedData.isEmpty()) {
                    Logger.warn(
                        logTag,
                        "Could not decrypt data, the cause might be  that the client is not handling Session Finished properly"
                    )
                    return
                }
                listener?.onEncrypted(decrypted.decryptedData)
            }
            else -> {
                // Handshake payloads are written asynchronously, and any reply from the engine
                // comes back through tlsDataOutput.
                launch {
                    bleTlsManager.tlsWrite(frame.payload)
                }
            }
        }
    }

    override fun start() {
        // Both certificates must be present; if either lookup gives null, takeIf yields null and
        // start only logs.
        arrayOf(
            certificateStorage.get(CacheKey.CarRootCertificate(vehicleData).keyAlias),
            certificateStorage.get(CacheKey.NearFieldCertificate(vehicleData).keyAlias)
        )
            .takeIf { it.all { cert -> cert != null } }
            ?.filterNotNull()
            ?.let {
                // Since every entry is non-null, filterNotNull keeps the order, so index 0 is the
                // root and index 1 is the client certificate.
                val carRootCarng = it[0]
                val clientCert = it[1]

                val keyPair =
                    vocKeyPairUtils.getKeyPair(CacheKey.NearFieldKeyPair(vehicleData).keyAlias)
                        ?: run {
                            Logger.debug(logTag, "Couldn't fetch key pairs")
                            // A missing key pair ends start with a log only; the listener is not
                            // told.
                            return
                        }
                bleTlsManager.setupCredentials(
                    carRootCarng.second,
                    clientCert.second,
                    vocKeyPairUtils.toDto(keyPair),
                    ByteArray(0)
                ).let { returnValue ->
                    if (returnValue != BleTlsReturnValue.BLE_TLS_RET_OK) {
                        val error =
                            Throwable("Could not setup tls credentials: $returnValue")
                        Logger.instance.debug(logTag, error.message.toString())
                        // A failed credential setup is reported to the listener, and start stops
                        // before the callback is registered or the engine started.
                        listener?.onError(error)
                        return
                    }
                }

                // The callback is registered before the engine starts, so output and state changes
                // from the start reach tlsCallback.
                bleTlsManager.setTlsCallback(tlsCallback)
                launch {
                    // start() returns before the handshake ends; completion is signalled later by
                    // onHandshakeDone.
                    bleTlsManager.start()
                }
            } ?: Logger.debug(logTag, "Couldn't fetch certificates")
    }

    override fun stop() {
        // This cancels the coroutines launched through this scope's context; nothing else is
        // called on the engine here.
        cancel()
    }
}
