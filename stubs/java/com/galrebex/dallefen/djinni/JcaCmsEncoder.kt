// Stand-in for the CMS encoder of the native library dallefen-lib (not available here): with the
// JDK and SpongyCastle it writes a message's header fields and payload as a DER sequence and signs
// it as CMS signed data with the sender's identity (signer named by subject key identifier), and
// reads such data back, verifying the signature with the signer's known certificate and, when
// root certificates were added, that certificate against them.
package com.galrebex.dallefen.djinni

import org.spongycastle.asn1.ASN1Boolean
import org.spongycastle.asn1.ASN1Encodable
import org.spongycastle.asn1.ASN1Enumerated
import org.spongycastle.asn1.ASN1Integer
import org.spongycastle.asn1.ASN1ObjectIdentifier
import org.spongycastle.asn1.ASN1OctetString
import org.spongycastle.asn1.ASN1Sequence
import org.spongycastle.asn1.DEROctetString
import org.spongycastle.asn1.DERSequence
import org.spongycastle.cms.CMSProcessableByteArray
import org.spongycastle.cms.CMSSignedData
import org.spongycastle.cms.CMSSignedDataGenerator
import org.spongycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder
import org.spongycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder
import org.spongycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.PKCS8EncodedKeySpec

class JcaCmsEncoder : CmsEncoderApi() {
    private val keys = mutableMapOf<String, PrivateKey>()
    private val certificates = mutableMapOf<String, X509Certificate>()
    private val roots = mutableListOf<X509Certificate>()

    override fun addLocalIdentity(identityData: IdentityDto): ByteArray {
        val ski = addRemoteCertificate(identityData.certificate)
        val certificate = certificates.getValue(ski.hex())
        keys[ski.hex()] = KeyFactory.getInstance(certificate.publicKey.algorithm)
            .generatePrivate(PKCS8EncodedKeySpec(identityData.keyPair.privateKey))
        return ski
    }

    override fun addRemoteCertificateWithVin(remoteCertData: CertificateDto, vin: String): ByteArray =
        addRemoteCertificate(remoteCertData)

    override fun addRemoteCertificate(remoteCertData: CertificateDto): ByteArray {
        val ski = CertificateApi.createFromDer(remoteCertData.derData).subjectKeyIdentifier
        certificates[ski.hex()] = x509(remoteCertData.derData)
        return ski
    }

    override fun addRootCertificate(rootCaCertData: CertificateDto) {
        roots.add(x509(rootCaCertData.derData))
    }

    override fun addLocalIdentityFromP12(p12: IdentityP12Dto): ByteArray =
        throw UnsupportedOperationException("No PKCS#12 identities here")

    override fun encode(data: VocMessageDto): CmsDataDto {
        val signer = data.sender.subjectKeyIdentifier
        val key = keys[signer.hex()] ?: throw IllegalStateException("No identity for the sender")
        val algorithm = if (key.algorithm == "RSA") "SHA256withRSA" else "SHA256withECDSA"
        val generator = CMSSignedDataGenerator()
        generator.addSignerInfoGenerator(
            JcaSignerInfoGeneratorBuilder(JcaDigestCalculatorProviderBuilder().build())
                .build(JcaContentSignerBuilder(algorithm).build(key), signer)
        )
        val signed = generator.generate(CMSProcessableByteArray(toDer(data)), true)
        return CmsDataDto(signed.encoded, ByteArray(0))
    }

    override fun decode(incomingData: CmsIncomingDataDto): CmsDecodedDataDto = try {
        val signed = CMSSignedData(incomingData.data)
        val signerInfo = signed.signerInfos.signers.single()
        val certificate = certificates[signerInfo.sid.subjectKeyIdentifier?.hex()]
        when {
            certificate == null -> CmsDecodedDataDto(null, ErrorDto(UNKNOWN_SIGNER, "Signer is not known"))
            roots.isNotEmpty() && roots.none { runCatching { certificate.verify(it.publicKey) }.isSuccess } ->
                CmsDecodedDataDto(null, ErrorDto(UNTRUSTED_SIGNER, "Signer is not issued by a known root"))
            !signerInfo.verify(JcaSimpleSignerInfoVerifierBuilder().build(certificate)) ->
                CmsDecodedDataDto(null, ErrorDto(BAD_SIGNATURE, "Signature does not verify"))
            else -> CmsDecodedDataDto(fromDer(signed.signedContent.content as ByteArray), null)
        }
    } catch (e: Exception) {
        CmsDecodedDataDto(null, ErrorDto(MALFORMED, "Not a signed message: ${e.message}"))
    }

    private fun toDer(m: VocMessageDto): ByteArray = DERSequence(
        arrayOf<ASN1Encodable>(
            ASN1Integer(m.timestamp.toLong()), DEROctetString(m.payload), ASN1ObjectIdentifier(m.contentType.value),
            ASN1Enumerated(m.contentEncoding.ordinal), ASN1Integer(m.contentVersion.major.toLong()),
            ASN1Integer(m.contentVersion.minor.toLong()), ASN1Integer(m.contentVersion.patch.toLong()),
            ASN1Integer(m.timeToLive.toLong()), DEROctetString(m.sessionId.data), DEROctetString(m.transactionId.data),
            ASN1Integer(m.messageId.toLong()), ASN1Integer(m.resendCounter.toLong()),
            DEROctetString(m.sender.subjectKeyIdentifier), DEROctetString(m.receiver.subjectKeyIdentifier),
            ASN1Boolean.getInstance(m.includeSmsData), ASN1Boolean.getInstance(m.encryptPayload), DEROctetString(m.identifier),
        )
    ).encoded

    private fun fromDer(der: ByteArray): VocMessageDto {
        val f = ASN1Sequence.getInstance(der).toArray()
        fun int(i: Int) = ASN1Integer.getInstance(f[i]).value.toInt()
        fun bytes(i: Int) = ASN1OctetString.getInstance(f[i]).octets
        return VocMessageDto(
            int(0), bytes(1), OidType(ASN1ObjectIdentifier.getInstance(f[2]).id),
            ContentEncoding.values()[ASN1Enumerated.getInstance(f[3]).value.toInt()], VersionInfo(int(4), int(5), int(6)),
            int(7), Sessionid(bytes(8)), Transactionid(bytes(9)), int(10), int(11), Node(bytes(12)), Node(bytes(13)),
            ASN1Boolean.getInstance(f[14]).isTrue, ASN1Boolean.getInstance(f[15]).isTrue, bytes(16),
        )
    }

    private fun x509(der: ByteArray) =
        CertificateFactory.getInstance("X.509").generateCertificate(der.inputStream()) as X509Certificate

    private fun ByteArray.hex() = joinToString("") { "%02x".format(it) }

    private companion object {
        const val MALFORMED = 1
        const val UNKNOWN_SIGNER = 2
        const val UNTRUSTED_SIGNER = 3
        const val BAD_SIGNATURE = 4
    }
}
