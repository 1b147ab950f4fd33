/*
 * Performs one enrolment round trip: it composes key pairs and a request payload for the given id,
 * posts the payload to the issue-mid-certificate endpoint, then decodes the reply into an
 * EnrolmentResponse. enrol drives the flow, and decodeEnrolmentResponse turns the body into
 * certificates. Each certificate is paired with a Node built from its subject key identifier, and
 * the locally generated key pairs are carried along unchanged. HTTP failures, decode failures and
 * exceptions from the call are returned as a DallefenResult rather than thrown, but exceptions
 * raised while composing, before the try block, still propagate.
 */
package com.galrebex.vocmosdk.configuration.enrolment

import com.galrebex.dallefen.djinni.CertificateApi
import com.galrebex.dallefen.djinni.CertificateDto
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenEx
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.common.plus
import com.galrebex.vocmosdk.common.Node
import com.galrebex.vocmosdk.configuration.enrolment.entities.EnrolmentResponse
import com.galrebex.vocmosdk.configuration.enrolment.entities.VocKeyPair
import com.galrebex.vocmosdk.service.http.entities.HttpError
import com.galrebex.vocmosdk.utils.di.KoinAware
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import com.galrebex.vocmosdk.configuration.enrolment.entities.AppInfo

internal class EnrolmentImpl(
    private val certificateSigningRequestInfo: AppInfo,
    private val enrolmentApi: CepinetApi,
    private val enrolmentMessageDecoder: ConfigurationSource,
    private val enrolmentMessageComposer: KeyPairSource,
) : EnrolmentApi, KoinAware {

    /**
     * Reads the whole body into bytes for the decoder, so the body is consumed here. On decode
     * failure the decoder's own error is kept and extended with a context message.
     */
    private fun decodeEnrolmentResponse(
        response: ResponseBody,
        ucKeyPair: VocKeyPair,
        usKeyPair: VocKeyPair
    ): DallefenResult<EnrolmentResponse, DallefenError> {
        return when (val decoded = enrolmentMessageDecoder.decode(
            data = response.bytes()
        )) {
            is DallefenResult.Failure -> DallefenResult.Failure(decoded.error.plus("Could not decode pki message"))
            is DallefenResult.Success -> {
                val pkiResponse = decoded.value
                // Each certificate becomes a pair of its key identifier node and the certificate
                // itself. The key pairs passed in are attached so the caller gets the key material
                // matching the issued certificates.
                DallefenResult.Success(
                    EnrolmentResponse(
                        ucc = pkiResponse.ucc.toKeyIdentifierNode() to pkiResponse.ucc,
                        usec = pkiResponse.usec.toKeyIdentifierNode() to pkiResponse.usec,
                        uccKeyPair = ucKeyPair,
                        usecKeyPair = usKeyPair
                    )
                )
            }
        }
    }

    // The subject key identifier is read through the native certificate API resolved for this certificate.
    private fun CertificateDto.toKeyIdentifierNode() = Node(
        get<CertificateApi> { parametersOf(derData) }.subjectKeyIdentifier
    )

    /**
     * The id is used both to compose the request and as an argument of the API call. baseUrl
     * should not end with a slash, because the path is appended after one: for example, "x" yields
     * "x/issue-mid-certificate".
     */
    override suspend fun enrol(
        volvoId: String,
        baseUrl: String
    ): DallefenResult<EnrolmentResponse, DallefenError> {
        // This runs outside the try, so an exception here reaches the caller instead of becoming a
        // Failure.
        val keyPairs = enrolmentMessageComposer.compose(certificateSigningRequestInfo, volvoId)
        val body = RequestBody.create(null, keyPairs.payload)
        val issueMidCertificateEndpoint = "$baseUrl/issue-mid-certificate"

        return try {
            enrolmentApi.issueCertificate(volvoId, issueMidCertificateEndpoint, body).let { response ->
                val responseBody = response.body()
                // A success status with no body is handled like an error status and produces
                // UnsuccessfulResponse with the HTTP code.
                if (response.isSuccessful && responseBody != null) {
                    decodeEnrolmentResponse(responseBody, keyPairs.ucKeyPair, keyPairs.usKeyPair)
                } else {
                    // When errorBody is absent, string interpolation writes the text null into the
                    // message.
                    DallefenResult.Failure(
                        HttpError.UnsuccessfulResponse(
                            "Could not get ${ResponseBody::class.java.simpleName}. ${response.errorBody()?.string()}",
                            response.code()
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception from the network call or from decoding becomes a DallefenEx that holds
            // the original exception, with a fallback message when the exception has none.
            DallefenResult.Failure(
                DallefenEx(
                    message = e.message ?: "Unknown error",
                    ex = e
                )
            )
        }
    }
}
