// Stand-in for the certificate reader of the native library dallefen-lib (not available here):
// reads the fields the SDK asks for from a DER certificate with the JDK and SpongyCastle.
package com.galrebex.dallefen.djinni

import org.spongycastle.asn1.ASN1OctetString
import org.spongycastle.asn1.x500.style.BCStyle
import org.spongycastle.asn1.x500.style.IETFUtils
import org.spongycastle.asn1.x509.CertificatePolicies
import org.spongycastle.asn1.x509.Extension
import org.spongycastle.asn1.x509.SubjectKeyIdentifier
import org.spongycastle.cert.X509CertificateHolder
import java.security.MessageDigest

abstract class CertificateApi {
    abstract val subjectKeyIdentifier: ByteArray
    abstract val subjectCommonName: String
    abstract fun getExtensionCertificatePolicies(): String

    private class Reader(der: ByteArray) : CertificateApi() {
        private val holder = X509CertificateHolder(der)

        // Without the extension, the RFC 5280 key identifier: SHA-1 of the public key bits.
        override val subjectKeyIdentifier: ByteArray
            get() = holder.getExtension(Extension.subjectKeyIdentifier)
                ?.let { SubjectKeyIdentifier.getInstance(ASN1OctetString.getInstance(it.parsedValue)).keyIdentifier }
                ?: MessageDigest.getInstance("SHA-1")
                    .digest(holder.subjectPublicKeyInfo.publicKeyData.bytes)

        override val subjectCommonName: String
            get() = holder.subject.getRDNs(BCStyle.CN).firstOrNull()
                ?.let { IETFUtils.valueToString(it.first.value) } ?: ""

        override fun getExtensionCertificatePolicies(): String =
            holder.getExtension(Extension.certificatePolicies)
                ?.let { CertificatePolicies.getInstance(it.parsedValue).policyInformation }
                ?.joinToString(", ") { "Policy: ${it.policyIdentifier.id}" } ?: ""
    }

    companion object {
        @JvmStatic
        fun createFromDer(der: ByteArray): CertificateApi = Reader(der)
    }
}
