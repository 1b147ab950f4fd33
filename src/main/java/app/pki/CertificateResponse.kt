/*
 * Holds one certificate response with its request id, certificate bytes and status. equals and
 * hashCode compare the byte array by content rather than reference, so copies with equal bytes
 * match.
 */
package app.pki

import com.galrebex.vocmosdk.configuration.enrolment.message.pki.entities.PkiStatus

class CertificateResponse(
    val certReqId: Long,
    val certificate: ByteArray,
    val pkiStatus: PkiStatus
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is app.pki.CertificateResponse) return false

        if (certReqId != other.certReqId) return false
        if (!certificate.contentEquals(other.certificate)) return false
        if (pkiStatus != other.pkiStatus) return false

        return true
    }

    override fun hashCode(): Int {
        var result = certReqId.hashCode()
        // contentHashCode keeps the hash consistent with contentEquals above; fields are folded in
        // declaration order with the multiplier 31.
        result = 31 * result + certificate.contentHashCode()
        result = 31 * result + pkiStatus.hashCode()
        return result
    }

    override fun toString(): String {
        return "CertResponse(certReqId=$certReqId, certificate=${certificate.contentToString()}, pkiStatus=$pkiStatus)"
    }
}
