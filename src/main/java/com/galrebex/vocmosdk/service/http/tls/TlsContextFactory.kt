/*
 * Builds TlsContext values for mutual TLS: a trust manager from PEM or DER CA certificates, plus
 * client key managers from either a PKCS12 blob with its password or a private key with its
 * certificate chain. Both public methods parse the CA text through createTrustManager, load the
 * client credentials into a KeyStore, wrap them in a KeyManagerFactory and initialize a TLS
 * SSLContext with both. In-memory keystores are protected by random passwords from
 * generatePassword, drawn from one SecureRandom shared by the instance.
 */
package com.galrebex.vocmosdk.service.http.tls

import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger
import okio.Buffer
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.security.KeyStore
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import javax.net.ssl.KeyManager
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TlsContextFactory {
    private val logTag = this.getTag()

    private val secureRandom = SecureRandom()

    /**
     * Creates an empty keystore of the platform default type; loading from a null stream is what
     * initializes it, and an IOException is logged and then rethrown.
     */
    private fun createKeyStore(cs: CharArray?): KeyStore {
        return try {
            val result = KeyStore.getInstance(KeyStore.getDefaultType())
            result.load(null, cs)
            result
        } catch (e: IOException) {
            Logger.facade.debug(
                logTag,
                "Error creating keystore: $e",
            )
            throw e
        }
    }

    /**
     * Returns 62 characters, one per index of the alphabet, each chosen uniformly from the same 62
     * digits and letters, so the length is fixed and repeats are possible.
     */
    @Suppress("MagicNumber")
    private fun generatePassword(): String {
        val regularChars =
            "0123456789" +
                "abcdefghijklmnopqrstuvwxyz" +
                "ABCDEFGHIJKLMNOPQRSTUVWXYZ"

        var password = ""
        for (i in regularChars.indices) {
            password += regularChars[secureRandom.nextInt(regularChars.length)]
        }

        return password
    }

    private fun loadPkcs12KeyStore(
        bs: ByteArray,
        password: String,
    ): KeyStore {
        val result = KeyStore.getInstance("PKCS12")
        // The password must match the one the PKCS12 data was sealed with, or load throws.
        ByteArrayInputStream(bs).use { `in` ->
            result.load(
                `in`,
                password.toCharArray(),
            )
        }
        return result
    }

    /**
     * Each parsed CA certificate becomes a trusted entry named by its position, so three
     * certificates get the aliases 0, 1 and 2.
     */
    private fun createTrustManager(inputStream: InputStream): X509TrustManager {
        val certificateAuthorities =
            CertificateFactory
                .getInstance("X.509")
                .generateCertificates(inputStream)

        val password = generatePassword()
        val cs = password.toCharArray()
        val trustStore = createKeyStore(cs)

        certificateAuthorities.forEachIndexed { index, certificate ->
            trustStore.setCertificateEntry(index.toString(), certificate)
        }

        val keyManagerFactory =
            KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keyManagerFactory.init(
            trustStore,
            cs,
        )

        val trustManagerFactory =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(trustStore)
        val trustManagers = trustManagerFactory.trustManagers
        // Fails with IllegalStateException unless the factory yields exactly one trust manager and
        // that trust manager is an X509TrustManager.
        check(!(trustManagers.size != 1 || trustManagers[0] !is X509TrustManager)) { "Unexpected default trust managers:" + java.util.Arrays.toString(trustManagers) }
        return trustManagers[0] as X509TrustManager
    }

    fun createSslContext(
        trustedCaCerts: String,
        keyStorePassword: String,
        keyStoreData: ByteArray,
    ): TlsContext {
        // The CA text is written to an okio buffer as UTF-8 bytes for the certificate parser.
        val x509TrustManager = createTrustManager(Buffer().writeUtf8(trustedCaCerts).inputStream())
        val clientCertificate: KeyStore = loadPkcs12KeyStore(keyStoreData, keyStorePassword)
        val kmf: KeyManagerFactory = KeyManagerFactory.getInstance("X509")
        kmf.init(clientCertificate, keyStorePassword.toCharArray())
        val keyManagers: Array<KeyManager> = kmf.keyManagers
        val sslContext: SSLContext = SSLContext.getInstance("TLS")
        // A null random source makes SSLContext use its default one.
        sslContext.init(keyManagers, arrayOf<TrustManager>(x509TrustManager), null)

        val sslSocketFactory: SSLSocketFactory = sslContext.socketFactory

        return TlsContext(x509TrustManager, sslSocketFactory)
    }

    fun createSslContextWithKey(
        trustedCaCerts: String,
        privateKey: PrivateKey,
        certificate: ByteArray,
    ): TlsContext {
        val x509TrustManager = createTrustManager(Buffer().writeUtf8(trustedCaCerts).inputStream())

        val password = generatePassword()
        // This keystore holds only the client key, and its random password is not kept.
        val clientKeyStore: KeyStore = createKeyStore(password.toCharArray())

        val certificates =
            CertificateFactory.getInstance("X.509").generateCertificates(
                ByteArrayInputStream(certificate),
            )
        // The chain is the certificates parsed from the given bytes, in order, stored with the
        // private key under one fixed alias.
        clientKeyStore.setKeyEntry("private_key", privateKey, null, certificates.toTypedArray())

        val keyManagerFactory = KeyManagerFactory.getInstance("X509")
        keyManagerFactory.init(clientKeyStore, null)
        val keyManagers = keyManagerFactory.keyManagers

        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(keyManagers, arrayOf<TrustManager>(x509TrustManager), null)

        val sslSocketFactory = sslContext.socketFactory
        return TlsContext(x509TrustManager, sslSocketFactory)
    }
}
