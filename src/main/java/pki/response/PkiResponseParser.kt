/*
 * Turns a PKI response payload into a certificate enrolment result, or a DallefenError on failure.
 */
package pki.response

import app.pki.CertificateEnrolmentResult
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult

interface PkiResponseParser {
    fun parsePkiResponse(payload: ByteArray): DallefenResult<CertificateEnrolmentResult, DallefenError>
}
