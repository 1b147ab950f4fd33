/*
 * Keeps X.509 certificates in a KeyStore under string aliases and describes each one as a Node
 * holding its subject key identifier, which CertificateApi reads from the DER bytes. store writes
 * the entry on the IO dispatcher, get reads it back along with its encoded bytes, and remove
 * deletes the alias.
 */
package com.galrebex.vocmosdk.utils.cache

import com.galrebex.dallefen.djinni.CertificateApi
import com.galrebex.dallefen.djinni.CertificateDto
import com.galrebex.vocmosdk.common.Node
import java.io.ByteArrayInputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

class CertificateStorageImpl(private val keyStore: KeyStore) :
    NodeCache, CoroutineScope {

    /**
     * A SupervisorJob backs coroutineContext, so a failing child coroutine does not cancel the
     * other children.
     */
    private val coroutineScope = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + coroutineScope

    override fun remove(alias: String) {
        keyStore.deleteEntry(alias)
    }

    override suspend fun store(alias: String, certificate: ByteArray): Node {
        val certificateFactory = CertificateFactory.getInstance("X.509")
        val certificateStream = certificate.inputStream()
        return withContext(Dispatchers.IO) {
            // generateCertificates can parse several certificates, but only the first is stored.
            // If the input holds none, first() throws NoSuchElementException.
            keyStore.setCertificateEntry(
                alias,
                certificateFactory.generateCertificates(certificateStream).first()
            )
            val keyId = CertificateApi.createFromDer(certificate)
            Node(
                subjectKeyIdentifier = keyId.subjectKeyIdentifier
            )
        }
    }

    /**
     * Returns null when the alias has no certificate or the certificate has no encoding. Otherwise
     * it pairs the Node with a CertificateDto that wraps the same DER bytes.
     */
    override fun get(alias: String): Pair<Node, CertificateDto>? {
        keyStore.getCertificate(alias)?.run {
            encoded?.let {
                val keyId = CertificateApi.createFromDer(it)
                return Node(subjectKeyIdentifier = keyId.subjectKeyIdentifier) to CertificateDto(it)
            }
        }
        return null
    }
}
