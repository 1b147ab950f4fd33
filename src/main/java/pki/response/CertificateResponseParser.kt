/*
 * Parses a DER-encoded CMP PKIMessage that carries a certificate response into a
 * CertificateEnrolmentResult with one CertificateResponse per response entry. Decoding goes from
 * PKIMessage to body to CertRepMessage, then reads each entry's certified key pair, certificate
 * bytes, request id and status. A missing piece returns a Failure carrying a message. Exceptions
 * from the ASN.1 decoding calls and from unknown status values propagate to the caller instead.
 */
package pki.response

import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenErrorImpl
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.configuration.enrolment.message.pki.entities.PkiStatus
import java.math.BigInteger
import org.spongycastle.asn1.ASN1Encoding
import org.spongycastle.asn1.ASN1InputStream
import org.spongycastle.asn1.ASN1Integer
import org.spongycastle.asn1.ASN1Sequence
import org.spongycastle.asn1.cmp.CertRepMessage
import org.spongycastle.asn1.cmp.PKIMessage
import org.spongycastle.asn1.cmp.PKIStatus
import app.pki.CertificateEnrolmentResult
import app.pki.CertificateResponse

class CertificateResponseParser : PkiResponseParser {

    override fun parsePkiResponse(payload: ByteArray): DallefenResult<CertificateEnrolmentResult, DallefenError> {
        val pkiMessage = PKIMessage.getInstance(ASN1Sequence.getInstance(ASN1InputStream(payload).readObject()))
            ?: return failure("Failed to decode pki message")
        val pkiBody = pkiMessage.body ?: return failure("Failed to get pki body")
        val certRepMessage = CertRepMessage.getInstance(pkiBody.content) ?: return failure("Failed to get certRep message")

        // map is inline, so each return failure inside the lambda returns from parsePkiResponse
        // itself: one bad entry fails the whole parse and drops the entries already built.
        val responses = certRepMessage.response.map { certResponse ->
            val certificate = certResponse.certifiedKeyPair?.certOrEncCert // certificate or encrypted certificate
                ?: return failure("Failed to get certified key pair")
            // certificate is null when the key pair holds an encrypted certificate, so that case
            // ends in failure.
            val bytes = certificate.certificate?.getEncoded(ASN1Encoding.DER) // DER encoding of the certificate
                ?: return failure("Failed to get certificate")
            // toLong keeps only the low 64 bits of the BigInteger.
            val certReqId = certResponse.certReqId.value.toLong() // get cert request id
            val pkiStatus = certResponse.status.status.toPkiStatus() // pki status
            CertificateResponse(
                certReqId = certReqId,
                certificate = bytes,
                pkiStatus = pkiStatus
            )
        }

        return DallefenResult.Success(CertificateEnrolmentResult(responses))
    }

    /**
     * Maps the CMP status integers 0 through 6 onto PkiStatus, so for example 2 becomes REJECTION;
     * any other value throws IllegalArgumentException.
     */
    private fun BigInteger.toPkiStatus(): PkiStatus {
        val status = PKIStatus.getInstance(ASN1Integer(this))
        return when (status) {
            PKIStatus.granted -> PkiStatus.GRANTED
            PKIStatus.grantedWithMods -> PkiStatus.GRANTED_WITH_MODS
            PKIStatus.rejection -> PkiStatus.REJECTION
            PKIStatus.waiting -> PkiStatus.WAITING
            PKIStatus.revocationWarning -> PkiStatus.REVOCATION_WARNING
            PKIStatus.revocationNotification -> PkiStatus.REVOCATION_NOTIFICATION
            PKIStatus.keyUpdateWaiting -> PkiStatus.KEY_UPDATE_WARNING
            else -> throw IllegalArgumentException("Unsupported PkiStatus: $this")
        }
    }

    /**
     * Builds the Failure that every early return in parsePkiResponse uses.
     */
    private fun failure(msg: String) = DallefenResult.Failure<DallefenError>(DallefenErrorImpl(msg, null))
}
