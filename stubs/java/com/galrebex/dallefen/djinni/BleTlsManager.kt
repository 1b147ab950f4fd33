// Stand-in for the TLS engine of the native library dallefen-lib (not available here): real TLS
// (1.2, both sides authenticated) with the platform's SSLEngine (Conscrypt's under Robolectric, else
// the JDK's) over the bytes it is handed, from the credentials set up from the paired certificates
// and key: the peer's certificate must be signed by the given root. Handshake output leaves
// through the callback, one piece per batch of input; application data through encrypt and decrypt.
package com.galrebex.dallefen.djinni

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.KeyFactory
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.PKCS8EncodedKeySpec
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLEngine
import javax.net.ssl.SSLEngineResult.HandshakeStatus
import javax.net.ssl.SSLEngineResult.Status
import javax.net.ssl.SSLException
import javax.net.ssl.X509TrustManager

enum class TlsMode { TLS_MODE_CLIENT, TLS_MODE_SERVER }

enum class TlsState { TLS_STATE_IDLE, TLS_STATE_HANDSHAKE, TLS_STATE_HANDSHAKE_DONE, TLS_STATE_ERROR, TLS_STATE_INVALID }

enum class BleTlsReturnValue { BLE_TLS_RET_OK, BLE_TLS_RET_ERROR }

abstract class TlsCallback {
    abstract fun tlsDataOutput(bytes: ByteArray?)
    abstract fun tlsStateUpdate(state: TlsState?)
}

class BleTlsEncryptResult(val encryptedData: ByteArray)

class BleTlsDecryptResult(val decryptedData: ByteArray, val error: ErrorDto?)

class BleTlsManager private constructor(private val mode: TlsMode) {
    @Volatile var state = TlsState.TLS_STATE_IDLE
        private set
    private var engine: SSLEngine? = null
    private var callback: TlsCallback? = null
    private var incoming = ByteBuffer.allocate(0)

    /** The trusted root, this side's certificate and its key pair (PKCS#8 private key). */
    fun setupCredentials(root: CertificateDto, own: CertificateDto, keyPair: KeyPairDto, psk: ByteArray): BleTlsReturnValue = try {
        val certificates = CertificateFactory.getInstance("X.509")
        val rootCertificate = certificates.generateCertificate(ByteArrayInputStream(root.derData))
        val ownCertificate = certificates.generateCertificate(ByteArrayInputStream(own.derData))
        val key = KeyFactory.getInstance("EC").generatePrivate(PKCS8EncodedKeySpec(keyPair.privateKey))
        val keys = KeyStore.getInstance("PKCS12").apply { load(null); setKeyEntry("own", key, PASSWORD, arrayOf(ownCertificate, rootCertificate)) }
        val context = SSLContext.getInstance("TLSv1.2").apply {
            init(
                KeyManagerFactory.getInstance("SunX509").apply { init(keys, PASSWORD) }.keyManagers,
                arrayOf(RootTrust(rootCertificate as X509Certificate)),
                SecureRandom()
            )
        }
        engine = context.createSSLEngine().apply {
            useClientMode = mode == TlsMode.TLS_MODE_CLIENT
            needClientAuth = mode == TlsMode.TLS_MODE_SERVER
        }
        BleTlsReturnValue.BLE_TLS_RET_OK
    } catch (e: GeneralSecurityException) {
        BleTlsReturnValue.BLE_TLS_RET_ERROR
    }

    fun setTlsCallback(callback: TlsCallback) {
        this.callback = callback
    }

    fun start() {
        val engine = engine ?: return update(TlsState.TLS_STATE_INVALID)
        engine.beginHandshake()
        update(TlsState.TLS_STATE_HANDSHAKE)
        handshake()
    }

    /** Handshake input from the peer. */
    @Synchronized
    fun tlsWrite(data: ByteArray) {
        append(data)
        handshake()
    }

    @Synchronized
    fun encrypt(data: ByteArray): BleTlsEncryptResult {
        val engine = checkNotNull(engine) { "TLS is not set up" }
        val out = ByteBuffer.allocate(engine.session.packetBufferSize)
        engine.wrap(ByteBuffer.wrap(data), out)
        return BleTlsEncryptResult(out.array().copyOf(out.position()))
    }

    @Synchronized
    fun decrypt(data: ByteArray): BleTlsDecryptResult {
        val engine = engine ?: return BleTlsDecryptResult(ByteArray(0), ErrorDto(1, "TLS is not set up"))
        append(data)
        val plain = ByteArrayOutputStream()
        return try {
            while (incoming.hasRemaining()) {
                val out = ByteBuffer.allocate(engine.session.applicationBufferSize)
                if (engine.unwrap(incoming, out).status != Status.OK) break
                plain.write(out.array(), 0, out.position())
            }
            BleTlsDecryptResult(plain.toByteArray(), null)
        } catch (e: SSLException) {
            BleTlsDecryptResult(ByteArray(0), ErrorDto(2, e.message ?: e.toString()))
        }
    }

    private fun append(data: ByteArray) {
        incoming = ByteBuffer.allocate(incoming.remaining() + data.size).put(incoming).put(data).flip() as ByteBuffer
    }

    /** Runs the handshake as far as the input allows, and hands on what it has to send. */
    @Synchronized
    private fun handshake() {
        val engine = engine ?: return
        val output = ByteArrayOutputStream()
        try {
            loop@ while (true) {
                when (engine.handshakeStatus) {
                    HandshakeStatus.NEED_TASK -> while (true) engine.delegatedTask?.run() ?: break
                    HandshakeStatus.NEED_WRAP -> {
                        val out = ByteBuffer.allocate(engine.session.packetBufferSize)
                        engine.wrap(ByteBuffer.allocate(0), out)
                        output.write(out.array(), 0, out.position())
                    }
                    HandshakeStatus.NEED_UNWRAP -> {
                        if (!incoming.hasRemaining()) break@loop
                        val out = ByteBuffer.allocate(engine.session.applicationBufferSize)
                        if (engine.unwrap(incoming, out).status == Status.BUFFER_UNDERFLOW) break@loop
                    }
                    else -> break@loop
                }
            }
        } catch (e: SSLException) {
            update(TlsState.TLS_STATE_ERROR)
            return
        }
        if (output.size() > 0) callback?.tlsDataOutput(output.toByteArray())
        if (engine.handshakeStatus == HandshakeStatus.NOT_HANDSHAKING && state == TlsState.TLS_STATE_HANDSHAKE) {
            update(TlsState.TLS_STATE_HANDSHAKE_DONE)
        }
    }

    private fun update(state: TlsState) {
        this.state = state
        callback?.tlsStateUpdate(state)
    }

    /** Trusts a peer whose certificate the root signed and that is in its validity. */
    private class RootTrust(private val root: X509Certificate) : X509TrustManager {
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) = check(chain)
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) = check(chain)
        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf(root)

        private fun check(chain: Array<X509Certificate>) = try {
            chain[0].verify(root.publicKey)
            chain[0].checkValidity()
        } catch (e: GeneralSecurityException) {
            throw CertificateException("Not issued by the trusted root", e)
        }
    }

    companion object {
        private val PASSWORD = "tls".toCharArray()

        @JvmStatic
        fun create(id: Int, mode: TlsMode): BleTlsManager = BleTlsManager(mode)
    }
}
